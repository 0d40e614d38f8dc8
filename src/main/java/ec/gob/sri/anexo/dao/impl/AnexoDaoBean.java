/*
 * Returns every SriOperativos row through the container-injected EntityManager. The query has no
 * filter or ordering, so the list keeps whatever order the database returns.
 */
package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IAnexoDao;
import ec.gob.sri.anexo.modelo.SriOperativos;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class AnexoDaoBean implements IAnexoDao {

	@PersistenceContext
	EntityManager em;

	@Override
	public List<SriOperativos> listarTiposAnexos() {
		return em.createQuery("select o from SriOperativos o", SriOperativos.class).getResultList();
	}
}
