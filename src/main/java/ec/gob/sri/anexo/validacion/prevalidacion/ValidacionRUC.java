/*
 * Checks that the informant named in the uploaded annex is registered, and copies that informant's
 * data into the shared context. validar builds the header from the context's zip and then drops
 * the zip reference. It looks the identification up through the identification service and then
 * the person service, and fills the context from the header and the person. Because the zip is
 * cleared here, ValidacionXSD, which reads the zip, must run earlier. ValidacionPeriodo, which
 * reads the header, must run later.
 */
package ec.gob.sri.anexo.validacion.prevalidacion;

import ec.gob.sri.anexo.exceptions.ExcepcionErroresExcedidos;
import ec.gob.sri.anexo.validacion.exceptions.ExcepcionPrevalidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.modelo.CabeceraRecepcionAnexo;
import ec.gob.sri.anexo.validacion.service.IValidacion;
import ec.gov.sri.persona.modelo.PerIdentificacionPersona;
import ec.gov.sri.persona.modelo.PerMedioContacto;
import ec.gov.sri.persona.modelo.PerPersona;
import ec.gov.sri.persona.servicio.ServicioIdentificacionPersona;
import ec.gov.sri.persona.servicio.ServicioPersona;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

/**
 * <ul>
 * <li>Nombre: ValidacionRUC.java</li>
 * </ul>
 *
 */

@LocalBinding(jndiBinding = "ValidacionRUC/local")
@Stateless
public class ValidacionRUC implements IValidacion {

	private static final Logger logger = Logger.getLogger(ValidacionRUC.class);
	
	@EJB(mappedName = "ServicioIdentificacionPersonaBean/local")
	private ServicioIdentificacionPersona servicioIdentificacionPersona;

	@EJB(mappedName = "ServicioPersonaBean/local")
	private ServicioPersona servicioPersona;
	
	
	@Override
	public void validar(Object ... args) throws ExcepcionErroresExcedidos {
		// Expects the context at args[0] and the annex type code at args[1].
		ContextoPrevalidacion ctx = (ContextoPrevalidacion) args[0];
		String codigoOperativo =(String) args[1];
		//cabecera 
		CabeceraRecepcionAnexo cabecera = new CabeceraRecepcionAnexo(ctx.getArchivoZip());
		cabecera.setCodigoOperativo(codigoOperativo);
		//borrar la referencia al zip
		ctx.setArchivoZip(null);
		ctx.setCabecera(cabecera);
		// Throws ExcepcionPrevalidacion when the identification is not registered, and the header
		// is already stored in the context by then.
		PerPersona persona = validarRucExistente(cabecera);
		// When the person service returns null, no exception is raised and the name,
		// identification and mail stay unset.
		if(persona!=null){
			ctx.setRazonSocial(persona.getNombreCompleto());
			ctx.setTipoIdentificacion(cabecera.getTipoIdInformante());
			ctx.setIdInformante(cabecera.getIdInformante());
			ctx.setMail(obtenerEMailUltimo(persona.getListaPerMedioContacto()));
		}
	}


	/**
	 * Verifica que la identificacion del informante este registrada
	 * y retorna la persona asociada
	 */
	public PerPersona validarRucExistente(CabeceraRecepcionAnexo cabecera)
			throws ExcepcionPrevalidacion {
		final String methodName = "[validarRucExistente] ";
		if(logger.isDebugEnabled()){
			logger.debug(methodName+"Validando el ruc "+cabecera.getIdInformante());
		}
		
		PerPersona persona = null;
		// consultar la tabla de identificacion para saber a quien pertenece la identificacion
		PerIdentificacionPersona identificacionPersona = 
				servicioIdentificacionPersona.obtenerPorIdentificacion(cabecera.getIdInformante(), cabecera.getTipoIdInformante());
		if(identificacionPersona==null){
			logger.error("El anexo contiene una identificacion NO registrada");
			throw new ExcepcionPrevalidacion("La identificación del informante no se encuentra registrada en la base de datos.");
		}
		// The person is fetched with the identification held in the registry record, not with the
		// raw value from the header.
		persona = servicioPersona.obtenerPersonaPorIdentificacion(identificacionPersona.getIdentificacion());
		
		return persona;
	}

	/**
	 * Metodo que recupera el ultimo correo electronico registrado entre los medios de contacto de la persona
	 * @param listaMediosContacto
	 */
	public String obtenerEMailUltimo(List<PerMedioContacto> listaMediosContacto){
		Date fMayor = null;
		String email=null;
		if(listaMediosContacto!=null && !listaMediosContacto.isEmpty()){
			for (PerMedioContacto medioContacto : listaMediosContacto) {
				// Only contacts with type code 3 are considered. The result is null for a null or
				// empty list, or when no contact matches.
				if(medioContacto.getCodigoTipoMedioContacto().intValue()==3){
					// The comparison is strict, so when several entries share the newest
					// registration date, the first one in list order is kept.
					if(fMayor==null||medioContacto.getFechaRegistro().after(fMayor)){
						email = medioContacto.getValor();
						fMayor = medioContacto.getFechaRegistro();
					}
				}
			}
		}
		return email;
	}
	
}
