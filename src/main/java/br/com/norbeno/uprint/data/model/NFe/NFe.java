package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The NFe element; only infNFe is read.
 */
public class NFe implements Serializable
{

	@SerializedName("infNFe")
	@Expose
	private InfNFe	infNFe;

	public InfNFe getInfNFe() {
		return infNFe;
	}

}
