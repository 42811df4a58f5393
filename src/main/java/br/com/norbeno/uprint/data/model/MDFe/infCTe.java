/*
 * Carries one string that Gson reads from the chCTe key. InfCTeDeserializer builds lists of these
 * objects.
 */
package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class  infCTe implements Serializable 
{
	
	@SerializedName("chCTe")
	@Expose
	public String chCTe;

	public String getChCTe() 
	{
		return chCTe;
	}

	public void setChCTe(String chCTe)
	{
		this.chCTe = chCTe;
	}
	
}
