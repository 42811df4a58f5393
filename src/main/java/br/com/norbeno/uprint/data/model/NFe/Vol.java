/*
 * Holds the volume count qVol as raw text, or null when the key is absent.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vol implements Serializable
{

	@SerializedName("qVol")
	@Expose
	private String	qVol;

	public String getQVol() {
		return qVol;
	}

}
