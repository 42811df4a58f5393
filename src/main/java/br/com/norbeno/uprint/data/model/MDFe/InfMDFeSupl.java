/*
 * Carries one string that Gson reads from the JSON key qrCodMDFe, with a plain getter and setter.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * field changes alter it.
 */
public class InfMDFeSupl implements Serializable
{

	@SerializedName("qrCodMDFe")
	@Expose
	private String	qrCodMDFe;

	/**
	 * 
	 * @return
	 *         The qrCodMDFe
	 */
	public String getQrCodMDFe() {
		return qrCodMDFe;
	}

	/**
	 * 
	 * @param qrCodMDFe
	 *            The qrCodMDFe
	 */
	public void setQrCodMDFe(String qrCodMDFe) {
		this.qrCodMDFe = qrCodMDFe;
	}

}
