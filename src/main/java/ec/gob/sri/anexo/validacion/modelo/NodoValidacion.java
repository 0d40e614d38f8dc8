package ec.gob.sri.anexo.validacion.modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nodo del arbol de validacion de un anexo: la ruta de un elemento del XML, cuantas veces aparece
 * y los nodos de sus elementos hijos.
 */
public class NodoValidacion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String etiqueta;
	private long numeroInstancias;
	private List<NodoValidacion> nodosHijos = new ArrayList<NodoValidacion>();

	public NodoValidacion(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public long getNumeroInstancias() {
		return numeroInstancias;
	}

	public void setNumeroInstancias(long numeroInstancias) {
		this.numeroInstancias = numeroInstancias;
	}

	public boolean tieneHijos() {
		return !nodosHijos.isEmpty();
	}

	public List<NodoValidacion> getNodosHijos() {
		return nodosHijos;
	}
}
