package br.com.norbeno.uprint.util;

import static br.com.norbeno.uprint.util.PrinterCommands.BuscarValorTag;
import static br.com.norbeno.uprint.util.PrinterCommands.colocarNaCaixa;
import static br.com.norbeno.uprint.util.PrinterCommands.colocarNaLinha;
import static br.com.norbeno.uprint.util.PrinterCommands.pdL;
import static br.com.norbeno.uprint.util.PrinterCommands.pdR;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules the DANFE/DAMDFE layouts and the uMov.me parsing rely on. */
public class PrinterCommandsTest {
    private static final int ESQUERDA = 0, DIREITA = 1, CENTRAL = 2;

    private static String sp(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    @Test
    public void pdLAndPdRGiveExactlyNCharacters() {
        // pdL pads on the left (item numbers become "001"), pdR on the right; longer text keeps its first n.
        assertEquals("001", pdL("1", 3).replace(" ", "0"));
        assertEquals("    403.00", pdL("403.00", 10));
        assertEquals("84069000-ARROZ", pdL("84069000-ARROZ TIPO 1", 14));
        assertEquals("  ", pdL(null, 2));
        assertEquals("Mercado" + sp(28), pdR("Mercado", 35));
        assertEquals("Armazem", pdR("Armazem Santa Clara Ltda", 7));
        assertEquals(sp(4), pdR(null, 4));
        // The destinatario row 1 + 35 + 12 fills the 48 columns.
        assertEquals(48, ("|" + pdR("Mercado Bom Preco Ltda", 35) + pdL("31415926000171", 12)).length());
    }

    @Test
    public void colocarNaCaixaAndNaLinhaBuild48ColumnRowsThatWrap() {
        assertEquals("|ABC" + sp(43) + "|", colocarNaCaixa("ABC", ESQUERDA, 46));
        assertEquals("|" + sp(43) + "ABC|", colocarNaCaixa("ABC", DIREITA, 46));
        String chave = "43261231415926000171550010000015021000015024";
        assertEquals("| " + chave + " |", colocarNaCaixa(chave, CENTRAL, 46));
        // Odd padding: the extra space goes to the right.
        assertEquals(" " + sp(20) + "TESTE" + sp(21) + " ", colocarNaLinha("TESTE", CENTRAL, 46));
        // Leading spaces and '|' inside the text are kept.
        String cabecalho = " FL  | UF CARREGA.  |  UF DESCARREG |";
        assertEquals("|" + cabecalho + sp(9) + "|", colocarNaCaixa(cabecalho, ESQUERDA, 46));
        // Exactly 46 characters: one row, no blank row after it.
        String cheia = "1234567890123456789012345678901234567890123456";
        assertEquals("|" + cheia + "|", colocarNaCaixa(cheia, ESQUERDA, 46));
        // Longer text wraps into further rows run together, each aligned and 48 wide, no line break.
        String assinatura = "____/_____/_____  ______________________________";
        assertEquals("|" + assinatura.substring(0, 46) + "|" + "|" + sp(44) + "__|", colocarNaCaixa(assinatura, DIREITA, 46));
        String manifesto = "Manifesto Eletronico de " + sp(10) + " Numero 12345";
        assertEquals(" " + manifesto.substring(0, 46) + " " + " " + manifesto.substring(46) + sp(45) + " ",
                colocarNaLinha(manifesto, ESQUERDA, 46));
        // Null or empty text gives one blank row.
        assertEquals("|" + sp(46) + "|", colocarNaCaixa(null, ESQUERDA, 46));
        assertEquals(sp(48), colocarNaLinha("", ESQUERDA, 46));
    }

    @Test
    public void buscarValorTagMatchesExactNamesInsideTheParentAndGivesEmptyWhenMissing() {
        String historico = "<activityHistory><id>7101</id><startTimeOnSystem>2026-12-10T09:15:00</startTimeOnSystem>"
                + "<activityHistoryItems><id>1</id></activityHistoryItems>"
                + "<agent><alternativeIdentifier>5</alternativeIdentifier><name>Joao Pereira</name></agent>"
                + "<serviceLocal code=\"x\"><alternativeIdentifier>101</alternativeIdentifier>"
                + "<corporateName>Mercado &amp; Cia</corporateName></serviceLocal>"
                + "<activity><alternativeIdentifier>PEDIDO_VENDA</alternativeIdentifier></activity></activityHistory>";
        // "activity" is not "activityHistory", and the lookup stays inside the parent.
        assertEquals("PEDIDO_VENDA", BuscarValorTag(historico, "activity", "alternativeIdentifier"));
        assertEquals("101", BuscarValorTag(historico, "serviceLocal", "alternativeIdentifier"));
        assertEquals("5", BuscarValorTag(historico, "agent", "alternativeIdentifier"));
        assertEquals("2026-12-10T09:15:00", BuscarValorTag(historico, "activityHistory", "startTimeOnSystem"));
        assertEquals("7101", BuscarValorTag(historico, "id"));
        // Content is verbatim: entities are not decoded.
        assertEquals("Mercado &amp; Cia", BuscarValorTag(historico, "serviceLocal", "corporateName"));

        String documento = "<customEntityEntry><nfeProc>p</nfeProc><NFe>n</NFe><nfe>&lt;NFe&gt;1&lt;/NFe&gt;</nfe>"
                + "<boleto__xml>x</boleto__xml><boleto>&lt;boleto&gt;{}&lt;/boleto&gt;</boleto><mdfeProc>m</mdfeProc><mdfe/>"
                + "</customEntityEntry>";
        assertEquals("&lt;NFe&gt;1&lt;/NFe&gt;", BuscarValorTag(documento, "nfe"));
        assertEquals("n", BuscarValorTag(documento, "NFe"));
        assertEquals("&lt;boleto&gt;{}&lt;/boleto&gt;", BuscarValorTag(documento, "boleto"));
        assertEquals("", BuscarValorTag(documento, "mdfe"));
        String lista = "<result><size>1</size><entries><entry id=\"42\" link=\"/activityHistory/42.xml\"/></entries></result>";
        assertEquals("<entry id=\"42\" link=\"/activityHistory/42.xml\"/>", BuscarValorTag(lista, "entries"));

        // Missing: absent tag, tag outside the parent, absent parent, null or non-XML input.
        assertEquals("", BuscarValorTag(historico, "urlPublic"));
        assertEquals("", BuscarValorTag(historico, "agent", "corporateName"));
        assertEquals("", BuscarValorTag(historico, "schedule", "id"));
        assertEquals("", BuscarValorTag(null, "size"));
        assertEquals("", BuscarValorTag(null, "agent", "name"));
        assertEquals("", BuscarValorTag("content://com.trevisan.umovandroid.provider/7101", "connectorParameter"));
    }
}
