/*
 * One installment of the charge list: the due date and the value, both kept as the raw JSON text
 * and null when their key is absent.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dup implements Serializable
{

	@SerializedName("dVenc")
	@Expose
	private String	dVenc;
	@SerializedName("vDup")
	@Expose
	private String	vDup;

	public String getDVenc() {
		return dVenc;
	}

	public String getVDup() {
		return vDup;
	}

}
