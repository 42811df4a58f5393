/*
 * Groups the parts of a note that Gson reads from infNFe: identification, issuer, recipient,
 * product lines, totals, transport, charges and additional information. Each part is its own
 * mapped type, built in the same parse, and any part missing from the JSON is left null.
 */
package br.com.norbeno.uprint.data.model.NFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * det is a list whose item 0 is the placeholder UmovMeAPI inserts; cobr may be absent.
 */
public class InfNFe implements Serializable
{

	@SerializedName("ide")
	@Expose
	private Ide			ide;
	@SerializedName("emit")
	@Expose
	private Emit		emit;
	@SerializedName("dest")
	@Expose
	private Dest		dest;
	/**
	 * Because det is a List, Gson needs a JSON array here; a bare object makes the whole parse
	 * fail.
	 */
	@SerializedName("det")
	@Expose
	private List<Det>	det;
	@SerializedName("total")
	@Expose
	private Total		total;
	@SerializedName("transp")
	@Expose
	private Transp		transp;
	@SerializedName("cobr")
	@Expose
	private Cobr		cobr;
	@SerializedName("infAdic")
	@Expose
	private InfAdic		infAdic;

	public Ide getIde() {
		return ide;
	}

	public Emit getEmit() {
		return emit;
	}

	public Dest getDest() {
		return dest;
	}

	public List<Det> getDet() {
		return det;
	}

	public Total getTotal() {
		return total;
	}

	public Transp getTransp() {
		return transp;
	}

	public Cobr getCobr() {
		return cobr;
	}

	public InfAdic getInfAdic() {
		return infAdic;
	}

}
