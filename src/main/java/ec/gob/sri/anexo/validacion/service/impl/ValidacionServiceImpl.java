/*
 * Entry point for validating a received annex. ejecutar loads the temporary serialized chain
 * stored for the annex and runs it through IEjecutorValidaciones with an error context capped at
 * the configured maximum. It then deletes the temporary chain. prevalidarAnexo wraps the ZIP in a
 * ContextoPrevalidacion, loads the PREVALIDACION chain and runs it, returning the context with any
 * errors.
 */
package ec.gob.sri.anexo.validacion.service.impl;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.validacion.dao.service.ICadenaValidacionDAO;
import ec.gob.sri.anexo.validacion.dao.service.ITmpCadenaValidacionDAO;
import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.RigCadenaValidacion;
import ec.gob.sri.anexo.validacion.modelo.TmpRigCadenaValidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.UtilsValidacionPropiedades;
import ec.gob.sri.anexo.validacion.service.IEjecutorValidaciones;
import ec.gob.sri.anexo.validacion.service.IValidacionService;

import java.util.zip.ZipFile;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;
import org.jboss.ejb3.annotation.TransactionTimeout;

@Stateless
@LocalBinding(jndiBinding = "ValidacionServiceImpl/local")
public class ValidacionServiceImpl implements IValidacionService {

	private static final Logger logger = Logger
			.getLogger(ValidacionServiceImpl.class);
	@EJB
	ICadenaValidacionDAO cadenaValidacionDAO;

	@EJB
	ITmpCadenaValidacionDAO cadenaPrepersistida;

	@EJB
	IEjecutorValidaciones ejecutorValidaciones;

	/**
	 * Copied once when the class is initialized, so every ContextoErrores built here uses that
	 * same limit.
	 */
	private static int maxErrors = UtilsValidacionPropiedades.maxErrors;

	@Override
	@TransactionTimeout(value = 72000)
	public ContextoErrores ejecutar(Long codigoAnexo, long codigoCabecera, String codigoOperativo, String periodo)  {
		
		String methodName = "[ejecutar] ";
		if (logger.isDebugEnabled()) {
			logger.debug(methodName + "llegando a la validacion Service Impl");
		}
		// Obtengo la caden temporal del anexo para validar
		TmpRigCadenaValidacion cadenaTemporal = cadenaPrepersistida
				.getCadenaValidacionPorCodigoAnexo(codigoAnexo);
		// Cargo el contexto con los errores y warnings acumulados
		ContextoErrores ctxErrores = new ContextoErrores(maxErrors);

		// Hitting the error limit is not a failure here. It is logged, and the context with the
		// errors gathered up to that point is still returned.
		try {
			// Ejecuto la cadena obteniendo los errores acumulados en el
			// contexto
			ejecutorValidaciones.ejecutarValidaciones(cadenaTemporal,
					codigoOperativo, codigoAnexo, ctxErrores, codigoCabecera);
			logger.debug(methodName + " ---------------->Anexo validado: "
					+ codigoAnexo);

		} catch (ExcepcionErroresExcedidos errExc) {
			logger.error(methodName + "El Anexo con codigo" + codigoAnexo
					+ " supero el limite maximo de errores");
		}
		// The totals are logged at error level on every run, not only when errors exist.
		logger.error("******** ERRORES "
				+ ctxErrores.getErroresAcumulados().size()
				+ " ****** WARNINGS " + ctxErrores.getTotalWarnings()
				+ " ******* CODAN.[" + codigoAnexo + "]");
		// Deletion happens on both the normal path and the error-limit path. Any other exception
		// propagates before this line and leaves the temporary chain in place.
		cadenaPrepersistida.delete(cadenaTemporal);// Elimino la cadena de
													// validacion ya no es
													// necesaria
		return ctxErrores;

	}

	@Override
	public String verificarRecargaAnexo(long codigoAnexo, String periodo,
			String codigoOperativo, String identificacion, String MD5) {

		return null;
	}

	@Override
	public boolean validarMD5(int codigoUltimoAnexoCargado,
			String MD5AnexoActual) {
		return false;
	}

	@Override
	public ContextoPrevalidacion prevalidarAnexo(String codigoOperativo,
			ZipFile zipFile) {
		// The ZIP is placed on the context before the chain runs, so prevalidators can read the
		// file from it.
		ContextoPrevalidacion ctx = new ContextoPrevalidacion();
		ctx.setArchivoZip(zipFile);
		RigCadenaValidacion cadenaValidacion = getCadenaDeValidacion(
				codigoOperativo, ICadenaValidacionDAO.FasesAnexo.PREVALIDACION);
		ejecutorValidaciones.ejecutarPrevalidaciones(cadenaValidacion, ctx,
				codigoOperativo);
		return ctx;
	}

	private RigCadenaValidacion getCadenaDeValidacion(String codigoOperativo,
			ICadenaValidacionDAO.FasesAnexo fase) {
		return cadenaValidacionDAO
				.findCadenaValidacionByCodigoOperativoyFase(codigoOperativo,
						fase);
	}

}
