/*
 * Process-wide singleton that turns a configured validation name into its IValidacion bean through
 * JNDI.
 */
package ec.gob.sri.anexo.validacion.service.impl;

import ec.gob.sri.anexo.validacion.service.IValidacion;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Busca por JNDI el bean IValidacion de una validacion configurada: claseDeValidacion/local.
 */
public class ValidacionServiceLocator {

	private static final ValidacionServiceLocator instancia = new ValidacionServiceLocator();

	public static ValidacionServiceLocator getInstance() {
		return instancia;
	}

	public IValidacion getService(String claseDeValidacion) {
		try {
			// A new InitialContext is created for each lookup; a value of ValidacionXSD, for
			// example, is looked up as ValidacionXSD/local.
			return (IValidacion) new InitialContext().lookup(claseDeValidacion + "/local");
		} catch (NamingException e) {
			// NamingException is checked, so it is wrapped in an unchecked exception that keeps
			// the name and the cause.
			throw new IllegalStateException("No se encontro la validacion " + claseDeValidacion, e);
		}
	}
}
