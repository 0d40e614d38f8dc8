/*
 * Stand-in for the person registry's person bean (ec.gov.sri.persona): looks the person up in
 * PER_PERSONA of the same database.
 */
package ec.gov.sri.persona.servicio;

import ec.gov.sri.persona.modelo.PerPersona;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class ServicioPersonaBean implements ServicioPersona {

	@PersistenceContext
	EntityManager em;

	@Override
	public PerPersona obtenerPersonaPorIdentificacion(String identificacion) {
		List<PerPersona> personas = em.createQuery("select p from PerPersona p where p.identificacion = :identificacion",
				PerPersona.class).setParameter("identificacion", identificacion).getResultList();
		return personas.isEmpty() ? null : personas.get(0);
	}
}
