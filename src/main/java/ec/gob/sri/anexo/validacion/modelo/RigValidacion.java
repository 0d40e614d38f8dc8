package ec.gob.sri.anexo.validacion.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Validacion disponible: claseDeValidacion es el nombre del bean IValidacion que la ejecuta.
 */
@Entity
@Table(name = "RIG_VALIDACION")
public class RigValidacion {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "CLASE_DE_VALIDACION")
	private String claseDeValidacion;

	public String getClaseDeValidacion() {
		return claseDeValidacion;
	}
}
