package ec.gob.sri.anexo.validacion.dao.service;

import ec.gob.sri.anexo.validacion.modelo.TmpRigCadenaValidacion;

/**
 * Acceso al arbol de validacion guardado de un anexo cargado.
 */
public interface ITmpCadenaValidacionDAO {

	/** Devuelve null si el anexo no tiene arbol guardado. */
	TmpRigCadenaValidacion getCadenaValidacionPorCodigoAnexo(Long codigoAnexo);

	void delete(TmpRigCadenaValidacion cadenaValidacion);
}
