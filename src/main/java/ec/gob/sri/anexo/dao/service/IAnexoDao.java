package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.modelo.SriOperativos;

import java.util.List;

/**
 * Consulta de los tipos de anexo.
 */
public interface IAnexoDao {

	List<SriOperativos> listarTiposAnexos();
}
