/*
 * One product of a det line: code, description, NCM, CFOP, unit, quantity, unit price and line
 * value, each kept as the JSON text. Nothing here multiplies qCom by vUnCom or checks the result
 * against vProd, so a line's value is whatever the document states.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Prod implements Serializable
{

	@SerializedName("cProd")
	@Expose
	private String	cProd;
	@SerializedName("xProd")
	@Expose
	private String	xProd;
	@SerializedName("NCM")
	@Expose
	private String	ncm;
	@SerializedName("CFOP")
	@Expose
	private String	cfop;
	@SerializedName("uCom")
	@Expose
	private String	uCom;
	@SerializedName("qCom")
	@Expose
	private String	qCom;
	@SerializedName("vUnCom")
	@Expose
	private String	vUnCom;
	@SerializedName("vProd")
	@Expose
	private String	vProd;

	public String getCProd() {
		return cProd;
	}

	public String getXProd() {
		return xProd;
	}

	public String getNCM() {
		return ncm;
	}

	public String getCFOP() {
		return cfop;
	}

	public String getUCom() {
		return uCom;
	}

	public String getQCom() {
		return qCom;
	}

	public String getVUnCom() {
		return vUnCom;
	}

	public String getVProd() {
		return vProd;
	}

}
