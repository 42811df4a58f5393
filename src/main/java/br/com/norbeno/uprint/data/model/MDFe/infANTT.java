/*
 * Holds the RNTRC string and a nested infContratante object, both filled by Gson from keys with
 * the same names.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class infANTT implements Serializable
{
	/**
	 * The field is public, so code can bypass the accessors. The setter assigns it without this
	 * because its parameter name differs in case.
	 */
	@SerializedName("RNTRC")
	@Expose
	public String RNTRC;
	
	@SerializedName("infContratante")
	@Expose
	public infContratante infContratante;
	
	public String getRNTRC()
	{
		return RNTRC;
	}
	
	public void setRNTRC(String rNTRC)
	{
		RNTRC = rNTRC;
	}
	
	public infContratante getInfContratante()
	{
		return infContratante;
	}
	
	public void setInfContratante(infContratante infContratante)
	{
		this.infContratante = infContratante;
	}
	
}
