/*
 * Joins the manifest body and its supplement, which Gson builds from the nested infMDFe and
 * infMDFeSupl objects in a single parse; either getter returns null when its key is missing.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The inner "MDFe" key of mdfeProc.
 */
public class MDFe__1 implements Serializable
{

	@SerializedName("infMDFe")
	@Expose
	private InfMDFe		infMDFe;
	@SerializedName("infMDFeSupl")
	@Expose
	private InfMDFeSupl	infMDFeSupl;

	public InfMDFe getInfMDFe() {
		return infMDFe;
	}

	public InfMDFeSupl getInfMDFeSupl() {
		return infMDFeSupl;
	}

}
