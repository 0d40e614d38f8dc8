/*
 * Mutable holder that the prevalidation steps pass to one another as their first argument.
 * ValidacionXSD reads the zip from it. ValidacionRUC builds the header from that zip, clears the
 * zip, and stores the header with the informant's name, identification and mail. ValidacionPeriodo
 * reads that header and stores the matching period. Getters return whatever was last set, with no
 * checks.
 */
package ec.gob.sri.anexo.validacion.prevalidacion;

import ec.gob.sri.anexo.validacion.modelo.ErrorValidacion;
import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;
import ec.gob.sri.anexo.validacion.prevalidacion.modelo.CabeceraRecepcionAnexo;

import java.util.List;
import java.util.zip.ZipFile;

/**
 * <ul>
 * <li>Nombre: ContextoPrevalidacion.java</li>
 * </ul>
 * 
 */
public class ContextoPrevalidacion {

	private String razonSocial;	
	private SriPeriodos periodo;
	private String idInformante;
	private String eMail;
	private String tipoIdentificacion;
	/**
	 * Null once ValidacionRUC has read the header, so any step that needs the zip has to run
	 * before that step.
	 */
	private ZipFile archivoZip;	
	/**
	 * Stays null until ValidacionRUC runs, and ValidacionPeriodo dereferences it without a check.
	 */
	private CabeceraRecepcionAnexo cabecera;	
	private List<ErrorValidacion> listaErrores;
	
	public ZipFile getArchivoZip() {
		return archivoZip;
	}
	
	public void setArchivoZip(ZipFile archivoZip) {
		this.archivoZip = archivoZip;
	}
	
	public String getRazonSocial() {
		return razonSocial;
	}
	
	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}
	
	public List<ErrorValidacion> getListaErrores() {
		return listaErrores;
	}
	
	public void setListaErrores(List<ErrorValidacion> listaErrores) {
		this.listaErrores = listaErrores;
	}
	
	public CabeceraRecepcionAnexo getCabecera() {
		return cabecera;
	}
	
	public void setCabecera(CabeceraRecepcionAnexo cabecera) {
		this.cabecera = cabecera;
	}

	public SriPeriodos getPeriodo() {
		return periodo;
	}

	public void setPeriodo(SriPeriodos periodo) {
		this.periodo = periodo;
	}

	public String getIdInformante() {
		return idInformante;
	}

	public void setIdInformante(String idInformante) {
		this.idInformante = idInformante;
	}

	public String getMail() {
		return eMail;
	}

	public void setMail(String eMail) {
		this.eMail = eMail;
	}

	public String getTipoIdentificacion() {
		return tipoIdentificacion;
	}

	public void setTipoIdentificacion(String tipoIdentificacion) {
		this.tipoIdentificacion = tipoIdentificacion;
	}
}
