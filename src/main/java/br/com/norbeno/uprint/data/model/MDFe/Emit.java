/*
 * Holds the issuer of a manifest: CNPJ, IE, name and the nested address, each read by Gson from
 * the key in its annotation and null when absent. EnderEmit is Serializable too, so the whole
 * issuer can go through Java serialization.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Emit implements Serializable
{

	@SerializedName("CNPJ")
	@Expose
	private String		cnpj;
	@SerializedName("IE")
	@Expose
	private String		ie;
	@SerializedName("xNome")
	@Expose
	private String		xNome;
	@SerializedName("enderEmit")
	@Expose
	private EnderEmit	enderEmit;

	public String getCnpj() {
		return cnpj;
	}

	public String getIe() {
		return ie;
	}

	public String getxNome() {
		return xNome;
	}

	public EnderEmit getEnderEmit() {
		return enderEmit;
	}

}
