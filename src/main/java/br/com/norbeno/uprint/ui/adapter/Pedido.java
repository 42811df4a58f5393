/*
 * Holds one order or document row as plain string fields that the list adapters and
 * ListaPedidoViewModel read and display. It is Serializable, so a whole instance can be written
 * with Java serialization.
 */
package br.com.norbeno.uprint.ui.adapter;

import java.io.Serializable;

public class Pedido implements Serializable {
    /**
     * Key that PedidoRecyclerViewAdapter uses to match rows between list updates and to find the
     * highlighted order; a null code never matches.
     */
    private String codigo;
    /**
     * When non-null, PedidoAdapter shows only this text in the row and hides the name and date
     * labels.
     */
    private String descricao;
    private String clienteNome;
    private String clienteCodigo;
    /**
     * Kept as text; ListaPedidoViewModel parses it with the pattern dd/MM/yyyy HH:mm:ss when
     * sorting by date.
     */
    private String dataHoraEmissao;
    private String activityHistoryHierarchical;
    private String nfe;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getClienteNome() {
        return clienteNome;
    }

    public void setClienteNome(String clienteNome) {
        this.clienteNome = clienteNome;
    }

    public String getClienteCodigo() {
        return clienteCodigo;
    }

    public void setClienteCodigo(String clienteCodigo) {
        this.clienteCodigo = clienteCodigo;
    }

    public String getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(String dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public String getActivityHistoryHierarchical() {
        return activityHistoryHierarchical;
    }

    public void setActivityHistoryHierarchical(String activityHistoryHierarchical) {
        this.activityHistoryHierarchical = activityHistoryHierarchical;
    }

    public String getNfe() {
        return nfe;
    }

    public void setNfe(String nfe) {
        this.nfe = nfe;
    }

    public String getBoleto() {
        return boleto;
    }

    public void setBoleto(String boleto) {
        this.boleto = boleto;
    }

    private String boleto;

    public String getUrlPublic() {
        return urlPublic;
    }

    public void setUrlPublic(String urlPublic) {
        this.urlPublic = urlPublic;
    }

    private String urlPublic;

    private String mdfe;

    /**
     * Unlike the other getters, this never returns null: an unset value reads as an empty string,
     * so callers can call string methods on the result directly.
     */
    public String getMdfe() {
        return mdfe != null ? mdfe : "";
    }

    public void setMdfe(String mdfe) {
        this.mdfe = mdfe;
    }
}
