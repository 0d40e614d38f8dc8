package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;

/**
 * Consulta de los periodos de presentacion de los anexos.
 */
public interface ISriPeriodosDAO {

	/** Devuelve el periodo del tipo de anexo, o null si no existe. */
	SriPeriodos verificarPeriodoExiste(String codigoOperativo, int mes, int anio);
}
