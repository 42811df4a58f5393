package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Root of the XmlToJson form of an NF-e: {"NFe":{...}}.
 */
public class NotaFiscal implements Serializable
{

	@SerializedName("NFe")
	@Expose
	private NFe	nFe;

	public NFe getNFe() {
		return nFe;
	}

}
