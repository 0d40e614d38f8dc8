/*
 * Command-line client that runs the module inside an embedded container. iniciar loads a SQL
 * script once and looks up the validation service; main prevalidates a zipped annex and, when
 * given an annex code, builds the element tree of the XML with leerArbol. It serializes that tree
 * and inserts it as the saved tree for that code, then runs the full validation. The test classes
 * reuse iniciar, leerArbol, serializar, guardarArbol and anexosDS, so those members have package
 * access.
 */
package ec.gob.sri.anexo.cliente;

import ec.gob.sri.anexo.validacion.modelo.ContextoErrores;
import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.modelo.NodoValidacion;
import ec.gob.sri.anexo.validacion.prevalidacion.ContextoPrevalidacion;
import ec.gob.sri.anexo.validacion.service.IValidacionService;
import ec.gob.sri.anexo.xml.parser.FileUploadUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * Aplicacion que usa el modulo: inicia el contenedor, carga los datos de un script SQL y prevalida
 * un anexo comprimido. Si pasa y se indica un codigo de anexo, hace de cargador de anexos (guarda el
 * arbol de validacion del XML con ese codigo) y valida el anexo cargado.
 */
public class ClienteValidacion {

	/**
	 * Set once by iniciar and shared by every caller in the JVM, including the test classes.
	 */
	private static IValidacionService servicio;
	/**
	 * Data source of the annex tables; guardarArbol and the tests open their own JDBC connections
	 * from it.
	 */
	static DataSource anexosDS;

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("Uso: ClienteValidacion <script.sql> <codigoOperativo> <anexo.zip> [codigoAnexo]");
			return;
		}
		iniciar(args[0]);
		try (ZipFile zip = new ZipFile(args[2])) {
			ContextoPrevalidacion ctx = servicio.prevalidarAnexo(args[1], zip);
			// A null error list is what a clean prevalidation returns, so both null and an empty
			// list count as success.
			if (ctx.getListaErrores() != null && !ctx.getListaErrores().isEmpty()) {
				System.out.println("El anexo no paso la prevalidacion:");
				imprimir(ctx.getListaErrores());
				return;
			}
			System.out.println("Anexo prevalidado sin errores.");
			System.out.println("Razon social: " + ctx.getRazonSocial());
			System.out.println("Identificacion: " + ctx.getTipoIdentificacion() + " " + ctx.getIdInformante());
			System.out.println("Periodo: " + ctx.getPeriodo().getDescripcionPeriodo());
			System.out.println("Correo: " + ctx.getMail());
			System.out.println("Carga en cero: " + (ctx.getCabecera().isEsCargaEnCero() ? "si" : "no"));
			if (args.length > 3) {
				long codigoAnexo = Long.parseLong(args[3]);
				// The same zip is read a second time to extract its single XML for building the
				// tree; prevalidation has already checked that there is exactly one entry.
				InputStream xml = new FileUploadUtil().obtenerArchivoUnicoDeZip(zip);
				// The tree must be stored before ejecutar runs, because ejecutar works from the
				// saved row for this annex code.
				guardarArbol(codigoAnexo, serializar(leerArbol(xml)));
				xml.close();
				// The period is passed as month/year without padding, e.g. 5/2025; the header code
				// is always 0 here.
				ContextoErrores errores = servicio.ejecutar(codigoAnexo, 0, args[1],
						ctx.getCabecera().getMes() + "/" + ctx.getCabecera().getAnio());
				System.out.println("Validacion del anexo " + codigoAnexo + ": " + errores.getErroresAcumulados().size()
						+ " errores, " + errores.getTotalWarnings() + " advertencias.");
				imprimir(errores.getErroresAcumulados());
			}
		}
	}

	/**
	 * Inicia el contenedor y carga el script una sola vez; devuelve el servicio de validacion.
	 */
	static synchronized IValidacionService iniciar(String script) throws Exception {
		// The method is synchronized and the null check makes setup run only once, so test classes
		// sharing the JVM do not reload the script.
		if (servicio == null) {
			InitialContext contexto = new InitialContext();
			anexosDS = (DataSource) contexto.lookup("openejb:Resource/anexosDS");
			String sql = new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8);
			try (Connection conexion = anexosDS.getConnection(); Statement sentencia = conexion.createStatement()) {
				// Whole-line -- comments are stripped first, then the text is split at each
				// semicolon followed by optional whitespace and a newline or the end of the text.
				// For example, "A;\n\nB;" gives A and B, while a semicolon followed by other text
				// on the same line does not split.
				for (String instruccion : sql.replaceAll("(?m)^--.*$", "").split(";\\s*(\\n|$)")) {
					// The split can leave blank pieces, such as text after the last semicolon, and
					// executing them would fail.
					if (!instruccion.trim().isEmpty()) {
						sentencia.execute(instruccion);
					}
				}
			}
			// The service is looked up only after the data is loaded, so a failing script leaves
			// servicio null and the next call tries again.
			servicio = (IValidacionService) contexto.lookup("ValidacionServiceImpl/local");
		}
		return servicio;
	}

	/**
	 * Un nodo por ruta de elemento (/iva/compras), con las veces que aparece y sus rutas hijas.
	 */
	static NodoValidacion leerArbol(InputStream xml) throws Exception {
		XMLStreamReader lector = XMLInputFactory.newInstance().createXMLStreamReader(xml);
		Map<String, NodoValidacion> nodos = new HashMap<String, NodoValidacion>();
		Deque<String> rutas = new ArrayDeque<String>();
		NodoValidacion raiz = null;
		while (lector.hasNext()) {
			int evento = lector.next();
			if (evento == XMLStreamConstants.START_ELEMENT) {
				String padre = rutas.peek();
				// Only the local name is used, so a namespace prefix never appears in a path.
				String ruta = (padre == null ? "" : padre) + "/" + lector.getLocalName();
				NodoValidacion nodo = nodos.get(ruta);
				if (nodo == null) {
					nodo = new NodoValidacion(ruta);
					nodos.put(ruta, nodo);
					if (padre == null) {
						raiz = nodo;
					} else {
						// The parent is always in the map, because each path is stored before it
						// is pushed and only pushed paths become parents.
						nodos.get(padre).getNodosHijos().add(nodo);
					}
				}
				nodo.setNumeroInstancias(nodo.getNumeroInstancias() + 1);
				rutas.push(ruta);
			} else if (evento == XMLStreamConstants.END_ELEMENT) {
				rutas.pop();
			}
		}
		lector.close();
		return raiz;
	}

	/**
	 * Standard Java serialization of the whole tree; NodoValidacion and its child list are
	 * Serializable, and the bytes are what TmpRigCadenaValidacion holds.
	 */
	static byte[] serializar(NodoValidacion arbol) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream salida = new ObjectOutputStream(bytes);
		salida.writeObject(arbol);
		salida.close();
		return bytes.toByteArray();
	}

	/**
	 * Inserts the row directly through JDBC instead of the entity; the validation tests expect
	 * ejecutar to delete it afterwards.
	 */
	static void guardarArbol(long codigoAnexo, byte[] arbol) throws Exception {
		try (Connection conexion = anexosDS.getConnection();
				PreparedStatement insercion = conexion.prepareStatement(
						"INSERT INTO TMP_RIG_CADENA_VALIDACION (CODIGO_ANEXO, OBJETO_CADENA_VALIDACION) VALUES (?, ?)")) {
			insercion.setLong(1, codigoAnexo);
			insercion.setBytes(2, arbol);
			insercion.executeUpdate();
		}
	}

	private static void imprimir(List<ErrorValidacion> errores) {
		for (ErrorValidacion error : errores) {
			System.out.println("- " + error.getMensaje());
		}
	}
}
