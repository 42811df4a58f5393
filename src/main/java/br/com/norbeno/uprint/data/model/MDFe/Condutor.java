/*
 * Holds two strings that Gson fills from the JSON keys xNome and CPF, with accessors that read and
 * replace them without any checks.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Condutor implements Serializable
{

	private static final long serialVersionUID = -1186791783349550374L;
	@SerializedName("xNome")
	@Expose
	private String xNome;
	/**
	 * The JSON key is upper case and the field is not, so this annotation is what lets Gson match
	 * CPF to cpf.
	 */
	@SerializedName("CPF")
	@Expose
	private String cpf;

	/**
	 * 
	 * @return
	 *     The xNome
	 */
	public String getxNome() {
		return xNome;
	}

	/**
	 * 
	 * @param xNome
	 *     The xNome
	 */
	public void setxNome(String xNome) {
		this.xNome = xNome;
	}

	/**
	 * 
	 * @return
	 *     The cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * 
	 * @param cpf
	 *     The CPF
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

}
