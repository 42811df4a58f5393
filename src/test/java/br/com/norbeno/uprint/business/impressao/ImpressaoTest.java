package br.com.norbeno.uprint.business.impressao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.data.model.NFe.NotaFiscal;
import br.com.norbeno.uprint.data.model.boleto.Boleto;
import br.com.norbeno.uprint.data.model.boleto.ListaBoletos;
import br.com.norbeno.uprint.util.BluetoothPrinter;

import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import inputservice.NfePrinter.BMap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/** The label, boleto and collected-data printers and the NF-e financial rows. */
@RunWith(RobolectricTestRunner.class)
public class ImpressaoTest {
    private static final String SEPARADOR = "|______________|_______________|_______________|";

    @Before
    public void setUp() throws Exception {
        Stands.startUmovMe();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label is drawn on a Canvas
    public void etiquetaDeTesteChegaComoUmaImagem300x170() throws Exception {
        BluetoothDevice impressora = Stands.pairPrinters()[1];
        ByteArrayOutputStream saida = Stands.printerOutput(impressora);
        BluetoothPrinter printer = new BluetoothPrinter(impressora);
        boolean[] conectada = new boolean[1];
        printer.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
            @Override
            public void onConnected() {
                conectada[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        Stands.await(() -> conectada[0]);

        assertTrue(new ImprimirEtiqueta().imprimir(printer, RuntimeEnvironment.getApplication()));
        Stands.await(() -> Stands.printed(saida).endsWith("\n\n\n\n\n"));
        byte[] recebido = Stands.received(saida);
        List<int[][]> imagens = Stands.printerImages(recebido);
        assertEquals(1, imagens.size());
        // GS v 0 with 38 bytes (300 dots rounded up to whole bytes) per row and 170 rows.
        assertTrue(new String(recebido, StandardCharsets.ISO_8859_1).contains("\u001Dv0\u0000\u0026\u0000\u00AA\u0000"));
        assertEquals("2015413049179", Stands.readCode(imagens.get(0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the boleto is drawn on a Canvas
    public void boletoCompartilhadoComoImagem() throws Exception {
        Boleto boleto = new Gson().fromJson(Stands.order("101").getBoleto(), ListaBoletos.class).getListaBoletos().get(0);
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();

        new ImprimirBoleto().imprimirPDF(tela, boleto);

        List<ShadowContentResolver.InsertStatement> inseridas = shadowOf(tela.getContentResolver()).getInsertStatements();
        assertEquals(1, inseridas.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inseridas.get(0).getUri());
        assertEquals("109/00015021-1", inseridas.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Intent chooser = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/jpeg", envio.getType());
        Uri imagem = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(imagem.toString(), imagem.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void glifoDoAVemDaTabelaPeloIndiceDoChar() {
        String chaves = new String(BMap.alphaC);
        assertEquals(BMap.alpha.length, chaves.length());
        int indice = chaves.indexOf('A');
        byte[][] glifo = BMap.alpha[indice];
        assertSame(BMap.A, glifo);
        assertSame(BMap.B, BMap.alpha[chaves.indexOf('B')]);
        assertEquals(16, glifo.length);
        int[] linhas = linhas(glifo);
        // Like its neighbours B and C in the table, the glyph fills rows 0-13 and leaves 14-15 blank.
        for (byte[][] g : new byte[][][]{glifo, BMap.alpha[indice + 1], BMap.alpha[indice + 2]}) {
            int[] l = linhas(g);
            assertTrue(l[0] != 0 && l[13] != 0 && l[14] == 0 && l[15] == 0);
        }
        // An A stored bottom row first: two separate legs in row 0, a full crossbar, a narrow apex in row 13.
        assertEquals(2, trechos(linhas[0]));
        assertEquals(1, trechos(linhas[5]));
        assertTrue(Integer.bitCount(linhas[5]) >= 8);
        assertEquals(1, trechos(linhas[13]));
        assertTrue(Integer.bitCount(linhas[13]) <= 3);
        assertTrue(Integer.numberOfLeadingZeros(linhas[0]) < Integer.numberOfLeadingZeros(linhas[13])
                && Integer.numberOfTrailingZeros(linhas[0]) < Integer.numberOfTrailingZeros(linhas[13]));
    }

    @Test
    public void linhasFinanceirasDeUmaDuasETresParcelas() {
        String xml = Stands.order("101").getNfe();
        assertTrue(xml.contains("</fat><dup><nDup>TESTE</nDup>"));
        String soMarcador = xml.replaceAll("<dup><nDup>0\\d\\d</nDup>.*?</dup>", "");
        String[] parcelas = {dup("2027-01-09", "201.50"), dup("2027-02-08", "201.50"), dup("2027-03-10", "1234.5")};

        assertEquals(Arrays.asList("|Dt: 09/01/2027|               |               |",
                        "|Vlr:    201,50|               |               |", SEPARADOR),
                financeiro(soMarcador.replace("</cobr>", parcelas[0] + "</cobr>")));
        assertEquals(Arrays.asList("|Dt: 09/01/2027|Dt.: 08/02/2027|               |",
                        "|Vlr:    201,50|Vlr:     201,50|               |", SEPARADOR),
                financeiro(soMarcador.replace("</cobr>", parcelas[0] + parcelas[1] + "</cobr>")));
        assertEquals(Arrays.asList("|Dt: 09/01/2027|Dt.: 08/02/2027|Dt.: 10/03/2027|",
                        "|Vlr:    201,50|Vlr:     201,50|Vlr:   1.234,50|", SEPARADOR),
                financeiro(soMarcador.replace("</cobr>", parcelas[0] + parcelas[1] + parcelas[2] + "</cobr>")));
    }

    private static String dup(String vencimento, String valor) {
        return "<dup><nDup>9</nDup><dVenc>" + vencimento + "</dVenc><vDup>" + valor + "</vDup></dup>";
    }

    /** The rows between "DADOS FINANCEIROS" and "PRODUTOS" of the DANFE text, each 48 columns. */
    private static List<String> financeiro(String xml) {
        NotaFiscal nota = new Gson().fromJson(new XmlToJson.Builder(xml).build().toString(), NotaFiscal.class);
        List<String> texto = Arrays.asList(new ImprimirNotaFiscal().gerarTextoNotaFiscal(nota, xml, false).split("\n"));
        int inicio = 0;
        while (!texto.get(inicio).contains("DADOS FINANCEIROS")) {
            inicio++;
        }
        int fim = inicio;
        while (!texto.get(fim).contains("PRODUTOS")) {
            fim++;
        }
        List<String> linhas = texto.subList(inicio + 1, fim);
        for (String linha : linhas) {
            assertEquals(linha, 48, linha.length());
        }
        return linhas;
    }

    /** Each row of a glyph as a 16-bit pattern, leftmost dot in the high bit. */
    private static int[] linhas(byte[][] glifo) {
        int[] linhas = new int[glifo.length];
        for (int r = 0; r < glifo.length; r++) {
            assertEquals(2, glifo[r].length);
            linhas[r] = (glifo[r][0] & 0xFF) << 8 | (glifo[r][1] & 0xFF);
        }
        return linhas;
    }

    /** Number of runs of set bits in a row. */
    private static int trechos(int linha) {
        return Integer.bitCount(linha & ~(linha >> 1));
    }
}
