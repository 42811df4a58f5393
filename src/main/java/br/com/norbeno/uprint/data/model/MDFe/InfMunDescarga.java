package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfMunDescarga implements Serializable
{

	@SerializedName("cMunDescarga")
	@Expose
	private String		cMunDescarga;
	@SerializedName("xMunDescarga")
	@Expose
	private String		xMunDescarga;
	/**
	 * These are plain List fields, so Gson's default adapter needs a JSON array. A single object
	 * only parses if InfNFeDeserializer or InfCTeDeserializer is registered for the list type.
	 */
	@SerializedName("infNFe")
	@Expose
	private List<InfNFe>	infNFe;
	/**
	 * The field name and its type infCTe are spelled the same, and Java resolves them in separate
	 * namespaces.
	 */
	@SerializedName("infCTe")
	@Expose
	private List<infCTe>	infCTe;
	

	/**
	 * 
	 * @return
	 *         The cMunDescarga
	 */
	public String getcMunDescarga() {
		return cMunDescarga;
	}

	/**
	 * 
	 * @param cMunDescarga
	 *            The cMunDescarga
	 */
	public void setcMunDescarga(String cMunDescarga) {
		this.cMunDescarga = cMunDescarga;
	}

	/**
	 * 
	 * @return
	 *         The xMunDescarga
	 */
	public String getxMunDescarga() {
		return xMunDescarga;
	}

	/**
	 * 
	 * @param xMunDescarga
	 *            The xMunDescarga
	 */
	public void setxMunDescarga(String xMunDescarga) {
		this.xMunDescarga = xMunDescarga;
	}

	/**
	 * 
	 * @return
	 *         The InfNFe
	 */
	public List<InfNFe> getInfNFe()
	{
		return infNFe;
	}

	/**
	 * 
	 * @param infNFe
	 *       			nota fiscal eletrônica
	 */
	public void setInfNFe(List<InfNFe> infNFe)
	{
		this.infNFe = infNFe;
	}
	
	/**
	 * 
	 * @return
	 *         The infCTe
	 */
	public List<infCTe>	getInfCTe() 
	{
		return infCTe;
	}

	/**
	 * 
	 * @param infCTe
	 *            	Informações dos documentos vinculados ao manifesto
	 */
	public void setInfCTe(List<infCTe> infCTe) 
	{
		this.infCTe = infCTe;
	}
}
