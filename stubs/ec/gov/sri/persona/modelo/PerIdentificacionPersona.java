/*
 * Stand-in for the person registry's identification entity (ec.gov.sri.persona), with only the
 * members ValidacionRUC calls, read from the PER_IDENTIFICACION_PERSONA table.
 */
package ec.gov.sri.persona.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PER_IDENTIFICACION_PERSONA")
public class PerIdentificacionPersona {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "IDENTIFICACION")
	private String identificacion;

	@Column(name = "TIPO_IDENTIFICACION")
	private String tipoIdentificacion;

	public String getIdentificacion() {
		return identificacion;
	}
}
