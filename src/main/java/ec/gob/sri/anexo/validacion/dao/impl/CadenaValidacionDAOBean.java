/*
 * Finds the configured validation chain for a type of annex and phase, optionally narrowed to one
 * XML route. Both finders build on one shared JPQL string and one parameter-binding helper, and
 * they return the first match or null.
 */
package ec.gob.sri.anexo.validacion.dao.impl;

import ec.gob.sri.anexo.validacion.dao.service.ICadenaValidacionDAO;
import ec.gob.sri.anexo.validacion.modelo.RigCadenaValidacion;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadenaValidacionDAOBean implements ICadenaValidacionDAO {

	/**
	 * Base query shared by both finders; the route variant appends its extra clause to this
	 * string, so this string must keep ending in a condition that can take another "and".
	 */
	private static final String CONSULTA = "select c from RigCadenaValidacion c"
			+ " where c.codigoOperativo = :codigoOperativo and c.fase = :fase";

	@PersistenceContext
	EntityManager em;

	@Override
	public RigCadenaValidacion findCadenaValidacionByCodigoOperativoyFase(String codigoOperativo, FasesAnexo fase) {
		return primera(consulta(CONSULTA, codigoOperativo, fase));
	}

	@Override
	public RigCadenaValidacion findCadenaValidacionByCodigoOperativoyFaseyRuta(String codigoOperativo,
			FasesAnexo fase, String ruta) {
		// The route is bound after the helper returns, because the helper only binds the two
		// parameters that both queries have.
		return primera(consulta(CONSULTA + " and c.ruta = :ruta", codigoOperativo, fase).setParameter("ruta", ruta));
	}

	private TypedQuery<RigCadenaValidacion> consulta(String jpql, String codigoOperativo, FasesAnexo fase) {
		// FASE is a string column, so the enum is bound by its name, e.g. PREVALIDACION; renaming
		// an enum constant would stop it matching the stored rows.
		return em.createQuery(jpql, RigCadenaValidacion.class).setParameter("codigoOperativo", codigoOperativo)
				.setParameter("fase", fase.name());
	}

	/**
	 * Several matching chains are not an error: the first row returned wins, and no rows gives
	 * null.
	 */
	private RigCadenaValidacion primera(TypedQuery<RigCadenaValidacion> consulta) {
		List<RigCadenaValidacion> cadenas = consulta.getResultList();
		return cadenas.isEmpty() ? null : cadenas.get(0);
	}
}
