package ec.gob.sri.anexo.validacion.service;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;

/**
 * Validacion de un paso de una cadena. En la prevalidacion recibe (ContextoPrevalidacion,
 * codigoOperativo, ruta); en la validacion (codigoAnexo, ruta, numeroInstancias, ContextoErrores,
 * codigoCabecera).
 */
public interface IValidacion {

	void validar(Object... args) throws ExcepcionErroresExcedidos;
}
