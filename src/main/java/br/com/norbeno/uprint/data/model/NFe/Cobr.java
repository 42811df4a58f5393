package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * dup is a list whose first item is the placeholder UmovMeAPI inserts.
 */
public class Cobr implements Serializable
{

	@SerializedName("dup")
	@Expose
	private List<Dup>	dup;

	public List<Dup> getDup() {
		return dup;
	}

}
