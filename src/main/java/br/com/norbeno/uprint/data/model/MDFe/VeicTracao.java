package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A single condutor; several would arrive as an array and fail to parse.
 */
public class VeicTracao implements Serializable
{

	@SerializedName("placa")
	@Expose
	private String		placa;
	@SerializedName("UF")
	@Expose
	private String		uf;
	@SerializedName("condutor")
	@Expose
	private Condutor	condutor;

	public String getPlaca() {
		return placa;
	}

	public String getUf() {
		return uf;
	}

	public Condutor getCondutor() {
		return condutor;
	}

}
