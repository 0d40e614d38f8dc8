/*
 * Immutable pair of a message and a severity; ContextoErrores counts WARNING entries separately,
 * while both severities count toward its error limit.
 */
package ec.gob.sri.anexo.validacion.modelo;

/**
 * Error o advertencia encontrado al validar un anexo.
 */
public class ErrorValidacion {

	public enum Severidad {
		ERROR, WARNING
	}

	private String mensaje;
	private Severidad severidad;

	public ErrorValidacion(String mensaje, Severidad severidad) {
		this.mensaje = mensaje;
		this.severidad = severidad;
	}

	public String getMensaje() {
		return mensaje;
	}

	public Severidad getSeveridad() {
		return severidad;
	}
}
