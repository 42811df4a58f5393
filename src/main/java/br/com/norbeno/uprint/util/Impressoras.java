package br.com.norbeno.uprint.util;

/**
 * A paired printer as listed in the printer spinner and stored with Gson in the "config"
 * preferences. Id 0 is the "NAO SELECIONADO" entry.
 */
public class Impressoras {
    private int id;
    private String nome;
    private String mac;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** The spinner shows this; a device without a name shows as blank. */
    @Override
    public String toString() {
        return nome == null ? "" : nome;
    }
}
