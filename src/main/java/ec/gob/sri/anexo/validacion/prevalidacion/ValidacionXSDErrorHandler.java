/*
 * Collects the messages a validating SAX parse reports. Recognised schema-validation codes such as
 * cvc-type are turned into Spanish text and appended, with line and column, to one buffer that
 * getErrors returns. warning, error and fatalError all feed printException, so warnings count the
 * same as errors. printException picks at most one rendering per message from its content, skips
 * some constraint kinds, and stops after 100 counted messages. Some branches look at earlier
 * buffer text, so the result depends on the order in which problems are reported.
 */
package ec.gob.sri.anexo.validacion.prevalidacion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <ul>
 * <li>Nombre: ValidacionXSDErrorHandler.java</li>
 * </ul>
 * 
 */
public class ValidacionXSDErrorHandler extends DefaultHandler{
	
	private static final Logger logger = Logger.getLogger(ValidacionXSDErrorHandler.class);
	
	/**
	 * Counts messages that reach a rendering branch, including some that append nothing. Once the
	 * count reaches 100, later messages are dropped.
	 */
	private int errorCount = 0;
	
	/**
	 * CVC_TYPE, CVC_DATA_TYPE and COMPLEX_TYPE are matched anywhere in a message. The other codes
	 * are matched only at the start of a message.
	 */
	private static final String MIN_INCLUSIVE =                   "cvc-minInclusive-valid";
	
	private static final String MAX_INCLUSIVE =                   "cvc-maxInclusive";
	
	private static final String COMPLEX_TYPE =                    "cvc-complex-type";

	private static final String CVC_TYPE =                        "cvc-type";

	private static final String CVC_DATA_TYPE =                   "cvc-datatype";

	private static final String CVC_LENGTH =                      "cvc-length-valid";
	
	private static final String CVC_MIN_LENGTH =                  "cvc-minLength-valid";
	
	private static final String CVC_MAX_LENGTH =                  "cvc-maxLength-valid";
	
	private static final String CVC_ENUM =                        "cvc-enumeration";
	
	
	/**
	 * The root-element branch of printException can clear this buffer, so getErrors returns only
	 * what is left.
	 */
	private final StringBuffer buffer = new StringBuffer(1500);

	/**
	 * Mensajes de advertencia
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException {
		
		logger.trace("Advertencia en el procesamiento del XSD --> "+e.getMessage());
		
		printException(e);
	}

	/**
	 * Mensaje de errores
	 */
	@Override
	public void error(SAXParseException e) throws SAXException {

		logger.trace(">>>>Error de esquema --> "+e.getMessage());
		
		printException(e);
	}

