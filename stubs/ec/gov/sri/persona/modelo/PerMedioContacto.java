/*
 * Stand-in for the person registry's contact entity (ec.gov.sri.persona), with only the members
 * ValidacionRUC calls, read from the PER_MEDIO_CONTACTO table.
 */
package ec.gov.sri.persona.modelo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * JPA entity for PER_MEDIO_CONTACTO rows, each tied to one PerPersona through CODIGO_PERSONA, with
 * getters only.
 */
@Entity
@Table(name = "PER_MEDIO_CONTACTO")
public class PerMedioContacto {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@ManyToOne
	@JoinColumn(name = "CODIGO_PERSONA")
	private PerPersona persona;

	@Column(name = "CODIGO_TIPO_MEDIO_CONTACTO")
	private Integer codigoTipoMedioContacto;

	@Column(name = "VALOR")
	private String valor;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FECHA_REGISTRO")
	private Date fechaRegistro;

	public Integer getCodigoTipoMedioContacto() {
		return codigoTipoMedioContacto;
	}

	public String getValor() {
		return valor;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}
}
