/*
 * Holds the issuer of a note: CNPJ, name, IE and address, read from the annotated keys and null
 * when absent. Its EnderEmit is this package's type, whose getters are upper-case, such as
 * getXLgr.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Emit implements Serializable
{

	@SerializedName("CNPJ")
	@Expose
	private String		cnpj;
	@SerializedName("xNome")
	@Expose
	private String		xNome;
	@SerializedName("IE")
	@Expose
	private String		ie;
	@SerializedName("enderEmit")
	@Expose
	private EnderEmit	enderEmit;

	public String getCNPJ() {
		return cnpj;
	}

	public String getXNome() {
		return xNome;
	}

	public String getIE() {
		return ie;
	}

	public EnderEmit getEnderEmit() {
		return enderEmit;
	}

}