	/**
	 * Errores fatales
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException {

		logger.trace("Error Fatal de esquema -->" + e.getMessage());
		
		printException(e);
	}

	/**
	 * Imprimir excepción
	 * 
	 * @param e
	 */
	private void printException(SAXParseException e) {
		
		boolean estaImpreso=false;
		
		// The cap is checked before logging, so messages past the hundredth are neither logged nor
		// added.
		if(errorCount >= 100){
			return;
		}
		
		logger.error("Error de esquema -->" + e.getMessage());
		
		//si el mensaje de error es por cvc-type	
		if( e.getMessage().contains(CVC_TYPE)){
			// estaImpreso keeps the later branches from rendering this message again. cvc-datatype
			// and cvc-complex-type do not contain cvc-type, so those messages go on to their own
			// branches.
			errorCount++;
			buffer.append("   Linea: " + e.getLineNumber() + "\t");
			buffer.append("   Columna: " + e.getColumnNumber() + "\t");
			buffer.append("   Mensaje: " + convertirMensaje(e.getMessage()) + "\n");
			estaImpreso = true;
		}	
			
		//error por tipo de dato
		if( e.getMessage().contains(CVC_DATA_TYPE) && !estaImpreso){
			errorCount++;
			
				buffer.append("   Linea: " + e.getLineNumber() + "\t");
				buffer.append("Columna: " + e.getColumnNumber() + "\t");
				buffer.append("Mensaje: " +convertirMensajeTipoDeDato(e.getMessage()) + "\n");
			
			estaImpreso = true;
				
		}else if( e.getMessage().contains(COMPLEX_TYPE) && !estaImpreso){
			//mensaje por error de tipo complejo
			errorCount++;
			
				buffer.append("   Linea: " + e.getLineNumber() + "\t");
				buffer.append("Columna: " + e.getColumnNumber() + "\t");
				buffer.append("Mensaje: " +convertirMensajeContenidoInvalido(e.getMessage()) + "\n");
			
			estaImpreso = true;
				
		}else if(!e.getMessage().matches("(cvc-pattern-valid|"+ MIN_INCLUSIVE+"|"+CVC_ENUM+"|"+MAX_INCLUSIVE+"|" +
					CVC_LENGTH + "|"+CVC_MIN_LENGTH+"|"+CVC_MAX_LENGTH+").*") && !estaImpreso){ //si no es otro tipo de erro...
				// Reached by messages not handled above, unless they start with cvc-pattern-valid
				// or a length, range or enumeration code. Those are skipped without being counted.
				errorCount++;
				// An unterminated element reported after an earlier malformed-XML fallback is
				// described as an element that was never opened.
				if(e.getMessage().indexOf(
						"must be terminated by the matching end-tag") != -1 && 
						buffer.indexOf("El XML esta mal formado") != -1){
					buffer.append("   Linea: " + e.getLineNumber() + "\t");
					buffer.append("   Columna: " + e.getColumnNumber() + "\t");
					buffer.append("   Mensaje: " + "El elemento de esta línea no está iniciado" + "\n");	
				}else if(e.getMessage().indexOf(
				"must be terminated by the matching end-tag") != -1){
					buffer.append("   Linea: " + e.getLineNumber() + "\t");
					buffer.append("   Columna: " + e.getColumnNumber() + "\t");
					buffer.append("  Mensaje: " + convertirMensajeFatal(e.getMessage()) + "\n");	
				}else if(e.getMessage().indexOf("root element must be well-formed") != -1 && buffer.indexOf("de acuerdo al tipo de anexo seleccionado") != -1){		
					// When a missing-declaration line is already present, a non-well-formed root
					// replaces everything collected so far with a single root message.
					buffer.delete(0, buffer.length());
					buffer.append("   Linea: " + e.getLineNumber() + "\t");
					buffer.append("   Columna: " + e.getColumnNumber() + "\t");
					buffer.append("  Mensaje: " + "El archivo debe iniciar con un elemento root" + "\n");
				}else if(e.getMessage().indexOf(": Cannot find the declaration ") != -1){		
					// This text is appended without line or column, and ValidacionXSD searches for
					// it to reduce the whole report to one message.
					buffer.append("  Mensaje:  Debe seleccionar un archivo de acuerdo al tipo de anexo seleccionado." + "\n");
				}else if(e.getMessage().indexOf("XML document structures must start and end within the same entity") != -1){		
					buffer.append("   Linea: " + e.getLineNumber() + "\t");
					buffer.append("   Columna: " + e.getColumnNumber() + "\t");
					buffer.append("  Mensaje: " + "El archivo debe finalizar con el respectivo elemento root" + "\n");
				}else if(buffer.indexOf("Contenido Invalido se encontro") == -1){
					// Other messages are appended raw only while no complex-type line is in the
					// buffer, but the count grows either way.
					buffer.append("   Linea: " + e.getLineNumber() + "\t");
					buffer.append("   Columna: " + e.getColumnNumber() + "\t");
					buffer.append("   Mensaje: " + e.getMessage() + "\n");	
				}
				estaImpreso = true;
		}
	
	}

