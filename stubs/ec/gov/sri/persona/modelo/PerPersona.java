/*
 * Stand-in for the person registry's person entity (ec.gov.sri.persona), with only the members
 * ValidacionRUC calls, read from the PER_PERSONA table of the same database.
 */
package ec.gov.sri.persona.modelo;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "PER_PERSONA")
public class PerPersona {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "IDENTIFICACION")
	private String identificacion;

	@Column(name = "NOMBRE_COMPLETO")
	private String nombreCompleto;

	@OneToMany(mappedBy = "persona")
	private List<PerMedioContacto> listaPerMedioContacto;

	public String getNombreCompleto() {
		return nombreCompleto;
	}

	public List<PerMedioContacto> getListaPerMedioContacto() {
		return listaPerMedioContacto;
	}
}
