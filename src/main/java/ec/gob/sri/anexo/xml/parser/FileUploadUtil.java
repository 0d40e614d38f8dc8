package ec.gob.sri.anexo.xml.parser;

import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utilidades para los archivos comprimidos que suben los contribuyentes.
 */
public class FileUploadUtil {

	/**
	 * Devuelve el contenido del unico archivo del zip; un zip sin archivos o con varios es un error.
	 */
	public InputStream obtenerArchivoUnicoDeZip(ZipFile archivoZip) throws ExcepcionValidacionArchivo {
		ZipEntry archivo = null;
		Enumeration<? extends ZipEntry> entradas = archivoZip.entries();
		while (entradas.hasMoreElements()) {
			ZipEntry entrada = entradas.nextElement();
			if (!entrada.isDirectory()) {
				if (archivo != null) {
					throw new ExcepcionValidacionArchivo("El archivo comprimido debe contener un solo archivo XML.");
				}
				archivo = entrada;
			}
		}
		if (archivo == null) {
			throw new ExcepcionValidacionArchivo("El archivo comprimido no contiene ningún archivo XML.");
		}
		try {
			return archivoZip.getInputStream(archivo);
		} catch (IOException e) {
			throw new ExcepcionValidacionArchivo("No se pudo leer el archivo " + archivo.getName() + " del comprimido.");
		}
	}
}
