/*
 * Wraps the one infMunDescarga object that Gson reads from the JSON under that key.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfDoc implements Serializable
{

	private static final long	serialVersionUID	= -5371100126298322873L;
	/**
	 * This is one nested object, not a list. The getter returns null when the key was absent,
	 * because Gson leaves unmatched fields at their default.
	 */
	@SerializedName("infMunDescarga")
	@Expose
	private InfMunDescarga		infMunDescarga;

	/**
	 * 
	 * @return
	 *         The infMunDescarga
	 */
	public InfMunDescarga getInfMunDescarga() {
		return infMunDescarga;
	}

	/**
	 * 
	 * @param infMunDescarga
	 *            The infMunDescarga
	 */
	public void setInfMunDescarga(InfMunDescarga infMunDescarga) {
		this.infMunDescarga = infMunDescarga;
	}

}
