package ec.gob.sri.anexo.validacion.prevalidacion;

import ec.gob.sri.anexo.dao.service.IAnexoDao;
import ec.gob.sri.anexo.dao.service.ISriPeriodosDAO;
import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.validacion.exceptions.ExcepcionPrevalidacion;
import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;
import ec.gob.sri.anexo.validacion.prevalidacion.modelo.CabeceraRecepcionAnexo;
import ec.gob.sri.anexo.validacion.service.IValidacion;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.jboss.ejb3.annotation.LocalBinding;

/**
 * <ul>
 * <li>Nombre: ValidacionPeriodo.java</li>
 * </ul>
 *
 */

@LocalBinding(jndiBinding = "ValidacionPeriodo/local")
@Stateless
public class ValidacionPeriodo implements IValidacion {

	@EJB
	ISriPeriodosDAO sriPeriodosDao;
	
	@EJB(name="AnexoDaoLocal")
	private IAnexoDao anexoDao;
	
	private static volatile Map<String, Integer> periodicidadAnexos = new HashMap<String, Integer>();
		
	/**
	 * Expects args[0] to be a ContextoPrevalidacion whose header ValidacionRUC has already set. On
	 * success it stores the matching period in the context.
	 */
	@Override
	public void validar(Object ... args) throws ExcepcionErroresExcedidos {
		Locale locale = new Locale("es", "EC");
		int anioActual = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives a month from 1 to 12.
		int mesActual = Calendar.getInstance(locale).get(Calendar.MONTH) + 1;
		ContextoPrevalidacion ctx = (ContextoPrevalidacion) args[0];
		CabeceraRecepcionAnexo cabecera = ctx.getCabecera();
		
		// Future years are rejected. For the current year with periodicity 2, the month must be
		// earlier than the current one: in month 5, month 4 passes and month 5 fails. A month of 0
		// skips that check.
		if (cabecera.getAnio() <= anioActual){
			//Si el tipo de anexo tiene periodicidad mensual.
			if(cabecera.getMes()!=0 && cabecera.getAnio() == anioActual && 
					cabecera.getMes() >= mesActual && obtenerPeriodicidadAnexo(cabecera.getCodigoOperativo()) == 2){
				throw new ExcepcionPrevalidacion("ERROR: El mes del anexo debe ser inferior al mes actual.");
			}
			SriPeriodos periodo = sriPeriodosDao.verificarPeriodoExiste(cabecera.getCodigoOperativo(),
													 					cabecera.getMes(), cabecera.getAnio());
		
			// A period that is found but has an empty description counts as missing.
			if (periodo != null && periodo.getDescripcionPeriodo().length() > 0){
				ctx.setPeriodo(periodo);	
			}else{
				throw new ExcepcionPrevalidacion("ERROR: El periodo no existe para el anexo");
			}
		}else{
			throw new ExcepcionPrevalidacion("ERROR: El año del anexo debe ser igual o inferior al año actual. ");
		}
	}


	/**
	 * Consulta el tipo de periodicidad (mensual o anual) segun codoper. El resultado de la consulta se
	 * cache localmente para mejorar el rendimiento.
	 * 
	 * @param codigoOperativo
	 * @return retorna int con la periodicidad mensual o anual.
	 */
	private  int obtenerPeriodicidadAnexo(String codigoOperativo){
		int periodicidad = -1;
		// The cache is filled from the full list when codigoOperativo is not in it, into a new map that
		// then replaces the shared one, so no call sees it half filled. Because it is static, every
		// bean instance shares it, and later periodicity changes of a cached type are not seen.
		if(!periodicidadAnexos.containsKey(codigoOperativo)){
			Map<String, Integer> periodicidades = new HashMap<String, Integer>();
			List<SriOperativos> listaTiposAnexos = anexoDao.listarTiposAnexos();
			for (SriOperativos sriOperativos : listaTiposAnexos) {
				periodicidades.put(sriOperativos.getCodigoOperativo(), sriOperativos.getCodigoPeriodicidad());
			}
			periodicidadAnexos = periodicidades;
		}
		// A type with no row or no periodicity keeps -1, so the month check does not apply to it.
		Integer valor = periodicidadAnexos.get(codigoOperativo);
		if (valor != null) {
			periodicidad = valor.intValue();
		}
		return periodicidad;
	}	
}
