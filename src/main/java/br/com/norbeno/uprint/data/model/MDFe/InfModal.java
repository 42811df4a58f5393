/*
 * Pairs a version string with the nested Rodo object. Gson fills both from the JSON keys
 * _versaoModal and rodo, and the accessors read and replace them directly.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfModal implements Serializable
{

	private static final long	serialVersionUID	= -429658365153037127L;
	/**
	 * The underscore key is matched only through this annotation. Renaming the field keeps parsing
	 * intact, but changing the key string does not.
	 */
	@SerializedName("_versaoModal")
	@Expose
	private String				versaoModal;
	@SerializedName("rodo")
	@Expose
	private Rodo				rodo;

	/**
	 * 
	 * @return
	 *         The rodo
	 */
	public Rodo getRodo() {
		return rodo;
	}

	/**
	 * 
	 * @param rodo
	 *            The rodo
	 */
	public void setRodo(Rodo rodo) {
		this.rodo = rodo;
	}

	/**
	 * 
	 * @return
	 *         The versaoModal
	 */
	public String getVersaoModal() {
		return versaoModal;
	}

	/**
	 * 
	 * @param versaoModal
	 *            The versaoModal
	 */
	public void setVersaoModal(String versaoModal) {
		this.versaoModal = versaoModal;
	}

}
