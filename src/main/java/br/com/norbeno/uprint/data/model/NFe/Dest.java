/*
 * Holds the recipient of a note: CNPJ, name, IE and the address, each read by Gson from the key in
 * its annotation. The address is an EnderDest, which adds nothing to EnderEmit, so it has the same
 * keys and getters as the issuer's address.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * IE is optional and may be null; a CPF recipient leaves CNPJ null.
 */
public class Dest implements Serializable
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
	@SerializedName("enderDest")
	@Expose
	private EnderDest	enderDest;

	public String getCNPJ() {
		return cnpj;
	}

	public String getXNome() {
		return xNome;
	}

	public String getIE() {
		return ie;
	}

	public EnderDest getEnderDest() {
		return enderDest;
	}

}
