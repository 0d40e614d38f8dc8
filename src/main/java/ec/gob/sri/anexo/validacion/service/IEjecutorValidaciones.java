/*
 * Contract for running the stored validation chains of an annex, both for the full validation of a
 * loaded annex and for the prevalidation of an uploaded file.
 */
package ec.gob.sri.anexo.validacion.service;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.RigCadenaValidacion;
import ec.gob.sri.anexo.validacion.modelo.TmpRigCadenaValidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;

/**
 * Ejecuta las cadenas de validacion de un anexo.
 */
public interface IEjecutorValidaciones {

	/**
	 * Only this variant declares ExcepcionErroresExcedidos, which ContextoErrores.agregarError
	 * throws once more than its maximum number of errors has accumulated.
	 */
	void ejecutarValidaciones(TmpRigCadenaValidacion cadenaValidacion,
			String codigoOperativo, long codigoAnexo,
			ContextoErrores ctxErrores, long codigoCabecera)
			throws ExcepcionErroresExcedidos;

	/**
	 * Prevalidation reports problems through the context it receives rather than through a checked
	 * exception.
	 */
	void ejecutarPrevalidaciones(RigCadenaValidacion cadenaValidacion,
			ContextoPrevalidacion contexto, String codigoOperativo);
}
