package ec.gob.sri.anexo.persistencia.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Carga archivos de propiedades del classpath.
 */
public class PropertiesUtil {

	private static final Logger log = Logger.getLogger(PropertiesUtil.class);

	/**
	 * Devuelve las propiedades del recurso; si no existe o no se puede leer, unas vacias.
	 */
	public static Properties obtenerPropiedades(String ruta) {
		Properties propiedades = new Properties();
		InputStream entrada = PropertiesUtil.class.getClassLoader().getResourceAsStream(ruta);
		if (entrada == null) {
			log.error("No se encontro el archivo de propiedades " + ruta);
			return propiedades;
		}
		try {
			propiedades.load(entrada);
		} catch (IOException e) {
			log.error("No se pudo leer el archivo de propiedades " + ruta, e);
		} finally {
			try {
				entrada.close();
			} catch (IOException e) {
				log.error("No se pudo cerrar el archivo de propiedades " + ruta, e);
			}
		}
		return propiedades;
	}
}
