package ec.gob.sri.anexo.cliente;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.service.IValidacion;

import javax.ejb.Stateless;

import org.jboss.ejb3.annotation.LocalBinding;

/**
 * Validacion de la fase VALIDACION que entrega la aplicacion que usa el modulo: el elemento de la
 * ruta debe aparecer una sola vez, y cada ocurrencia adicional es un error.
 */
@LocalBinding(jndiBinding = "ValidacionElementoUnico/local")
@Stateless
public class ValidacionElementoUnico implements IValidacion {

	/**
	 * args: codigoAnexo, ruta, numeroInstancias, ContextoErrores, codigoCabecera.
	 */
	@Override
	public void validar(Object... args) throws ExcepcionErroresExcedidos {
		String ruta = (String) args[1];
		long numeroInstancias = (Long) args[2];
		ContextoErrores ctxErrores = (ContextoErrores) args[3];
		for (long ocurrencia = 2; ocurrencia <= numeroInstancias; ocurrencia++) {
			ctxErrores.agregarError(new ErrorValidacion("El elemento " + ruta + " debe aparecer una sola vez: ocurrencia "
					+ ocurrencia + " de " + numeroInstancias + ".", ErrorValidacion.Severidad.ERROR));
		}
	}
}
