package ec.gob.sri.anexo.exceptions;

/**
 * Se lanza cuando el archivo recibido no se puede leer o no tiene el contenido esperado.
 */
public class ExcepcionValidacionArchivo extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcepcionValidacionArchivo(String mensaje) {
		super(mensaje);
	}
}
