/*
 * Top-level object that Gson reads from JSON whose root holds a mdfeProc key. The whole nested
 * tree hangs off that one field, which stays null if the key is missing.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MDFe implements Serializable
{

	@SerializedName("mdfeProc")
	@Expose
	private MdfeProc	mdfeProc;

	/**
	 * 
	 * @return
	 *         The mdfeProc
	 */
	public MdfeProc getMdfeProc() {
		return mdfeProc;
	}

	/**
	 * 
	 * @param mdfeProc
	 *            The mdfeProc
	 */
	public void setMdfeProc(MdfeProc mdfeProc) {
		this.mdfeProc = mdfeProc;
	}

}
