/*
 * Holds the manifest totals as text: the two document counts plus the cargo quantity and value.
 * They are taken as written in the JSON, with no number parsing, so any arithmetic or formatting
 * is left to the code that reads them.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * qCTe and qNFe may be absent; the printer prints 0 then.
 */
public class Tot implements Serializable
{

	@SerializedName("qCTe")
	@Expose
	private String	qCTe;
	@SerializedName("qNFe")
	@Expose
	private String	qNFe;
	@SerializedName("qCarga")
	@Expose
	private String	qCarga;
	@SerializedName("vCarga")
	@Expose
	private String	vCarga;

	public String getqCTe() {
		return qCTe;
	}

	public String getqNFe() {
		return qNFe;
	}

	public String getqCarga() {
		return qCarga;
	}

	public String getvCarga() {
		return vCarga;
	}

}
