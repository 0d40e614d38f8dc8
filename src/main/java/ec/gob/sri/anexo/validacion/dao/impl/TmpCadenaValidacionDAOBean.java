/*
 * Reads and removes the serialized validation tree saved for a loaded annex, keyed by the annex
 * code.
 */
package ec.gob.sri.anexo.validacion.dao.impl;

import ec.gob.sri.anexo.validacion.dao.service.ITmpCadenaValidacionDAO;
import ec.gob.sri.anexo.validacion.modelo.TmpRigCadenaValidacion;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class TmpCadenaValidacionDAOBean implements ITmpCadenaValidacionDAO {

	@PersistenceContext
	EntityManager em;

	@Override
	public TmpRigCadenaValidacion getCadenaValidacionPorCodigoAnexo(Long codigoAnexo) {
		return em.find(TmpRigCadenaValidacion.class, codigoAnexo);
	}

	@Override
	public void delete(TmpRigCadenaValidacion cadenaValidacion) {
		// EntityManager.remove accepts only managed entities, so a detached instance is first
		// merged and its managed copy is removed instead.
		em.remove(em.contains(cadenaValidacion) ? cadenaValidacion : em.merge(cadenaValidacion));
	}
}
