/*
 * Wraps the ICMSTot group; getICMSTot() returns null when the JSON has no ICMSTot key.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Total implements Serializable
{

	@SerializedName("ICMSTot")
	@Expose
	private ICMSTot	icmsTot;

	public ICMSTot getICMSTot() {
		return icmsTot;
	}

}
