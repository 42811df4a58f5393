/*
 * Holds the identification fields of a manifest: model, series, number, issue date-time and the
 * start and end states. Each is kept as raw text, so dhEmi is not parsed here. Gson skips JSON
 * keys that have no field, which is how the repeating groups are dropped without error.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * infMunCarrega and infPercurso are left out: they repeat, as an object or an array.
 */
public class Ide implements Serializable
{

	@SerializedName("mod")
	@Expose
	private String	mod;
	@SerializedName("serie")
	@Expose
	private String	serie;
	@SerializedName("nMDF")
	@Expose
	private String	nMDF;
	@SerializedName("dhEmi")
	@Expose
	private String	dhEmi;
	@SerializedName("UFIni")
	@Expose
	private String	ufIni;
	@SerializedName("UFFim")
	@Expose
	private String	ufFim;

	public String getMod() {
		return mod;
	}

	public String getSerie() {
		return serie;
	}

	public String getnMDF() {
		return nMDF;
	}

	public String getDhEmi() {
		return dhEmi;
	}

	public String getUFIni() {
		return ufIni;
	}

	public String getUFFim() {
		return ufFim;
	}

}
