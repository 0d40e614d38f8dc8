/*
 * Stand-in for the person registry's person service (ec.gov.sri.persona), with only the member
 * ValidacionRUC calls.
 */
package ec.gov.sri.persona.servicio;

import ec.gov.sri.persona.modelo.PerPersona;

public interface ServicioPersona {

	/** Returns the person holding that identification, or null. */
	PerPersona obtenerPersonaPorIdentificacion(String identificacion);
}
