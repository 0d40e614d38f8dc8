/*
 * Loads validation settings once, when the class is first initialised, and exposes the maximum
 * error count as a static field that stays at 1000 unless the file supplies another value.
 */
package ec.gob.sri.anexo.validacion.prevalidacion;

import ec.gob.sri.anexo.persistencia.properties.PropertiesUtil;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <ul>
 * <li>Nombre: UtilsValidacionPropiedades.java</li>
 * </ul>
 */

public class UtilsValidacionPropiedades {

	private static final Logger log = Logger.getLogger(UtilsValidacionPropiedades.class);

    public static Properties propertiesValidacion ;

    
    //PROPIEDADES VALIDACION
    public static int maxErrors = 1000; //DEFAULT
    

	static{
		
		String pathArchivo = "core/validacion.properties";
		
		propertiesValidacion = PropertiesUtil.obtenerPropiedades(pathArchivo);
		
		// A missing or empty file is only logged, and maxErrors keeps its default.
		if (propertiesValidacion == null || propertiesValidacion.isEmpty()){
			log.error("NO se recargaron las configuraciones!! Revise el archivo de propiedades -->" + pathArchivo);
		}else{
			
			// A missing or blank TOTAL_ERRORES keeps 1000. A non-numeric value throws
			// NumberFormatException here, which makes class initialisation fail.
			maxErrors = propertiesValidacion.getProperty("TOTAL_ERRORES") != null && !propertiesValidacion.getProperty("TOTAL_ERRORES").trim().isEmpty() ? Integer.parseInt(propertiesValidacion.getProperty("TOTAL_ERRORES").trim()) : 1000;
			
			log.info("CONFIGURACIONES VALIDACION CARGADAS --> Maximo Numero Errores:"+maxErrors);
		}
		
	}
 
}
