package ec.gob.sri.anexo.exceptions;

/**
 * Se lanza cuando un anexo supera el numero maximo de errores permitidos.
 */
public class ExcepcionErroresExcedidos extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionErroresExcedidos(String mensaje) {
		super(mensaje);
	}
}
