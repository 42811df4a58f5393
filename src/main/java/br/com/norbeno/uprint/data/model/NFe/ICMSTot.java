/*
 * Holds eleven monetary totals of the note, each a String taken as written in the JSON, so decimal
 * text such as 150.00 keeps its two places and no rounding happens here. Nothing checks that the
 * amounts agree with each other or with the product lines. Each getter returns its field, or null
 * when its key is absent.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ICMSTot implements Serializable
{

	@SerializedName("vBC")
	@Expose
	private String	vBC;
	@SerializedName("vICMS")
	@Expose
	private String	vICMS;
	@SerializedName("vBCST")
	@Expose
	private String	vBCST;
	@SerializedName("vST")
	@Expose
	private String	vST;
	@SerializedName("vProd")
	@Expose
	private String	vProd;
	@SerializedName("vFrete")
	@Expose
	private String	vFrete;
	@SerializedName("vSeg")
	@Expose
	private String	vSeg;
	@SerializedName("vDesc")
	@Expose
	private String	vDesc;
	@SerializedName("vIPI")
	@Expose
	private String	vIPI;
	@SerializedName("vOutro")
	@Expose
	private String	vOutro;
	/**
	 * vNF is read from its own key; it is not computed from the other totals.
	 */
	@SerializedName("vNF")
	@Expose
	private String	vNF;

	public String getVBC() {
		return vBC;
	}

	public String getVICMS() {
		return vICMS;
	}

	public String getVBCST() {
		return vBCST;
	}

	public String getVST() {
		return vST;
	}

	public String getVProd() {
		return vProd;
	}

	public String getVFrete() {
		return vFrete;
	}

	public String getVSeg() {
		return vSeg;
	}

	public String getVDesc() {
		return vDesc;
	}

	public String getVIPI() {
		return vIPI;
	}

	public String getVOutro() {
		return vOutro;
	}

	public String getVNF() {
		return vNF;
	}

}
