/*
 * Runs the validation chains configured for an annex. For the main phase, a serialized tree of
 * validation nodes is restored and walked depth first. Each node's label is used as the route to
 * find a VALIDACION chain, whose validators are resolved by class name through
 * ValidacionServiceLocator and share one ContextoErrores. For prevalidation, a single chain runs
 * against a ContextoPrevalidacion, and the first failure stops it and stores the errors on that
 * context.
 */
package ec.gob.sri.anexo.validacion.service.impl;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.validacion.dao.service.ICadenaValidacionDAO;
import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.modelo.NodoValidacion;
import ec.gob.sri.anexo.validacion.modelo.RigCadenaValidacion;
import ec.gob.sri.anexo.validacion.modelo.RigDetalleCadenaValidacion;
import ec.gob.sri.anexo.validacion.modelo.TmpRigCadenaValidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;
import ec.gob.sri.anexo.validacion.service.IEjecutorValidaciones;
import ec.gob.sri.anexo.validacion.service.IValidacion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless
public class EjecutorValidacionesBean implements IEjecutorValidaciones {

	private static final Logger logger = Logger
			.getLogger(EjecutorValidacionesBean.class);

	@EJB
	ICadenaValidacionDAO cadenaValidacionDAO;

	/**
	 * If the tree cannot be deserialized, no validations run and that failure is added to ctxErrores
	 * as an error. ExcepcionErroresExcedidos is the only failure that reaches the caller.
	 */
	@Override
	public void ejecutarValidaciones(TmpRigCadenaValidacion cadenaValidacion,
			String codigoOperativo, long codigoAnexo,
			ContextoErrores ctxErrores, long codigoCabecera)
			throws ExcepcionErroresExcedidos {
		// The tree arrives as Java-serialized bytes. A null result from readObject runs nothing
		// and records no error.
		byte arbolSerializado[] = cadenaValidacion.getObjetoCadenaValidacion();
		ByteArrayInputStream input = new ByteArrayInputStream(arbolSerializado);
		ObjectInputStream objetoSerializado;
		try {
			objetoSerializado = new ObjectInputStream(input);
			NodoValidacion arbolDeValidacion = (NodoValidacion) objetoSerializado
					.readObject();
			if (arbolDeValidacion != null) {
				recorrerArbol(arbolDeValidacion, codigoOperativo, codigoAnexo,
						ctxErrores, codigoCabecera);
			}
		} catch (IOException e) {
			logger.error("Error obteniendo el arbol de validacion para el anexo"
					+ codigoOperativo + " codigoAnexo " + codigoAnexo);
			ctxErrores.agregarError(new ErrorValidacion("No se pudo leer el arbol de validacion del anexo "
					+ codigoAnexo, ErrorValidacion.Severidad.ERROR));
		} catch (ClassNotFoundException e) {
			logger.error("Error obteniendo el arbol de validacion para el anexo"
					+ codigoOperativo + " codigoAnexo " + codigoAnexo);
			ctxErrores.agregarError(new ErrorValidacion("No se pudo leer el arbol de validacion del anexo "
					+ codigoAnexo, ErrorValidacion.Severidad.ERROR));
		}
	}

	// METODO PRINCIPAL QUE EJECUTA LAS CADENAS VALIDACIONES
	private void ejecutarCadena(RigCadenaValidacion cadenaValidacion,
			String codigoOperativo, long codigoAnexo, String ruta,
			long numeroRegistros, ContextoErrores ctxErrores, long codigoCabecera)
			throws ExcepcionErroresExcedidos {
		if (logger.isTraceEnabled()) {
			logger.trace("Ejecutando las validaciones para el codigo operativo "
					+ codigoOperativo + " Codigo anexo" + codigoAnexo);
		}
		// Validators run in the chain's detail order against the shared context. An
		// ExcepcionErroresExcedidos from any of them skips the remaining validators and, through
		// recorrerArbol, the rest of the tree.
		for (RigDetalleCadenaValidacion detalleVal : cadenaValidacion
				.getDetalle()) {
			IValidacion validacion = ValidacionServiceLocator.getInstance()
					.getService(
							detalleVal.getValidacion().getClaseDeValidacion());
			validacion.validar(codigoAnexo, ruta, numeroRegistros, ctxErrores,
					codigoCabecera);
		}

	}

	/**
	 * A node's own chain runs before its children. A node with no chain for its label is skipped,
	 * but its children are still visited. The node's instance count is passed to validators as the
	 * record count.
	 */
	private void recorrerArbol(NodoValidacion nodo, String codigoOperativo,
			long codigoAnexo, ContextoErrores ctxErrores, long codigoCabecera)
			throws ExcepcionErroresExcedidos {
		RigCadenaValidacion cadenaValidacion = cadenaValidacionDAO
				.findCadenaValidacionByCodigoOperativoyFaseyRuta(
						codigoOperativo, ICadenaValidacionDAO.FasesAnexo.VALIDACION,
						nodo.getEtiqueta());
		if (cadenaValidacion != null) {
			ejecutarCadena(cadenaValidacion, codigoOperativo, codigoAnexo,
					nodo.getEtiqueta(), nodo.getNumeroInstancias(), ctxErrores,
					codigoCabecera);
		}
		if (nodo.tieneHijos()) {
			for (NodoValidacion nodoHijo : nodo.getNodosHijos()) {
				recorrerArbol(nodoHijo, codigoOperativo, codigoAnexo,
						ctxErrores, codigoCabecera);
			}
		}
	}

	
	@Override
	public void ejecutarPrevalidaciones(RigCadenaValidacion cadenaValidacion,
			ContextoPrevalidacion contexto, String codigoOperativo) {
		// Errors are stored on the context only when a validator fails. When all validators pass,
		// the context's error list is not set here.
		List<ErrorValidacion> errores = new ArrayList<ErrorValidacion>();
		for (RigDetalleCadenaValidacion detalleVal : cadenaValidacion
				.getDetalle()) {
			IValidacion validacion = ValidacionServiceLocator.getInstance()
					.getService(
							detalleVal.getValidacion().getClaseDeValidacion());
			try {
				validacion.validar(contexto, codigoOperativo,
						cadenaValidacion.getRuta());
			} catch (RuntimeException rtEX) {
				// A runtime failure becomes one ERROR per message line, so "a\nb" gives two errors
				// and "a" gives one. A null message gives a single generic error. Either way the
				// chain stops at the failing validator.
				if (rtEX.getMessage() != null) {
					String[] mensajes = rtEX.getMessage().split("\n");
					if (mensajes.length > 1) {
						for (String msj : mensajes) {
							ErrorValidacion error = new ErrorValidacion(
									msj, ErrorValidacion.Severidad.ERROR);
							errores.add(error);
						}
					} else {
						ErrorValidacion error = new ErrorValidacion(
								rtEX.getMessage(), ErrorValidacion.Severidad.ERROR);
						errores.add(error);
					}
				} else {
					ErrorValidacion error = new ErrorValidacion(
							"Errores inesperados en la prevalidación del archivo.",
							ErrorValidacion.Severidad.ERROR);
					errores.add(error);
				}

				logger.error("Ocurrieron errores en la prevalidacion");
				contexto.setListaErrores(errores);
				return;
			} catch (ExcepcionErroresExcedidos e) {
				// Reaching the error limit also stops the chain, with the exception's message as
				// the only error.
				ErrorValidacion error = new ErrorValidacion(e.getMessage(),
						ErrorValidacion.Severidad.ERROR);
				errores.add(error);
				logger.error("Se llego al limite de errores del anexo");
				contexto.setListaErrores(errores);
				return;
			}

		}
	}

}
