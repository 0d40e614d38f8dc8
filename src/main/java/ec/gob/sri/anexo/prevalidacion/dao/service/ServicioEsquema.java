package ec.gob.sri.anexo.prevalidacion.dao.service;

import java.io.InputStream;

/**
 * Entrega el XSD con el que se valida un tipo de anexo.
 */
public interface ServicioEsquema {

	/** Devuelve el XSD guardado del tipo de anexo, o null si no existe. */
	InputStream obtenerEsquema(String codigoOperativo);
}
