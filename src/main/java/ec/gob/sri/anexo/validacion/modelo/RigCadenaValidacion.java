package ec.gob.sri.anexo.validacion.modelo;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Cadena de validaciones configurada para un tipo de anexo, una fase y una ruta del XML.
 */
@Entity
@Table(name = "RIG_CADENA_VALIDACION")
public class RigCadenaValidacion {

	@Id
	@Column(name = "CODIGO")
	private Long codigo;

	@Column(name = "CODIGO_OPERATIVO")
	private String codigoOperativo;

	/** Nombre de ICadenaValidacionDAO.FasesAnexo. */
	@Column(name = "FASE")
	private String fase;

	@Column(name = "RUTA")
	private String ruta;

	@OneToMany(mappedBy = "cadena")
	@OrderBy("orden")
	private List<RigDetalleCadenaValidacion> detalle;

	public String getRuta() {
		return ruta;
	}

	public List<RigDetalleCadenaValidacion> getDetalle() {
		return detalle;
	}
}
