package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnderDest implements Serializable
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

	public String getXLgr() {
		return xLgr;
	}

	public String getNro() {
		return nro;
	}

	public String getXBairro() {
		return xBairro;
	}

	public String getXMun() {
		return xMun;
	}

	public String getUF() {
		return uf;
	}

	public String getCEP() {
		return cep;
	}

	public String getFone() {
		return fone;
	}

}
