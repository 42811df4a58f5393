package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MdfeProc implements Serializable
{

	private static final long	serialVersionUID	= -7773198023308376848L;
	/**
	 * The "MDFe" key maps to MDFe__1. Using the outer MDFe class here would instead expect a
	 * nested "mdfeProc" key.
	 */
	@SerializedName("MDFe")
	@Expose
	private MDFe__1				mDFe;
	@SerializedName("protMDFe")
	@Expose
	private ProtMDFe			protMDFe;
	@SerializedName("_versao")
	@Expose
	private String				versao;
	/**
	 * Kept as an ordinary string from the "_xmlns" key, and nothing here checks its value.
	 */
	@SerializedName("_xmlns")
	@Expose
	private String				xmlns;

	/**
	 * 
	 * @return
	 *         The mDFe
	 */
	public MDFe__1 getMDFe() {
		return mDFe;
	}

	/**
	 * 
	 * @param mDFe
	 *            The MDFe
	 */
	public void setMDFe(MDFe__1 mDFe) {
		this.mDFe = mDFe;
	}

	/**
	 * 
	 * @return
	 *         The protMDFe
	 */
	public ProtMDFe getProtMDFe() {
		return protMDFe;
	}

	/**
	 * 
	 * @param protMDFe
	 *            The protMDFe
	 */
	public void setProtMDFe(ProtMDFe protMDFe) {
		this.protMDFe = protMDFe;
	}

	/**
	 * 
	 * @return
	 *         The xmlns
	 */
	public String getXmlns() {
		return xmlns;
	}

	/**
	 * 
	 * @param xmlns
	 *            The xmlns
	 */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * 
	 * @return
	 *         The versao
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * 
	 * @param versao
	 *            The versao
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

}
