/*
 * Stand-in for the person registry's identification bean (ec.gov.sri.persona): looks the
 * identification up in PER_IDENTIFICACION_PERSONA of the same database.
 */
package ec.gov.sri.persona.servicio;

import ec.gov.sri.persona.modelo.PerIdentificacionPersona;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Looks up identifications matching both value and type by query, returning the first result, or
 * null when none match.
 */
@Stateless
public class ServicioIdentificacionPersonaBean implements ServicioIdentificacionPersona {

	@PersistenceContext
	EntityManager em;

	@Override
	public PerIdentificacionPersona obtenerPorIdentificacion(String identificacion, String tipoIdentificacion) {
		List<PerIdentificacionPersona> identificaciones = em.createQuery("select i from PerIdentificacionPersona i"
				+ " where i.identificacion = :identificacion and i.tipoIdentificacion = :tipo", PerIdentificacionPersona.class)
				.setParameter("identificacion", identificacion).setParameter("tipo", tipoIdentificacion).getResultList();
		return identificaciones.isEmpty() ? null : identificaciones.get(0);
	}
}
