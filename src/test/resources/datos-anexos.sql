-- Tipos de anexo con su periodicidad (2 mensual, 1 anual) y su XSD
INSERT INTO SRI_OPERATIVOS (CODIGO_OPERATIVO, CODIGO_PERIODICIDAD, ESQUEMA) VALUES ('IVA', 2,
'<xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema">
	<xs:element name="iva">
		<xs:complexType>
			<xs:sequence>
				<xs:element name="TipoIDInformante" type="xs:string"/>
				<xs:element name="IdInformante" type="xs:string"/>
				<xs:element name="Anio" type="xs:int"/>
				<xs:element name="Mes" type="xs:int"/>
				<xs:element name="codigoOperativo" type="xs:string"/>
				<xs:element name="compras" minOccurs="0" maxOccurs="unbounded">
					<xs:complexType>
						<xs:sequence>
							<xs:element name="detalleCompras" maxOccurs="unbounded">
								<xs:complexType>
									<xs:sequence>
										<xs:element name="idProveedor" type="xs:string"/>
										<xs:element name="baseImponible" type="xs:decimal"/>
									</xs:sequence>
								</xs:complexType>
							</xs:element>
						</xs:sequence>
					</xs:complexType>
				</xs:element>
				<xs:element name="ventas" minOccurs="0" maxOccurs="unbounded">
					<xs:complexType>
						<xs:sequence>
							<xs:element name="totalVentas" type="xs:decimal"/>
						</xs:sequence>
					</xs:complexType>
				</xs:element>
			</xs:sequence>
		</xs:complexType>
	</xs:element>
</xs:schema>');
INSERT INTO SRI_OPERATIVOS (CODIGO_OPERATIVO, CODIGO_PERIODICIDAD, ESQUEMA) VALUES ('DIV', 1,
'<xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema">
	<xs:element name="div">
		<xs:complexType>
			<xs:sequence>
				<xs:element name="TipoIDInformante" type="xs:string"/>
				<xs:element name="IdInformante" type="xs:string"/>
				<xs:element name="Anio" type="xs:int"/>
				<xs:element name="Mes" type="xs:int"/>
				<xs:element name="codigoOperativo" type="xs:string"/>
			</xs:sequence>
		</xs:complexType>
	</xs:element>
</xs:schema>');

INSERT INTO SRI_PERIODOS (CODIGO, CODIGO_OPERATIVO, MES, ANIO, DESCRIPCION_PERIODO) VALUES (1, 'IVA', 4, 2025, 'ABRIL 2025');
INSERT INTO SRI_PERIODOS (CODIGO, CODIGO_OPERATIVO, MES, ANIO, DESCRIPCION_PERIODO) VALUES (2, 'IVA', 5, 2025, 'MAYO 2025');
INSERT INTO SRI_PERIODOS (CODIGO, CODIGO_OPERATIVO, MES, ANIO, DESCRIPCION_PERIODO) VALUES (3, 'DIV', 0, 2025, 'ANIO 2025');

-- Validaciones: claseDeValidacion es el nombre del bean IValidacion
INSERT INTO RIG_VALIDACION (CODIGO, CLASE_DE_VALIDACION) VALUES (1, 'ValidacionXSD');
INSERT INTO RIG_VALIDACION (CODIGO, CLASE_DE_VALIDACION) VALUES (2, 'ValidacionRUC');
INSERT INTO RIG_VALIDACION (CODIGO, CLASE_DE_VALIDACION) VALUES (3, 'ValidacionPeriodo');
INSERT INTO RIG_VALIDACION (CODIGO, CLASE_DE_VALIDACION) VALUES (4, 'ValidacionElementoUnico');

INSERT INTO RIG_CADENA_VALIDACION (CODIGO, CODIGO_OPERATIVO, FASE, RUTA) VALUES (1, 'IVA', 'PREVALIDACION', '/iva');
INSERT INTO RIG_CADENA_VALIDACION (CODIGO, CODIGO_OPERATIVO, FASE, RUTA) VALUES (2, 'DIV', 'PREVALIDACION', '/div');
INSERT INTO RIG_CADENA_VALIDACION (CODIGO, CODIGO_OPERATIVO, FASE, RUTA) VALUES (3, 'IVA', 'VALIDACION', '/iva/compras');
INSERT INTO RIG_CADENA_VALIDACION (CODIGO, CODIGO_OPERATIVO, FASE, RUTA) VALUES (4, 'IVA', 'VALIDACION', '/iva/ventas');

INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (1, 1, 1, 1);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (2, 2, 1, 2);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (3, 3, 1, 3);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (4, 1, 2, 1);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (5, 2, 2, 2);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (6, 3, 2, 3);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (7, 1, 3, 4);
INSERT INTO RIG_DETALLE_CADENA_VALIDACION (CODIGO, ORDEN, CODIGO_CADENA, CODIGO_VALIDACION) VALUES (8, 1, 4, 4);

-- Registro de personas: identificaciones y medios de contacto (tipo 3 es correo electronico)
INSERT INTO PER_PERSONA (CODIGO, IDENTIFICACION, NOMBRE_COMPLETO) VALUES (1, '1799999999001', 'COMERCIAL ANDINA DE PRUEBAS S.A.');
INSERT INTO PER_PERSONA (CODIGO, IDENTIFICACION, NOMBRE_COMPLETO) VALUES (2, '0999999999001', 'PEREZ LOPEZ JUAN CARLOS');
INSERT INTO PER_IDENTIFICACION_PERSONA (CODIGO, IDENTIFICACION, TIPO_IDENTIFICACION) VALUES (1, '1799999999001', 'R');
INSERT INTO PER_IDENTIFICACION_PERSONA (CODIGO, IDENTIFICACION, TIPO_IDENTIFICACION) VALUES (2, '0999999999001', 'R');
INSERT INTO PER_MEDIO_CONTACTO (CODIGO, CODIGO_PERSONA, CODIGO_TIPO_MEDIO_CONTACTO, VALOR, FECHA_REGISTRO) VALUES (1, 1, 3, 'contabilidad@andina.ec', '2024-01-15 09:00:00');
INSERT INTO PER_MEDIO_CONTACTO (CODIGO, CODIGO_PERSONA, CODIGO_TIPO_MEDIO_CONTACTO, VALOR, FECHA_REGISTRO) VALUES (2, 1, 3, 'tributacion@andina.ec', '2025-03-01 10:30:00');
INSERT INTO PER_MEDIO_CONTACTO (CODIGO, CODIGO_PERSONA, CODIGO_TIPO_MEDIO_CONTACTO, VALOR, FECHA_REGISTRO) VALUES (3, 1, 1, '022345678', '2025-06-01 08:00:00');
INSERT INTO PER_MEDIO_CONTACTO (CODIGO, CODIGO_PERSONA, CODIGO_TIPO_MEDIO_CONTACTO, VALOR, FECHA_REGISTRO) VALUES (4, 2, 1, '042123456', '2025-02-01 08:00:00');
