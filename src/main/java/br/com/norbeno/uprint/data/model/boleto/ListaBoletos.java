/*
 * Turns the listaBoletos array into Boleto objects in JSON order; a missing key leaves the list
 * null, while an empty array gives an empty list.
 */
package br.com.norbeno.uprint.data.model.boleto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * {"listaBoletos":[{...},...]}, the JSON inside <boleto>.
 */
public class ListaBoletos implements Serializable
{

	@SerializedName("listaBoletos")
	@Expose
	private List<Boleto>	listaBoletos;

	public List<Boleto> getListaBoletos() {
		return listaBoletos;
	}

}
