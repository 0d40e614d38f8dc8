package ec.gob.sri.anexo.validacion.dao.service;

import ec.gob.sri.anexo.validacion.modelo.RigCadenaValidacion;

/**
 * Consulta las cadenas de validacion configuradas; devuelve null si no hay ninguna.
 */
public interface ICadenaValidacionDAO {

	enum FasesAnexo {
		PREVALIDACION, VALIDACION
	}

	RigCadenaValidacion findCadenaValidacionByCodigoOperativoyFase(String codigoOperativo, FasesAnexo fase);

	RigCadenaValidacion findCadenaValidacionByCodigoOperativoyFaseyRuta(String codigoOperativo, FasesAnexo fase,
			String ruta);
}
