package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A single vol; several <vol> elements would arrive as an array and fail to parse.
 */
public class Transp implements Serializable
{

	@SerializedName("vol")
	@Expose
	private Vol	vol;

	public Vol getVol() {
		return vol;
	}

}
