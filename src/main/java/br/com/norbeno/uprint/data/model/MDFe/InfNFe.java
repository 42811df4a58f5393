/*
 * Keeps only the access key chNFe of a document; Gson drops every other key of the object, and a
 * missing chNFe gives null.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One document of infMunDescarga, built by InfNFeDeserializer.
 */
public class InfNFe implements Serializable
{

	@SerializedName("chNFe")
	@Expose
	private String	chNFe;

	public String getChNFe() {
		return chNFe;
	}

}
