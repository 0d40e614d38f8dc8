package ec.gob.sri.anexo.validacion.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Paso de una cadena de validacion: la validacion que se ejecuta en la posicion orden.
 */
@Entity
@Table(name = "RIG_DETALLE_CADENA_VALIDACION")
public class RigDetalleCadenaValidacion {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "ORDEN")
	private Integer orden;

	@ManyToOne
	@JoinColumn(name = "CODIGO_CADENA")
	private RigCadenaValidacion cadena;

	@ManyToOne
	@JoinColumn(name = "CODIGO_VALIDACION")
	private RigValidacion validacion;

	public RigValidacion getValidacion() {
		return validacion;
	}
}
