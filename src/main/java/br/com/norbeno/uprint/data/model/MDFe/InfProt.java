package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds two text values of the protocol element, nProt and dhRecbto, read from the keys of the
 * same names; an absent key leaves its getter returning null.
 */
public class InfProt implements Serializable
{

	@SerializedName("nProt")
	@Expose
	private String	nProt;
	@SerializedName("dhRecbto")
	@Expose
	private String	dhRecbto;

	public String getnProt() {
		return nProt;
	}

	public String getDhRecbto() {
		return dhRecbto;
	}

}
