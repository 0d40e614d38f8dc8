/*
 * Validates the XML taken from the uploaded zip against the schema stored for the annex type.
 * validar fetches the schema stream and the XML stream and hands both to validarEsquema. That
 * method parses the XML with a schema-validating SAX parser and a ValidacionXSDErrorHandler that
 * collects the messages. Every failure surfaces as ExcepcionPrevalidacion, which must be unchecked
 * because validar declares no exceptions. Both streams are closed afterwards, whatever the
 * outcome.
 */
package ec.gob.sri.anexo.validacion.prevalidacion;

import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;
import ec.gob.sri.anexo.prevalidacion.dao.service.ServicioEsquema;
import ec.gob.sri.anexo.validacion.exceptions.ExcepcionPrevalidacion;
import ec.gob.sri.anexo.validacion.service.IValidacion;
import ec.gob.sri.anexo.xml.parser.FileUploadUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <ul>
 * <li>Nombre: ValidacionXSD.java</li>
 * </ul>
 * 
 */

@LocalBinding(jndiBinding = "ValidacionXSD/local")
@Stateless
public class ValidacionXSD implements IValidacion {

	private final static Logger logger = Logger.getLogger(ValidacionXSD.class);
	
	@EJB
	ServicioEsquema servicioEsquema;
	
	@Override
	public void validar(Object... args) {
		final String nombreMetodo = "[validar] ";
		FileUploadUtil utilidad = new FileUploadUtil();
		ContextoPrevalidacion ctx = (ContextoPrevalidacion) args[0]; 
		String codigoOperativo = (String) args[1];
		//obtenemos el xsd del tipo del anexo
		InputStream xsd = servicioEsquema.obtenerEsquema(codigoOperativo);
		InputStream input=null;
		try {
			// Zip read problems arrive as ExcepcionValidacionArchivo and are rethrown as
			// ExcepcionPrevalidacion with the same message.
			input = utilidad.obtenerArchivoUnicoDeZip(ctx.getArchivoZip());
			//llamamos al validador
			validarEsquema(input,xsd);
		} catch (ExcepcionValidacionArchivo e) {
			logger.error(nombreMetodo + e.getMessage());
			throw new ExcepcionPrevalidacion(e.getMessage(),e);
		}finally{
			// A failure while closing is only logged, so it does not replace the validation's
			// result or exception.
			try {
				if(xsd!=null){
					xsd.close();
				}
				if(input!=null){
					input.close();
				}
			} catch (IOException e) {
				logger.error(nombreMetodo + e.getMessage());
			}
		}
	}

	/**
	 * Validar XML contra XSD
	 * 
	 * @param xmlFile
	 * @param xsd
	 * @throws ExcepcionPrevalidacion
	 */
	private void validarEsquema(InputStream xmlFile, InputStream xsd) {

		final String methodName = "[validarEsquema]";
		// usamos un factory para optener un parser
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = null;
		spf.setNamespaceAware(false);

		InputSource xmlSource = new InputSource(xmlFile);
		InputSource xsdSource = new InputSource(xsd);
		ValidacionXSDErrorHandler handler = null;
		try {
			// No se resuelven entidades ni DTD externos del archivo recibido
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Together with the feature set just before, these stop the parser from loading
			// external entities or an external DTD named in the received file.
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Activamos la validacion
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			// Putting the compiled schema on the factory makes each parser it creates validate
			// while parsing, and report problems through the handler.
			spf.setSchema(sf.newSchema(new SAXSource(xsdSource)));

			// parser
			parser = spf.newSAXParser();

			handler = new ValidacionXSDErrorHandler();

			// Realizamos la validacion
			parser.parse(xmlSource, handler);

			// Lanza excepcion si no pudo validar el docuemto
			if (handler.getErrors().length() > 0) {
				// Collected text includes warnings, so any non-empty text rejects the file. This
				// exception is not a SAXException, so it passes straight out of the catch blocks
				// below.
				throw new ExcepcionPrevalidacion(handler.getErrors());
			}
		} catch (SAXException saxEx) {
			logger.error(methodName + " SaxException en la validacion del XSD: " + saxEx.getMessage());
			// When text was collected, it is reported as is, or reduced to the fixed annex-type
			// message when the handler recorded a missing declaration. With no handler or no text,
			// for example when the schema itself fails to compile, a generic malformed-XML message
			// is thrown.
			if(handler != null && handler.getErrors().length() != 0){
				if(handler.getErrors().indexOf("Debe seleccionar un archivo de acuerdo al tipo de anexo seleccionado.") != -1){
					throw new ExcepcionPrevalidacion("Mensaje: Debe seleccionar un archivo de acuerdo al tipo de anexo seleccionado.\n");
				}
				throw new ExcepcionPrevalidacion(handler.getErrors());
			}else{
				//error interno
				throw new ExcepcionPrevalidacion("Error validando el XSD: El XML está mal formado-->",saxEx);
			}
		} catch (ParserConfigurationException e) {
			logger.error(methodName + " ParserConfigurationException en la validacion del XSD " + e.getMessage());
			// Parser setup failures and read failures are wrapped with their cause kept.
			throw new ExcepcionPrevalidacion("Error validando el XSD: Error de parseo",e);
		} catch (IOException e) {
			logger.error(methodName + " IoException en Validacion del XSD " + e.getMessage());
			throw new ExcepcionPrevalidacion("Error validando el XSD problemas con el archivo",e);
		}
	}

}
