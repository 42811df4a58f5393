/*
 * Holds a single CNPJ string read by Gson from the JSON key of the same name, with a public field
 * and plain accessors.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class infContratante implements Serializable
{
	@SerializedName("CNPJ")
	@Expose
	public String CNPJ;

	public String getCNPJ()
	{
		return CNPJ;
	}

	public void setCNPJ(String cNPJ)
	{
		CNPJ = cNPJ;
	}
	
}
