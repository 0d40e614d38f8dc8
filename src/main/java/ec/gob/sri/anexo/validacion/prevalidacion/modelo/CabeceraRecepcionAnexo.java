/*
 * Reads the header of an annex received as a ZIP. The single XML file inside is streamed with
 * StAX, with DTDs and external entities turned off, and the text of the TipoIDInformante,
 * IdInformante, Anio, Mes and codigoOperativo elements is collected into a map. The constructor
 * runs that parse and copies the values into fields. While parsing, elements that hold child
 * elements are counted, and that count decides the zero-load flag, which the constructor may then
 * clear.
 */
package ec.gob.sri.anexo.validacion.prevalidacion.modelo;

import ec.gob.sri.anexo.exceptions.ExcepcionValidacionArchivo;
import ec.gob.sri.anexo.validacion.prevalidacion.UtilsValidacionPropiedades;
import ec.gob.sri.anexo.xml.parser.FileUploadUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

public class CabeceraRecepcionAnexo {

	private static final Logger logger = Logger
			.getLogger(CabeceraRecepcionAnexo.class);

	private String tipoIdInformante;
	private String idInformante;
	private int anio;
	private int mes;

	private String codigoOperativo;
	/**
	 * The parse in obtenerDatosCabecera may set this to true. The constructor runs after that
	 * parse and forces it back to false when no non-blank property exists for the annex's
	 * operative code.
	 */
	private boolean esCargaEnCero;

	public CabeceraRecepcionAnexo(ZipFile anexoRecibido) {

		Map<String, String> propiedades = obtenerDatosCabecera(anexoRecibido);

		tipoIdInformante = propiedades.get("TipoIDInformante");
		idInformante = propiedades.get("IdInformante");
		// Anio and Mes must be present and numeric, because Integer.parseInt throws
		// NumberFormatException on null or non-digit text and construction then fails.
		anio = Integer.parseInt(propiedades.get("Anio"));
		mes = Integer.parseInt(propiedades.get("Mes"));

		// Looks up the key "anexo." plus the operative code, so code X reads anexo.X. A missing or
		// blank value turns the zero-load flag off, and a non-blank value keeps whatever the parse
		// decided.
		if (UtilsValidacionPropiedades.propertiesValidacion
				.getProperty("anexo."
						.concat(propiedades.get("codigoOperativo"))) == null
				|| UtilsValidacionPropiedades.propertiesValidacion
						.getProperty(
								"anexo.".concat(propiedades
										.get("codigoOperativo"))).trim()
						.isEmpty()) {

			esCargaEnCero = false;
		}

	}

