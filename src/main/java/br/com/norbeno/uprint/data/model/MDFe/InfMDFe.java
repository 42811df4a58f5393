package br.com.norbeno.uprint.data.model.MDFe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfMDFe implements Serializable
{

	/**
	 * Gson skips static fields, so this only matters to Java serialization, where changing it
	 * stops older serialized instances from being read.
	 */
	private static final long	serialVersionUID	= 5171088847882348755L;
	@SerializedName("ide")
	@Expose
	private Ide					ide;
	@SerializedName("emit")
	@Expose
	private Emit				emit;
	@SerializedName("infModal")
	@Expose
	private InfModal			infModal;
	@SerializedName("infDoc")
	@Expose
	private InfDoc				infDoc;
	@SerializedName("tot")
	@Expose
	private Tot					tot;
	@SerializedName("infAdic")
	@Expose
	private InfAdic				infAdic;
	/**
	 * The keys "_versao" and "_Id" keep their leading underscore in the annotation while the
	 * fields drop it.
	 */
	@SerializedName("_versao")
	@Expose
	private String				versao;
	@SerializedName("_Id")
	@Expose
	private String				id;

	/**
	 * 
	 * @return
	 *         The ide
	 */
	public Ide getIde() {
		return ide;
	}

	/**
	 * 
	 * @param ide
	 *            The ide
	 */
	public void setIde(Ide ide) {
		this.ide = ide;
	}

	/**
	 * 
	 * @return
	 *         The emit
	 */
	public Emit getEmit() {
		return emit;
	}

	/**
	 * 
	 * @param emit
	 *            The emit
	 */
	public void setEmit(Emit emit) {
		this.emit = emit;
	}

	/**
	 * 
	 * @return
	 *         The infModal
	 */
	public InfModal getInfModal() {
		return infModal;
	}

	/**
	 * 
	 * @param infModal
	 *            The infModal
	 */
	public void setInfModal(InfModal infModal) {
		this.infModal = infModal;
	}

	/**
	 * 
	 * @return
	 *         The infDoc
	 */
	public InfDoc getInfDoc() {
		return infDoc;
	}

	/**
	 * 
	 * @param infDoc
	 *            The infDoc
	 */
	public void setInfDoc(InfDoc infDoc) {
		this.infDoc = infDoc;
	}

	/**
	 * 
	 * @return
	 *         The tot
	 */
	public Tot getTot() {
		return tot;
	}

	/**
	 * 
	 * @param tot
	 *            The tot
	 */
	public void setTot(Tot tot) {
		this.tot = tot;
	}

	/**
	 * 
	 * @return
	 *         The infAdic
	 */
	public InfAdic getInfAdic() {
		return infAdic;
	}

	/**
	 * 
	 * @param infAdic
	 *            The infAdic
	 */
	public void setInfAdic(InfAdic infAdic) {
		this.infAdic = infAdic;
	}

	/**
	 * 
	 * @return
	 *         The versao
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * 
	 * @param versao
	 *            The versao
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * 
	 * @return
	 *         The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(String id) {
		this.id = id;
	}

}
