/*
 * Holds the free-text infCpl of the note as a single String, or null when the key is absent.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfAdic implements Serializable
{

	@SerializedName("infCpl")
	@Expose
	private String	infCpl;

	public String getInfCpl() {
		return infCpl;
	}

}