	/**
	 * Conversión del mensaje de error cvc-type
	 * @param message
	 */
	private static String convertirMensaje(String message) {
		try{
	
			String valor=null;
			String elemento=null;
			
			// For "The value 'abc' of element 'total' is not valid", the first match is 'abc' and
			// the second is 'total', each with its surrounding spaces. The result is El elemento
			// 'total' contiene un valor incorrecto: 'abc'.
			Pattern patron = Pattern.compile("\\s'[^']*'\\s");
			
	        String[] arrValores = message.split("\\s'[^']*'\\s");
	        Matcher encaja = patron.matcher(message);
	        if(encaja.find()) {
		        valor = encaja.group(0);
		        encaja.find();
		        // Two pieces or fewer mean there was only one quoted token, so only the value is
		        // reported.
		        if(arrValores == null || arrValores.length <= 2){
		        	return "El elemento" + valor +"contiene un valor incorrecto.";
		        }
		        elemento= encaja.group(0);
	        }
	        
	        return "El elemento" + elemento +"contiene un valor incorrecto: " + valor;
			
	        
		}catch(Exception ex){
			// Any exception, such as reading a second match that does not exist, falls back to
			// this prefix plus the raw message. printException later searches the buffer for that
			// prefix.
			return "El XML esta mal formado::"+message;
		}
	}
	
	/**
	 * Conversión del mensaje de error cvc-complex-type
	 * @param message
	 */
	private String convertirMensajeContenidoInvalido(String message) {
		try{
	
			String valor=null;
			String elemento=null;
			
			// A token is a word, or a word wrapped in single non-word characters, such as 'foo' or
			// '{bar}'. The first match is the content found and the second is the content
			// expected. If only the first is found, group throws and the fallback text is
			// returned.
			Pattern patron = Pattern.compile("\\s+'(\\W\\w+\\W|\\w+)'" + "(\\s+|.)");
			
	        Matcher encaja = patron.matcher(message);
	        
	        if(encaja.find()) {
		        valor = encaja.group(0);
		        encaja.find();
		        elemento= encaja.group(0);
	        }
	        
	        
	        return "Contenido Invalido se encontro " + valor +" cuando se esperaba " + elemento;
	        
		}catch(Exception ex){
			return "El XML esta mal formado";
		}
	}	
	
	/**
	 * Conversión del error fatal 
	 * @param message
	 */
	private static String convertirMensajeFatal(String message) {
		try{
	
			String valor=null;
			String elemento=null;
			
			// The whole message must match. For element type "campo" ... "</campo>", group 1 is
			// "campo" in quotes and group 2 is </campo>.
			Pattern patron = Pattern.compile(".*(\"\\w+\").*(</\\w+>).*");
			
	        Matcher encaja = patron.matcher(message);
	        
	        if(encaja.matches()){
		        valor = encaja.group(1);
		        if(encaja.groupCount() >1)
		        	elemento= encaja.group(2);
		        else
		        	return "El tipo de elemento "+ valor +" no está terminado o iniciado.";
	        }
	        
	        
	        return "El tipo de elemento "+ valor +" debe ser terminado con "+ elemento +" ó uno de sus subelementos no está iniciado";
	        
		}catch(Exception ex){
			return "El XML esta mal formado";
		}
	}	

	
	/**
	 * Conversión del mensaje de error cvc-datatype
	 * @param message
	 */
	private static String convertirMensajeTipoDeDato(String message) {
		try{
	
			String valor=null;
			String elemento=null;
			
			// Each single-quoted run of word characters and spaces is a token. The first token
			// becomes the value and the last the type, so 'abc' ... 'decimal' gives 'abc' no es un
			// valor válido para el tipo de dato 'decimal'.
			Pattern patron = Pattern.compile("('(?:\\w|\\s)+')");
			
	        Matcher encaja = patron.matcher(message);
	        while(encaja.find()) {
	        	if(valor != null)
	        		elemento = encaja.group(1);
	        	else
	        		valor = encaja.group(1);
	        }
	        
	        return valor + " no es un valor válido para el tipo de dato " + elemento;
		}catch(Exception ex){
			return "El XML esta mal formado";
		}
	}
	
	/**
	 * Get String buffer with errors
	 */
	public String getErrors(){
		return buffer.toString();
	}
}