	/**
	 * Returns an empty map when archivoZip is null. Parse, ZIP and factory failures are logged and
	 * swallowed, so callers get whatever values were read before the failure.
	 */
	public Map<String, String> obtenerDatosCabecera(ZipFile archivoZip) {
		InputStream inputXml = null;
		Map<String, String> datosCabecera = new HashMap<String, String>();

		FileUploadUtil utilitarioArchivosZip = new FileUploadUtil();

		XMLStreamReader parser = null;

		String textoElemento = null;
		String tag = null;
		String caracter = null;

		if (archivoZip != null)
			try {

				inputXml = utilitarioArchivosZip
						.obtenerArchivoUnicoDeZip(archivoZip);

				// Se deshabilitan DTD y entidades externas al leer el XML recibido
				XMLInputFactory factory = XMLInputFactory.newInstance();
				factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
				parser = factory.createXMLStreamReader(
						inputXml);

				int eventCode;

				// cont counts elements whose text could not be read. tagInicio is the first such
				// element and tagNoTieneDato the latest later one.
				boolean estado = false;
				String tagInicio = null;
				String tagNoTieneDato = null;
				int cont = 0;

				while (parser.hasNext()) {
					eventCode = parser.next();

					// getElementText consumes the text of leaf elements, so only text the loop
					// reaches directly lands here. The first non-blank piece is kept as a fallback
					// for a missing header value.
					if (eventCode == XMLStreamConstants.CHARACTERS) {
						String valorCaracter = parser.getText();
						if (valorCaracter != null
								&& !valorCaracter.trim().isEmpty()
								&& caracter == null) {
							caracter = valorCaracter.trim();
						}
					}

					if (eventCode == XMLStreamConstants.START_ELEMENT) {
						textoElemento = null;
						tag = parser.getLocalName();
						try {
							// getElementText leaves the cursor at the leaf's end tag, so that end
							// tag never reaches the END_ELEMENT branch. It throws
							// XMLStreamException when the element has child elements, which sends
							// containers to the catch.
							textoElemento = parser.getElementText();
							if (("TipoIDInformante").equals(tag)) {
								datosCabecera.put(tag, textoElemento.trim());
							} else if (("IdInformante").equals(tag)) {
								datosCabecera.put(tag, textoElemento.trim());
							} else if (("Anio").equals(tag)) {
								datosCabecera.put(tag, textoElemento.trim());
							} else if (("Mes").equals(tag)) {
								datosCabecera.put(tag, textoElemento.trim());
							} else if (("codigoOperativo").equals(tag)) {
								datosCabecera.put(tag, textoElemento.trim());
							}

						} catch (XMLStreamException ex) {
							if (!estado) {
								tagInicio = tag;
								cont = 1;
							} else {
								cont = cont + 1;
								tagNoTieneDato = tag;
							}
							estado = true;
						}

					}
					if (eventCode == XMLStreamConstants.END_ELEMENT) {
						// Once three containers are counted and the last read was a leaf, reading
						// stops at the next container end tag. Any header value after that point
						// is not collected.
						if (cont > 2 && textoElemento != null) {
							break;
						}
						tag = parser.getLocalName();
						if (tagInicio.equals(tag)) {
							if (tagNoTieneDato == null
									|| tagNoTieneDato.equals(tag)) {
								continue;
							}
						}
						tagNoTieneDato = null;

					} else if (eventCode == XMLStreamConstants.END_DOCUMENT) {
						// Example: a root holding only leaf header elements gives cont 1, so the
						// annex is marked as a zero load. With three or more containers, cont
						// reaches 3 and the flag is left as it was.
						if (cont == 1 || tagNoTieneDato != null || textoElemento == null) {
							if (cont < 3) {
								esCargaEnCero = true;
								logger.info("obtenerDatosCabecera() --> Anexo con Carga en CERO.");
							}
						}
					}
				}

			} catch (ExcepcionValidacionArchivo e) {
				logger.error("obtenerDatosCabecera() --> ExcepcionValidacionArchivo::", e);

			} catch (XMLStreamException e) {
				logger.error("obtenerDatosCabecera() --> XMLStreamException::", e);
			} catch (FactoryConfigurationError e) {
				logger.error("obtenerDatosCabecera() --> FactoryConfigurationError::", e);
			} finally {
				// This runs even after a parse failure, so one missing value may still be filled
				// from the stray text.
				if (caracter != null && !caracter.isEmpty()) {
					ponerValorFaltante(datosCabecera, caracter);
				}

				try {
					if (inputXml != null) {
						inputXml.close();
					}
				} catch (Exception ex) {
				}

				try {
					if (parser != null) {
						parser.close();
					}
				} catch (Exception ex) {
				}

			}
		return datosCabecera;
	}

	/**
	 * When any of the four core keys is missing, stores caracter under the first missing one only,
	 * checked in the order TipoIDInformante, IdInformante, Anio, Mes. For example, with Anio and
	 * Mes both absent, only Anio receives it.
	 */
	private void ponerValorFaltante(Map<String, String> datosCabecera,
			String caracter) {
		if (datosCabecera.get("TipoIDInformante") != null
				&& datosCabecera.get("IdInformante") != null
				&& datosCabecera.get("Anio") != null
				&& datosCabecera.get("Mes") != null) {
			return;
		} else {

			if (datosCabecera.get("TipoIDInformante") == null) {
				datosCabecera.put("TipoIDInformante", caracter);
			} else if (datosCabecera.get("IdInformante") == null) {
				datosCabecera.put("IdInformante", caracter);
			} else if (datosCabecera.get("Anio") == null) {
				datosCabecera.put("Anio", caracter);
			} else if (datosCabecera.get("Mes") == null) {
				datosCabecera.put("Mes", caracter);
			} else if (datosCabecera.get("codigoOperativo") == null) {
				datosCabecera.put("codigoOperativo", caracter);
			}
		}
	}

	public String getTipoIdInformante() {
		return tipoIdInformante;
	}

	public void setTipoIdInformante(String tipoIdInformante) {
		this.tipoIdInformante = tipoIdInformante;
	}

	public String getIdInformante() {
		return idInformante;
	}

	public void setIdInformante(String idInformante) {
		this.idInformante = idInformante;
	}

	public int getAnio() {
		return anio;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public void setCodigoOperativo(String codigoOperativo) {
		this.codigoOperativo = codigoOperativo;
	}

	public boolean isEsCargaEnCero() {
		return esCargaEnCero;
	}

	public void setEsCargaEnCero(boolean esCargaEnCero) {
		this.esCargaEnCero = esCargaEnCero;
	}

}
