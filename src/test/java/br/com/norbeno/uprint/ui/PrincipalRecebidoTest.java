/*
 * Launches PrincipalActivity with ACTION_SEND intents from send, as another app sharing content
 * would, and checks what it prints and which buttons it shows. Content arrives as gzip or plain
 * bytes under EXTRA_TEXT, as text under EXTRA_TEXT, or as a URI under EXTRA_STREAM. launch and
 * pick come from PrincipalActivityTest. The activity's private fields tipoArquivo and
 * arquivoEntrada are read by reflection to see how the content was classed.
 */
package br.com.norbeno.uprint.ui;

import static br.com.norbeno.uprint.ui.PrincipalActivityTest.launch;
import static br.com.norbeno.uprint.ui.PrincipalActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Printing shared content: PrincipalActivity's reading and classing of content shared by another app. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalRecebidoTest {

    /**
     * Closing the gzip stream in try-with-resources writes its trailer before the bytes are taken;
     * read earlier, the data would be incomplete.
     */
    private static byte[] gzip(String texto) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(texto.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static Intent send() {
        // setClass targets PrincipalActivity directly, so no chooser or intent resolution is
        // involved.
        return new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), PrincipalActivity.class);
    }

    @Test
    public void printsSharedActivityHistoryAndCloses() throws Exception {
        Stands.startUmovMe();
        ByteArrayOutputStream printer = Stands.printerOutput(Stands.pairPrinters()[1]);
        // The path is resolved against the test's working directory.
        String xml = new String(Files.readAllBytes(Paths.get("stubs/umovme/data/YOUR_UMOVME_KEY_6/activityHistoryHierarchical/7101.xml")), StandardCharsets.UTF_8);
        // The compressed bytes go in as a byte[] extra under EXTRA_TEXT, typed
        // application/octet-stream.
        PrincipalActivity activity = launch(send().setType("application/octet-stream").putExtra(Intent.EXTRA_TEXT, gzip(xml)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnImprimirDados).getVisibility());
        pick(activity, "Impressora 58mm");
        activity.findViewById(R.id.btnImprimirDados).performClick();

        // After a shared print the activity finishes itself. The test waits for that, then for the
        // five newlines ending the job.
        Stands.await(activity::isFinishing);
        Stands.await(() -> Stands.printed(printer).endsWith("\n\n\n\n\n"));
        String impresso = Stands.printed(printer);
        for (String linha : new String[]{"Data:10/12/2026 09:15:00", "Cliente:Mercado Bom Preco", "Usuario:JOAO PEREIRA",
                "Condicao de pagamento: 30/60 dias", "FEIJAO PRETO 1KG"}) {
            assertTrue(linha + " in " + impresso, impresso.contains(linha));
        }
    }

    // A boleto in its escaped form and an NF-e: each shows its own button, which prints it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the boleto is drawn on a Canvas
    public void sharedBoletoAndNfePrintThroughTheirButtons() throws Exception {
        Stands.startUmovMe();
        ByteArrayOutputStream printer = Stands.printerOutput(Stands.pairPrinters()[1]);
        Pedido pedido = Stands.order("101");
        // Escapes the boleto the way it arrives in shared text: the wrapper's angle brackets as
        // &lt; &gt;, and double quotes as &quot;.
        String boleto = "&lt;boleto&gt;" + pedido.getBoleto().replace("\"", "&quot;") + "&lt;/boleto&gt;";
        PrincipalActivity activity = launch(send().setType("text/plain").putExtra(Intent.EXTRA_TEXT, boleto));
        pick(activity, "Impressora 58mm");
        activity.findViewById(R.id.btnImprimirBoleto).performClick();
        Stands.await(() -> "Boletos imprimidos com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        Stands.await(() -> Arrays.asList(3100, 3100).equals(PrincipalActivityTest.rasterImages(printer)));

        // No printer is picked: the NF-e button opens PreviewNotaFiscalActivity with the XML in
        // its xml extra.
        PrincipalActivity nfe = launch(send().setType("text/plain").putExtra(Intent.EXTRA_TEXT, pedido.getNfe()));
        nfe.findViewById(R.id.btnImprimirNFe).performClick();
        Intent preview = DocumentosTest.esperarInicio(nfe, PreviewNotaFiscalActivity.class);
        assertTrue(preview.getStringExtra("xml").contains("<nNF>1502</nNF>"));
    }

    // Rule: buscarTipoArquivo classes received content; the first match wins, accents are dropped
    // first, and only collected data shows the Dados button.
    @Test
    public void classesReceivedContent() {
        // Each case pairs text with its expected tipoArquivo: 2 for collected data, 1 for an NF-e,
        // 4 for a boleto, 5 for a PDF list, 3 otherwise. The second case holds an NFe too, yet
        // gives 2, so the collected-data check comes first.
        Object[][] casos = {
                {"<activityHistory><activityHistoryItems/></activityHistory>", 2},
                {"<activityHistoryItems/><NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\"/>", 2},
                {"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\"/>", 1},
                {"{\"listaBoletos\":[]}", 4},
                {"&lt;boleto&gt;{}&lt;/boleto&gt;", 4},
                {"{\"listaPdf\":[]}", 5},
                {"Pedido nº 12: açúcar", 3},
        };
        for (Object[] caso : casos) {
            PrincipalActivity activity = launch(send().setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) caso[0]));
            // The private field is read by reflection and compared as a boxed Integer with the
            // case value.
            assertEquals((String) caso[0], caso[1], ReflectionHelpers.getField(activity, "tipoArquivo"));
            assertEquals((String) caso[0], caso[1].equals(2) ? View.VISIBLE : View.GONE,
                    activity.findViewById(R.id.btnImprimirDados).getVisibility());
        }
        // ç becomes c and ú becomes u, while º is dropped, so nº turns into n.
        assertEquals("Pedido n 12: acucar", ReflectionHelpers.getField(
                launch(send().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Pedido nº 12: açúcar")), "arquivoEntrada"));

        // A shared image from the uMov.me app: its URI alone marks it as collected data.
        Uri imagem = Uri.parse("content://com.trevisan.umovandroid.provider/images/foto.jpg");
        // The URI is passed under EXTRA_STREAM with no text; tipoArquivo is 2 and arquivoEntrada
        // keeps the URI string.
        PrincipalActivity activity = launch(send().setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, imagem));
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "tipoArquivo"));
        assertEquals(imagem.toString(), ReflectionHelpers.getField(activity, "arquivoEntrada"));
    }

    // Rule: decompress reads gzip and plain UTF-8 bytes, line breaks kept.
    @Test
    public void decompressesGzipAndPlainBytes() throws Exception {
        // Compressed and plain UTF-8 bytes decode to the same text; an empty array and null both
        // give an empty string.
        assertEquals("linha 1 ção\nLinha 2", PrincipalActivity.decompress(gzip("linha 1 ção\nLinha 2")));
        assertEquals("linha 1 ção\nLinha 2", PrincipalActivity.decompress("linha 1 ção\nLinha 2".getBytes(StandardCharsets.UTF_8)));
        assertEquals("", PrincipalActivity.decompress(new byte[0]));
        assertEquals("", PrincipalActivity.decompress(null));
    }
}
