/*
 * Stand-in for the person registry's identification service (ec.gov.sri.persona), with only the
 * member ValidacionRUC calls.
 */
package ec.gov.sri.persona.servicio;

import ec.gov.sri.persona.modelo.PerIdentificacionPersona;

public interface ServicioIdentificacionPersona {

	/** Returns the registered identification of that type, or null. */
	PerIdentificacionPersona obtenerPorIdentificacion(String identificacion, String tipoIdentificacion);
}
