/*
 * Looks up the presentation period of a type of annex by code, month and year, and answers null
 * when no row matches.
 */
package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.ISriPeriodosDAO;
import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SriPeriodosDAOBean implements ISriPeriodosDAO {

	@PersistenceContext
	EntityManager em;

	@Override
	public SriPeriodos verificarPeriodoExiste(String codigoOperativo, int mes, int anio) {
		List<SriPeriodos> periodos = em.createQuery("select p from SriPeriodos p where p.codigoOperativo = :codigoOperativo"
				+ " and p.mes = :mes and p.anio = :anio", SriPeriodos.class)
				.setParameter("codigoOperativo", codigoOperativo).setParameter("mes", mes)
				.setParameter("anio", anio).getResultList();
		// Duplicate rows for the same code, month and year do not raise an error: the first row
		// returned is used, and an empty result becomes the null the interface promises.
		return periodos.isEmpty() ? null : periodos.get(0);
	}
}
