/*
 * Runs the full validation through the container on trees that are either built from the sample
 * XML or assembled by hand, so element counts can be set freely. Each run stores the tree under a
 * distinct annex code, validates it as IVA for 5/2025 and checks that the stored row was removed.
 */
package ec.gob.sri.anexo.cliente;

import static org.junit.Assert.assertEquals;

import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.modelo.NodoValidacion;
import ec.gob.sri.anexo.validacion.service.IValidacionService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ejecutar a traves de ValidacionServiceImpl/local en el contenedor: los datos de ejemplo tienen
 * cadenas VALIDACION (ValidacionElementoUnico) para /iva/compras y /iva/ventas.
 */
public class ValidacionAnexoTest {

	private static IValidacionService servicio;

	@BeforeClass
	public static void iniciar() throws Exception {
		servicio = ClienteValidacion.iniciar("src/test/resources/datos-anexos.sql");
	}

	/**
	 * Builds a tree node with a chosen count and children, without needing an XML that repeats an
	 * element that many times.
	 */
	private static NodoValidacion nodo(String etiqueta, long numeroInstancias, NodoValidacion... hijos) {
		NodoValidacion nodo = new NodoValidacion(etiqueta);
		nodo.setNumeroInstancias(numeroInstancias);
		for (NodoValidacion hijo : hijos) {
			nodo.getNodosHijos().add(hijo);
		}
		return nodo;
	}

	private static ContextoErrores ejecutar(long codigoAnexo, byte[] arbol) throws Exception {
		ClienteValidacion.guardarArbol(codigoAnexo, arbol);
		ContextoErrores errores = servicio.ejecutar(codigoAnexo, 0, "IVA", "5/2025");
		// Checks that ejecutar deletes the stored tree even when it reports errors or cannot read
		// the tree.
		try (Connection conexion = ClienteValidacion.anexosDS.getConnection(); PreparedStatement consulta = conexion
				.prepareStatement("SELECT COUNT(*) FROM TMP_RIG_CADENA_VALIDACION WHERE CODIGO_ANEXO = ?")) {
			consulta.setLong(1, codigoAnexo);
			ResultSet resultado = consulta.executeQuery();
			resultado.next();
			assertEquals("el arbol guardado se borra", 0, resultado.getInt(1));
		}
		return errores;
	}

	/**
	 * The route must be followed by a space in the message, so /iva/compras does not also match a
	 * longer route that starts with it.
	 */
	private static int erroresDe(ContextoErrores errores, String ruta) {
		int total = 0;
		for (ErrorValidacion error : errores.getErroresAcumulados()) {
			total += error.getMensaje().contains(ruta + " ") ? 1 : 0;
		}
		return total;
	}

	@Test
	public void validaElAnexoCargado() throws Exception {
		InputStream xml = new FileInputStream("src/test/resources/anexo-iva.xml");
		NodoValidacion arbol = ClienteValidacion.leerArbol(xml);
		xml.close();
		ContextoErrores errores = ejecutar(1, ClienteValidacion.serializar(arbol));
		// The sample XML contains compras twice, so the single-occurrence check reports only the
		// second occurrence.
		assertEquals(1, errores.getErroresAcumulados().size());
		assertEquals("El elemento /iva/compras debe aparecer una sola vez: ocurrencia 2 de 2.",
				errores.getErroresAcumulados().get(0).getMensaje());
		assertEquals(0, errores.getTotalWarnings());
	}

	@Test
	public void alcanzarElLimiteDetieneElRecorrido() throws Exception {
		// TOTAL_ERRORES=1000: la ocurrencia 1002 de compras es el error 1001
		ContextoErrores errores = ejecutar(2, ClienteValidacion.serializar(
				nodo("/iva", 1, nodo("/iva/compras", 1002), nodo("/iva/ventas", 2))));
		// The limit allows 1000 errors and the 1001st stops validation, so /iva/ventas is never
		// reached even though it would also fail.
		assertEquals(1001, errores.getErroresAcumulados().size());
		assertEquals(1001, erroresDe(errores, "/iva/compras"));
		assertEquals(0, erroresDe(errores, "/iva/ventas"));
	}

	@Test
	public void recorreSoloLosNodosConCadena() throws Exception {
		// ni /iva ni /iva/anulados tienen cadena VALIDACION; los hijos se recorren igual
		ContextoErrores errores = ejecutar(3, ClienteValidacion.serializar(
				nodo("/iva", 2, nodo("/iva/anulados", 3, nodo("/iva/anulados/ventas", 2)), nodo("/iva/ventas", 3))));
		// /iva/ventas has 3 occurrences and gives 2 errors; /iva/anulados/ventas is a different
		// path with no chain, so it reports nothing.
		assertEquals(2, errores.getErroresAcumulados().size());
		assertEquals(2, erroresDe(errores, "/iva/ventas"));
	}

	@Test
	public void unArbolIlegibleEsUnError() throws Exception {
		// Bytes that are not a serialized tree must produce one reported error instead of an
		// exception.
		ContextoErrores errores = ejecutar(4, "no es un arbol serializado".getBytes("UTF-8"));
		assertEquals(1, errores.getErroresAcumulados().size());
		assertEquals("No se pudo leer el arbol de validacion del anexo 4",
				errores.getErroresAcumulados().get(0).getMensaje());
	}
}
