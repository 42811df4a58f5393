/*
 * Holds the identification fields of a note: nature of operation, series, number, the issue and
 * exit date-times, and the note type. All of them stay raw text, so neither date-time is parsed
 * here.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * dhSaiEnt is optional and may be null.
 */
public class Ide implements Serializable
{

	@SerializedName("natOp")
	@Expose
	private String	natOp;
	@SerializedName("serie")
	@Expose
	private String	serie;
	@SerializedName("nNF")
	@Expose
	private String	nNF;
	@SerializedName("dhEmi")
	@Expose
	private String	dhEmi;
	@SerializedName("dhSaiEnt")
	@Expose
	private String	dhSaiEnt;
	/**
	 * tpNF keeps its code as text; nothing here turns it into a label.
	 */
	@SerializedName("tpNF")
	@Expose
	private String	tpNF;

	public String getNatOp() {
		return natOp;
	}

	public String getSerie() {
		return serie;
	}

	public String getNNF() {
		return nNF;
	}

	public String getDhEmi() {
		return dhEmi;
	}

	public String getDhSaiEnt() {
		return dhSaiEnt;
	}

	public String getTpNF() {
		return tpNF;
	}

}
