/*
 * Holds an issuer address as seven text fields read by Gson from the keys in the annotations.
 * Every field is a String, so values such as nro or CEP keep the text the JSON gives, and nothing
 * here parses or checks them. An absent key leaves its getter returning null.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnderEmit implements Serializable
{

	@SerializedName("xLgr")
	@Expose
	private String	xLgr;
	@SerializedName("nro")
	@Expose
	private String	nro;
	@SerializedName("xBairro")
	@Expose
	private String	xBairro;
	@SerializedName("xMun")
	@Expose
	private String	xMun;
	@SerializedName("UF")
	@Expose
	private String	uf;
	@SerializedName("CEP")
	@Expose
	private String	cep;
	@SerializedName("fone")
	@Expose
	private String	fone;

	public String getxLgr() {
		return xLgr;
	}

	public String getNro() {
		return nro;
	}

	public String getxBairro() {
		return xBairro;
	}

	public String getxMun() {
		return xMun;
	}

	public String getUf() {
		return uf;
	}

	public String getCep() {
		return cep;
	}

	public String getFone() {
		return fone;
	}

}
