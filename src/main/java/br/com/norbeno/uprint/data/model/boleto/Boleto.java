/*
 * Carries one boleto: the bank and beneficiary data (cedente), the charge terms, the payer
 * (sacado), the printable slip fields and both forms of the barcode. Each field is a String copied
 * from the JSON key in its annotation, so dates, amounts and digit strings arrive unparsed and
 * unchecked, and an absent key leaves its getter returning null. The class only holds data; all
 * formatting and layout belong to the code that reads it.
 */
package br.com.norbeno.uprint.data.model.boleto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One boleto of ListaBoletos, as ImprimirBoleto reads it.
 */
public class Boleto implements Serializable
{

	/**
	 * bancoCodigo is text, so leading zeros survive as long as the JSON gives the code as a quoted
	 * string.
	 */
	@SerializedName("bancoCodigo")
	@Expose
	private String	bancoCodigo;
	@SerializedName("cedenteNome")
	@Expose
	private String	cedenteNome;
	@SerializedName("cedenteCNPJ")
	@Expose
	private String	cedenteCNPJ;
	@SerializedName("cedenteAgencia")
	@Expose
	private String	cedenteAgencia;
	@SerializedName("cedenteConta")
	@Expose
	private String	cedenteConta;
	/**
	 * juros, multa and desconto are three separate texts; nothing here works out a charge from
	 * them or from dataVencimento.
	 */
	@SerializedName("juros")
	@Expose
	private String	juros;
	@SerializedName("multa")
	@Expose
	private String	multa;
	@SerializedName("desconto")
	@Expose
	private String	desconto;
	@SerializedName("dataVencimento")
	@Expose
	private String	dataVencimento;
	@SerializedName("nossoNumero")
	@Expose
	private String	nossoNumero;
	@SerializedName("numeroDocumento")
	@Expose
	private String	numeroDocumento;
	/**
	 * valorDocumento is the amount as written, for example 150.00; it is never parsed, so its
	 * decimal separator is whatever the JSON used.
	 */
	@SerializedName("valorDocumento")
	@Expose
	private String	valorDocumento;
	/**
	 * sacadoCPFCNPJ holds either kind of taxpayer id in one field; telling a CPF from a CNPJ is
	 * left to the code that reads it.
	 */
	@SerializedName("sacadoCPFCNPJ")
	@Expose
	private String	sacadoCPFCNPJ;
	@SerializedName("sacadoNome")
	@Expose
	private String	sacadoNome;
	@SerializedName("sacadoEndereco")
	@Expose
	private String	sacadoEndereco;
	@SerializedName("sacadoCidade")
	@Expose
	private String	sacadoCidade;
	@SerializedName("sacadoUF")
	@Expose
	private String	sacadoUF;
	@SerializedName("sacadoCEP")
	@Expose
	private String	sacadoCEP;
	@SerializedName("sacadoIE")
	@Expose
	private String	sacadoIE;
	/**
	 * linhaDigitavel and codigoBarras are two independent strings; nothing here derives one from
	 * the other or checks that they match.
	 */
	@SerializedName("linhaDigitavel")
	@Expose
	private String	linhaDigitavel;
	@SerializedName("localPagamento")
	@Expose
	private String	localPagamento;
	@SerializedName("dataDocumento")
	@Expose
	private String	dataDocumento;
	@SerializedName("especieDocumento")
	@Expose
	private String	especieDocumento;
	@SerializedName("aceite")
	@Expose
	private String	aceite;
	@SerializedName("dataProcessamento")
	@Expose
	private String	dataProcessamento;
	@SerializedName("usoDoBanco")
	@Expose
	private String	usoDoBanco;
	@SerializedName("carteira")
	@Expose
	private String	carteira;
	@SerializedName("especieMoeda")
	@Expose
	private String	especieMoeda;
	/**
	 * quantidade and valor are read from their own keys and are separate from valorDocumento.
	 */
	@SerializedName("quantidade")
	@Expose
	private String	quantidade;
	@SerializedName("valor")
	@Expose
	private String	valor;
	/**
	 * Only two description lines have fields; a further description key in the JSON has no field,
	 * and Gson drops it.
	 */
	@SerializedName("descricaolinha1")
	@Expose
	private String	descricaolinha1;
	@SerializedName("descricaolinha2")
	@Expose
	private String	descricaolinha2;
	/**
	 * codigoBarras gets no check of length or digits, and as a String it keeps leading zeros when
	 * the JSON quotes it.
	 */
	@SerializedName("codigoBarras")
	@Expose
	private String	codigoBarras;

	public String getBancoCodigo() {
		return bancoCodigo;
	}

	public String getCedenteNome() {
		return cedenteNome;
	}

	public String getCedenteCNPJ() {
		return cedenteCNPJ;
	}

	public String getCedenteAgencia() {
		return cedenteAgencia;
	}

	public String getCedenteConta() {
		return cedenteConta;
	}

	public String getJuros() {
		return juros;
	}

	public String getMulta() {
		return multa;
	}

	public String getDesconto() {
		return desconto;
	}

	public String getDataVencimento() {
		return dataVencimento;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public String getValorDocumento() {
		return valorDocumento;
	}

	public String getSacadoCPFCNPJ() {
		return sacadoCPFCNPJ;
	}

	public String getSacadoNome() {
		return sacadoNome;
	}

	public String getSacadoEndereco() {
		return sacadoEndereco;
	}

	public String getSacadoCidade() {
		return sacadoCidade;
	}

	public String getSacadoUF() {
		return sacadoUF;
	}

	public String getSacadoCEP() {
		return sacadoCEP;
	}

	public String getSacadoIE() {
		return sacadoIE;
	}

	public String getLinhaDigitavel() {
		return linhaDigitavel;
	}

	public String getLocalPagamento() {
		return localPagamento;
	}

	public String getDataDocumento() {
		return dataDocumento;
	}

	public String getEspecieDocumento() {
		return especieDocumento;
	}

	public String getAceite() {
		return aceite;
	}

	public String getDataProcessamento() {
		return dataProcessamento;
	}

	public String getUsoDoBanco() {
		return usoDoBanco;
	}

	public String getCarteira() {
		return carteira;
	}

	public String getEspecieMoeda() {
		return especieMoeda;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public String getValor() {
		return valor;
	}

	public String getDescricaolinha1() {
		return descricaolinha1;
	}

	public String getDescricaolinha2() {
		return descricaolinha2;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

}
