package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product line; the placeholder item 0 has no prod.
 */
public class Det implements Serializable
{

	@SerializedName("prod")
	@Expose
	private Prod	prod;

	public Prod getProd() {
		return prod;
	}

}
