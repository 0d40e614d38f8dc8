/*
 * Reads the XSD text stored on a SriOperativos row by primary key and hands it back as a stream,
 * or null when there is nothing to read.
 */
package ec.gob.sri.anexo.prevalidacion.dao.impl;

import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.prevalidacion.dao.service.ServicioEsquema;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class ServicioEsquemaBean implements ServicioEsquema {

	@PersistenceContext
	EntityManager em;

	@Override
	public InputStream obtenerEsquema(String codigoOperativo) {
		SriOperativos tipoAnexo = em.find(SriOperativos.class, codigoOperativo);
		if (tipoAnexo == null || tipoAnexo.getEsquema() == null) {
			return null;
		}
		// The stored text is encoded as UTF-8 bytes, so a parser reading this stream must decode
		// it as UTF-8.
		return new ByteArrayInputStream(tipoAnexo.getEsquema().getBytes(StandardCharsets.UTF_8));
	}
}
