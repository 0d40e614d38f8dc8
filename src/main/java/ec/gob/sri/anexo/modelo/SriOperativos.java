package ec.gob.sri.anexo.modelo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Tipo de anexo: su periodicidad (2 es mensual) y el XSD con el que se valida.
 */
@Entity
@Table(name = "SRI_OPERATIVOS")
public class SriOperativos {

	@Id
	@Column(name = "CODIGO_OPERATIVO")
	private String codigoOperativo;

	@Column(name = "CODIGO_PERIODICIDAD")
	private Integer codigoPeriodicidad;

	@Lob
	@Column(name = "ESQUEMA")
	private String esquema;

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public Integer getCodigoPeriodicidad() {
		return codigoPeriodicidad;
	}

	public String getEsquema() {
		return esquema;
	}
}
