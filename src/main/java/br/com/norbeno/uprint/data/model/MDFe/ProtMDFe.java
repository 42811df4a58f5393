/*
 * Wraps the one infProt object, which Gson builds as an InfProt; a missing key leaves getInfProt()
 * returning null.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProtMDFe implements Serializable
{

	@SerializedName("infProt")
	@Expose
	private InfProt	infProt;

	public InfProt getInfProt() {
		return infProt;
	}

}
