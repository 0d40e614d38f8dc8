package ec.gob.sri.anexo.validacion.service;

import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;

import java.util.zip.ZipFile;

/**
 * Servicio de validacion de anexos: prevalidacion del zip recibido y validacion del anexo cargado.
 */
public interface IValidacionService {

	ContextoErrores ejecutar(Long codigoAnexo, long codigoCabecera, String codigoOperativo, String periodo);

	String verificarRecargaAnexo(long codigoAnexo, String periodo,
			String codigoOperativo, String identificacion, String MD5);

	boolean validarMD5(int codigoUltimoAnexoCargado, String MD5AnexoActual);

	ContextoPrevalidacion prevalidarAnexo(String codigoOperativo, ZipFile zipFile);
}
