package br.com.norbeno.uprint.util;

import java.util.Arrays;

/**
 * ESC/POS constants and the text helpers that build the 48-column rows of the receipts. No helper
 * emits a line break: rows are run together and the printer wraps at 48 columns.
 */
public class PrinterCommands {
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 'a', 0};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 'a', 1};
    public static final byte[] FONT_NORMAL = {0x1B, '!', 0};

    /**
     * Raw text of the first element named exactly tag (case-sensitive), unchanged: entities and
     * CDATA are kept. "" when xml is null, the tag is missing, self-closing or not closed.
     */
    public static String BuscarValorTag(String xml, String tag) {
        String valor = conteudo(xml, tag);
        return valor == null ? "" : valor;
    }

    /** As above, searching only inside the first parent element, which ends at the next closing parent tag. */
    public static String BuscarValorTag(String xml, String tagPai, String tag) {
        return BuscarValorTag(conteudo(xml, tagPai), tag);
    }

    private static String conteudo(String xml, String tag) {
        if (xml == null) {
            return null;
        }
        int pos = xml.indexOf("<" + tag);
        while (pos >= 0) {
            int depois = pos + tag.length() + 1;
            // <tag>, <tag attr...> or <tag/>: any other character means a longer name (<tagX>).
            if (depois < xml.length() && (xml.charAt(depois) == '>' || xml.charAt(depois) == '/' || Character.isWhitespace(xml.charAt(depois)))) {
                int fimAbertura = xml.indexOf('>', depois);
                if (fimAbertura < 0 || xml.charAt(fimAbertura - 1) == '/') {
                    return null;
                }
                int fechamento = xml.indexOf("</" + tag + ">", fimAbertura);
                return fechamento < 0 ? null : xml.substring(fimAbertura + 1, fechamento);
            }
            pos = xml.indexOf("<" + tag, pos + 1);
        }
        return null;
    }

    public static String espacos(int n) {
        char[] espacos = new char[Math.max(n, 0)];
        Arrays.fill(espacos, ' ');
        return new String(espacos);
    }

    /** Exactly n characters: padded with spaces on the left, or the first n kept. */
    public static String pdL(String s, int n) {
        String texto = s == null ? "" : s;
        return texto.length() >= n ? texto.substring(0, n) : espacos(n - texto.length()) + texto;
    }

    /** Exactly n characters: padded with spaces on the right, or the first n kept. */
    public static String pdR(String s, int n) {
        String texto = s == null ? "" : s;
        return texto.length() >= n ? texto.substring(0, n) : texto + espacos(n - texto.length());
    }

    /**
     * Rows of '|' + a cell of largura columns + '|', the text cut every largura characters into
     * further rows. alinhamento: 0 left, 1 right, 2 centred.
     */
    public static String colocarNaCaixa(String texto, int alinhamento, int largura) {
        return emLinhas(texto, alinhamento, largura, "|");
    }

    /** As colocarNaCaixa, with a space in place of each '|'. */
    public static String colocarNaLinha(String texto, int alinhamento, int largura) {
        return emLinhas(texto, alinhamento, largura, " ");
    }

    private static String emLinhas(String texto, int alinhamento, int largura, String borda) {
        String t = texto == null ? "" : texto;
        StringBuilder linhas = new StringBuilder();
        int inicio = 0;
        do {
            String parte = t.substring(inicio, Math.min(inicio + largura, t.length()));
            int falta = largura - parte.length();
            String celula;
            if (alinhamento == 1) {
                celula = espacos(falta) + parte;
            } else if (alinhamento == 2) {
                celula = espacos(falta / 2) + parte + espacos(falta - falta / 2);
            } else {
                celula = parte + espacos(falta);
            }
            linhas.append(borda).append(celula).append(borda);
            inicio += largura;
        } while (inicio < t.length());
        return linhas.toString();
    }
}
