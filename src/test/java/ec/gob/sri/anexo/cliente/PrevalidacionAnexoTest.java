/*
 * Checks prevalidarAnexo end to end against the sample data, building a fresh zip from edited
 * copies of a sample IVA annex for each case. Each case asserts either a null error list with the
 * header fields read from the file, or that a given message appears among errors that all have
 * ERROR severity.
 */
package ec.gob.sri.anexo.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;
import ec.gob.sri.anexo.validacion.service.IValidacionService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * prevalidarAnexo a traves de ValidacionServiceImpl/local en el contenedor, con los datos de
 * ejemplo: cadena ValidacionXSD, ValidacionRUC, ValidacionPeriodo.
 */
public class PrevalidacionAnexoTest {

	private static IValidacionService servicio;
	private static String anexo;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Shares the one-time container setup with the client, so the script is loaded once per
		// JVM.
		servicio = ClienteValidacion.iniciar("src/test/resources/datos-anexos.sql");
		// The sample annex is kept as text so each test can derive variants with string
		// replacements.
		anexo = new String(Files.readAllBytes(Paths.get("src/test/resources/anexo-iva.xml")), StandardCharsets.UTF_8);
	}

	/**
	 * Writes one entry per XML string into a temporary zip; passing no strings produces an empty
	 * zip.
	 */
	private static ContextoPrevalidacion prevalidar(String codigoOperativo, String... xmls) throws Exception {
		File archivo = File.createTempFile("anexo", ".zip");
		archivo.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archivo))) {
			for (int i = 0; i < xmls.length; i++) {
				zip.putNextEntry(new ZipEntry("anexo" + i + ".xml"));
				zip.write(xmls[i].getBytes(StandardCharsets.UTF_8));
			}
		}
		return servicio.prevalidarAnexo(codigoOperativo, new ZipFile(archivo));
	}

	/**
	 * Every reported error must have ERROR severity, and the expected text only has to appear
	 * somewhere in the joined messages, so a test can check several messages on the same result.
	 */
	private static void assertError(ContextoPrevalidacion ctx, String esperado) {
		assertNotNull("se esperaba el error: " + esperado, ctx.getListaErrores());
		StringBuilder mensajes = new StringBuilder();
		for (ErrorValidacion error : ctx.getListaErrores()) {
			assertEquals(ErrorValidacion.Severidad.ERROR, error.getSeveridad());
			mensajes.append(error.getMensaje()).append('\n');
		}
		assertTrue(mensajes.toString(), mensajes.indexOf(esperado) != -1);
	}

	private static String sinDetalle(String xml) {
		// With (?s) the dot also matches newlines, and the greedy match removes everything from
		// the first <compras> to the last </compras>, leaving an annex with no detail.
		return xml.replaceAll("(?s)<compras>.*</compras>", "");
	}

	@Test
	public void prevalidaUnAnexoValido() throws Exception {
		ContextoPrevalidacion ctx = prevalidar("IVA", anexo);
		assertNull(ctx.getListaErrores());
		assertEquals("COMERCIAL ANDINA DE PRUEBAS S.A.", ctx.getRazonSocial());
		assertEquals("R", ctx.getTipoIdentificacion());
		assertEquals("1799999999001", ctx.getIdInformante());
		assertEquals("MAYO 2025", ctx.getPeriodo().getDescripcionPeriodo());
		// el correo (tipo 3) mas reciente; el telefono, aunque mas nuevo, no cuenta
		assertEquals("tributacion@andina.ec", ctx.getMail());
		assertFalse(ctx.getCabecera().isEsCargaEnCero());
	}

	@Test
	public void reportaLosErroresDelArchivo() throws Exception {
		// Replacing the amount 150.00 with text breaks the decimal type in the XSD and yields two
		// schema messages.
		ContextoPrevalidacion ctx = prevalidar("IVA", anexo.replace("150.00", "abc"));
		assertError(ctx, "'abc' no es un valor válido para el tipo de dato 'decimal'");
		assertError(ctx, "El elemento 'baseImponible' contiene un valor incorrecto:  'abc'");
		// Deleting the closing root tag makes the XML not well-formed.
		assertError(prevalidar("IVA", anexo.replace("</iva>", "")), "El archivo debe finalizar con el respectivo elemento root");
		ctx = prevalidar("DIV", anexo);
		// An IVA file sent as DIV must yield exactly one error, the type mismatch, and nothing
		// from later steps.
		assertEquals(1, ctx.getListaErrores().size());
		assertError(ctx, "Debe seleccionar un archivo de acuerdo al tipo de anexo seleccionado.");
		// Two entries and no entries each fail before the XML is read.
		assertError(prevalidar("IVA", anexo, anexo), "El archivo comprimido debe contener un solo archivo XML.");
		assertError(prevalidar("IVA"), "El archivo comprimido no contiene ningún archivo XML.");
	}

	@Test
	public void reportaLosErroresDelInformante() throws Exception {
		assertError(prevalidar("IVA", anexo.replace("1799999999001", "1700000000001")),
				"La identificación del informante no se encuentra registrada en la base de datos.");
		// una persona sin correos registrados no tiene correo
		ContextoPrevalidacion ctx = prevalidar("IVA", anexo.replace("1799999999001", "0999999999001"));
		assertNull(ctx.getListaErrores());
		assertEquals("PEREZ LOPEZ JUAN CARLOS", ctx.getRazonSocial());
		assertNull(ctx.getMail());
	}

	@Test
	public void reportaLosErroresDelPeriodo() throws Exception {
		int anio = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to get the month number written in the
		// annex.
		int mes = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// The next year is always in the future, so the year check must fail.
		assertError(prevalidar("IVA", anexo.replace("<Anio>2025", "<Anio>" + (anio + 1))),
				"El año del anexo debe ser igual o inferior al año actual.");
		// The current month of the current year is not yet closed, so the month check must fail.
		assertError(prevalidar("IVA", anexo.replace("<Anio>2025", "<Anio>" + anio).replace("<Mes>05", "<Mes>" + mes)),
				"El mes del anexo debe ser inferior al mes actual.");
		// March 2025 has no period row in the sample data for IVA.
		assertError(prevalidar("IVA", anexo.replace("<Mes>05", "<Mes>03")), "El periodo no existe para el anexo");
	}

	@Test
	public void leeLaCabeceraYLaCargaEnCero() throws Exception {
		// April with no detail is a valid period whose header is read as a zero declaration.
		ContextoPrevalidacion ctx = prevalidar("IVA", sinDetalle(anexo).replace("<Mes>05", "<Mes>04"));
		assertNull(ctx.getListaErrores());
		assertEquals("IVA", ctx.getCabecera().getCodigoOperativo());
		assertEquals(2025, ctx.getCabecera().getAnio());
		assertEquals(4, ctx.getCabecera().getMes());
		assertEquals("ABRIL 2025", ctx.getPeriodo().getDescripcionPeriodo());
		assertTrue(ctx.getCabecera().isEsCargaEnCero());
		// DIV no esta en anexo.<codigoOperativo> de core/validacion.properties: nunca es carga en cero
		ctx = prevalidar("DIV", sinDetalle(anexo).replace("iva>", "div>").replace(">IVA<", ">DIV<").replace("<Mes>05", "<Mes>0"));
		assertNull(ctx.getListaErrores());
		assertEquals("ANIO 2025", ctx.getPeriodo().getDescripcionPeriodo());
		assertFalse(ctx.getCabecera().isEsCargaEnCero());
	}
}
