package ec.gob.sri.anexo.validacion.modelo;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;

import java.util.ArrayList;
import java.util.List;

/**
 * Acumula los errores y advertencias de la validacion de un anexo hasta el maximo permitido.
 */
public class ContextoErrores {

	private final int maxErrores;
	private final List<ErrorValidacion> erroresAcumulados = new ArrayList<ErrorValidacion>();
	private int totalWarnings;

	public ContextoErrores(int maxErrores) {
		this.maxErrores = maxErrores;
	}

	/**
	 * Guarda el error y lanza ExcepcionErroresExcedidos cuando se acumulan mas de maxErrores.
	 */
	public void agregarError(ErrorValidacion error) throws ExcepcionErroresExcedidos {
		erroresAcumulados.add(error);
		if (error.getSeveridad() == ErrorValidacion.Severidad.WARNING) {
			totalWarnings++;
		}
		if (erroresAcumulados.size() > maxErrores) {
			throw new ExcepcionErroresExcedidos("El anexo supera el maximo de " + maxErrores + " errores permitidos.");
		}
	}

	public List<ErrorValidacion> getErroresAcumulados() {
		return erroresAcumulados;
	}

	public int getTotalWarnings() {
		return totalWarnings;
	}
}
