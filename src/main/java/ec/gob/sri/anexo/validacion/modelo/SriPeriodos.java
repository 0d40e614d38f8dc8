package ec.gob.sri.anexo.validacion.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Periodo (mes y anio) en el que se puede presentar un tipo de anexo.
 */
@Entity
@Table(name = "SRI_PERIODOS")
public class SriPeriodos {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "CODIGO_OPERATIVO")
	private String codigoOperativo;

	@Column(name = "MES")
	private Integer mes;

	@Column(name = "ANIO")
	private Integer anio;

	@Column(name = "DESCRIPCION_PERIODO")
	private String descripcionPeriodo;

	public String getDescripcionPeriodo() {
		return descripcionPeriodo;
	}
}
