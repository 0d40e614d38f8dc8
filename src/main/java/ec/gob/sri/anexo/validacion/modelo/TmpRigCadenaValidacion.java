package ec.gob.sri.anexo.validacion.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Arbol de validacion (NodoValidacion serializado) de un anexo cargado, pendiente de validar.
 */
@Entity
@Table(name = "TMP_RIG_CADENA_VALIDACION")
public class TmpRigCadenaValidacion {

	@Id
	@Column(name = "CODIGO_ANEXO")
	private Long codigoAnexo;

	@Lob
	@Column(name = "OBJETO_CADENA_VALIDACION")
	private byte[] objetoCadenaValidacion;

	public byte[] getObjetoCadenaValidacion() {
		return objetoCadenaValidacion;
	}
}
