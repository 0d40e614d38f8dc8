package ec.gob.sri.anexo.validacion.exceptions;

import javax.ejb.ApplicationException;

/**
 * Error de prevalidacion; su mensaje es el que se reporta al usuario. Es una excepcion de
 * aplicacion para que el contenedor la entregue sin envolverla ni revertir la transaccion.
 */
@ApplicationException
public class ExcepcionPrevalidacion extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExcepcionPrevalidacion(String mensaje) {
		super(mensaje);
	}

	public ExcepcionPrevalidacion(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
