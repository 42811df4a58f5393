/*
 * Groups two nested objects that Gson reads under the JSON keys infANTT and veicTracao. Either
 * getter returns null when its key was absent from the JSON.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rodo implements Serializable
{

	/**
	 * The field and its type share the name infANTT. Java tells them apart by context, so the
	 * declaration, the getter and the setter parameter all compile.
	 */
	@SerializedName("infANTT")
	@Expose
	private infANTT	infANTT;
	@SerializedName("veicTracao")
	@Expose
	private VeicTracao	veicTracao;

	/**
	 * 
	 * @return
	 *         The veicTracao
	 */
	public VeicTracao getVeicTracao() {
		return veicTracao;
	}

	/**
	 * 
	 * @param veicTracao
	 *            The veicTracao
	 */
	public void setVeicTracao(VeicTracao veicTracao) {
		this.veicTracao = veicTracao;
	}

	/**
	 * 
	 * @return
	 *         The infANTT
	 */
	public infANTT getInfANTT()
	{
		return infANTT;
	}

	/**
	 * 
	 * @param infANTT
	 *            the infANTT
	 */
	public void setInfANTT(infANTT infANTT)
	{
		this.infANTT = infANTT;
	}
}
