/*
 * Follows the document flows under Robolectric, starting from PrincipalActivity opened with an
 * order. It catches the Intents that open PreviewNotaFiscalActivity and PreviewUnificadoActivity,
 * reads what reached a paired printer and checks the files the app wrote. setUp calls
 * Stands.startUmovMe and keeps the second device from Stands.pairPrinters; printing tests capture
 * that device's output before clicking and then wait for the print to end. The PDF tests replace
 * PdfDocument with PdfDocumentStandIn through @Config shadows and run native graphics, so pages
 * are real bitmaps. esperarInicio and esperarTexto turn the asynchronous starts and prints into
 * waits on a condition.
 */
package br.com.norbeno.uprint.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.data.api.apiumovme.UmovMeAPI;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The NF-e preview, print and share, the MDF-e print and the unified share. */
@RunWith(RobolectricTestRunner.class)
public class DocumentosTest {
    /**
     * Access keys the tests look for in preview text, printed text and decoded barcodes, for the
     * NF-e and the MDF-e of order 101.
     */
    private static final String CHAVE_NFE = "43261231415926000171550010000015021000015024";
    private static final String CHAVE_MDFE = "43261231415926000171580010000003111000003110";

    /**
     * The device whose output the printing tests read: index 1 of the array Stands.pairPrinters
     * returns.
     */
    private BluetoothDevice impressora;

    @Before
    public void setUp() throws Exception {
        Stands.startUmovMe();
        impressora = Stands.pairPrinters()[1];
    }

    @Test
    public void nfeMostraImprimeECompartilha() throws Exception {
        // Taken before the click, ahead of any bytes the print writes.
        ByteArrayOutputStream saida = Stands.printerOutput(impressora);
        PrincipalActivity principal = PrincipalActivityTest.launch(Stands.order("101"));
        PrincipalActivityTest.pick(principal, "Impressora 58mm");
        principal.findViewById(R.id.btnImprimirNFe).performClick();
        // The NF-e button opens a preview instead of printing; the test waits for that start and
        // builds the preview from the caught Intent.
        Intent intent = esperarInicio(principal, PreviewNotaFiscalActivity.class);

        PreviewNotaFiscalActivity preview = Robolectric.buildActivity(PreviewNotaFiscalActivity.class, intent).setup().get();
        String texto = ((TextView) preview.findViewById(R.id.tvPreviewNota)).getText().toString();
        // The padded, pipe-separated fragments pin column widths as well as content; each fragment
        // is its own failure message, so a miss names the part that differs.
        for (String parte : new String[]{CHAVE_NFE, "Comercial Vale Verde Ltda", "|Mercado Bom Preco Ltda", "ARROZ TIPO 1 5KG",
                "FEIJAO PRETO 1KG", "|Vlr:    201,50|Vlr:     201,50|", "|    403,00|", "|30,00    |403,00 "}) {
            assertTrue(parte, texto.contains(parte));
        }
        ImageView barras = preview.findViewById(R.id.ivCodigoBarras);
        assertEquals(View.VISIBLE, barras.getVisibility());
        assertNotNull(((BitmapDrawable) barras.getDrawable()).getBitmap());

        preview.findViewById(R.id.btnImprimir).performClick();
        assertEquals("Nota fiscal impressa com sucesso", ShadowToast.getTextOfLatestToast());
        // Waits for the closing section and the paper feed, then checks title, key and items in
        // the complete printed text.
        String impresso = esperarTexto(saida, "DADOS ADICIONAIS");
        assertTrue(impresso.contains("DANFE SIMPLIFICADO") && impresso.contains(CHAVE_NFE)
                && impresso.contains("|Mercado Bom Preco Ltda") && impresso.contains("FEIJAO PRETO 1KG"));
        // The first raster image in the received bytes must decode back to the NF-e key, which
        // proves the printed barcode encodes it.
        assertEquals(CHAVE_NFE, Stands.readCode(Stands.printerImages(Stands.received(saida)).get(0)));

        preview.findViewById(R.id.btnCompartilhar).performClick();
        // Sharing first writes the shown preview text to nota_fiscal.txt in the app's external
        // documents folder, byte for byte in UTF-8.
        File arquivo = new File(preview.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "nota_fiscal.txt");
        assertEquals(texto, new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
        // The share is wrapped in a chooser. The inner Intent carries a content URI under the
        // app's FileProvider authority, not a file path.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("br.com.norbeno.uprint.provider", uri.getAuthority());
        assertEquals("nota_fiscal.txt", uri.getLastPathSegment());
    }

    @Test
    public void mdfeImprimeDamdfeCodigoDeBarrasEQrCode() throws Exception {
        ByteArrayOutputStream saida = Stands.printerOutput(impressora);
        PrincipalActivity principal = PrincipalActivityTest.launch(Stands.order("101"));
        PrincipalActivityTest.pick(principal, "Impressora 58mm");
        // MDF-e prints straight from PrincipalActivity with no preview, so the success toast is
        // what the test waits for before reading output.
        principal.findViewById(R.id.btnImprimirMDFe).performClick();
        Stands.await(() -> "MDFe imprimidos com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        // The wait also needs the five trailing line feeds, so a half-written job is never read.
        String impresso = esperarTexto(saida, "QR CODE");
        for (String parte : new String[]{"Comercial Vale Verde Ltda", CHAVE_MDFE, "|  1/1|            RS|             RS|",
                "|      0|      1|     350.0000|          403.00|",
                "Protocolo de Autorizacao      943260000012345", "IZA1B23 / RS", "Carlos Eduardo Rocha", CHAVE_NFE}) {
            assertTrue(parte, impresso.contains(parte));
        }
        // The driver's whole CPF, its '|' under the header's '|' in the 48-column row below it.
        int cabecalho = impresso.indexOf("| CPF/CNPJ  | NOME ");
        // In "| CPF/CNPJ  | NOME " the second '|' sits at index 12: index 0 is '|', then a space,
        // eight letters and two spaces.
        assertEquals('|', impresso.charAt(cabecalho + 12));
        // The substring starts 48 characters past the header, and its '|' at offset 12 lines up
        // with the header's; the eleven digits sit whole between the two pipes.
        assertEquals("|52998224725| ", impresso.substring(cabecalho + 48, cabecalho + 48 + 14));

        List<int[][]> imagens = Stands.printerImages(Stands.received(saida));
        // Exactly two raster images: the barcode first, then the QR code, whose content is a query
        // URL ending in the MDF-e key.
        assertEquals(2, imagens.size());
        assertEquals(CHAVE_MDFE, Stands.readCode(imagens.get(0)));
        assertEquals("https://dfe-portal.svrs.rs.gov.br/mdfe/qrCode?chMDFe=" + CHAVE_MDFE, Stands.readCode(imagens.get(1)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the boleto drawing needs a real Canvas
    @Config(shadows = PdfDocumentStandIn.class)
    public void pedidoCompletoGeraPreviewsEPdfsECompartilha() throws Exception {
        // Loads the first document for seller 5 and client 200 straight from UmovMeAPI, so the
        // complete-order share runs on a document that has both NF-e and boleto.
        Pedido documento = new UmovMeAPI().CarregarDocumentos("5", "200", "JA Alimentos").get(0);
        assertEquals("9201", documento.getCodigo());
        PrincipalActivity principal = PrincipalActivityTest.launch(documento);
        principal.findViewById(R.id.btnCompartilharPedidoCompleto).performClick();
        Intent intent = esperarInicio(principal, PreviewUnificadoActivity.class);

        File imagens = principal.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File documentos = principal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        for (File jpeg : new File[]{new File(imagens, "nota_preview.jpg"), new File(imagens, "boleto_preview.jpg")}) {
            byte[] b = Files.readAllBytes(jpeg.toPath());
            // Each JPEG must begin with the start-of-image marker, bytes FF then D8.
            assertTrue(jpeg.getName(), b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8);
        }
        // PdfDocumentStandIn writes /MediaBox from the page size. The note's page is 800 wide with
        // a height set by its content, so only that prefix is matched; the boleto page is fixed at
        // 576 by 3100.
        String[] paginas = {"/MediaBox [0 0 800 ", "/MediaBox [0 0 576 3100]"};
        File[] pdfs = {new File(documentos, "nota_temp.pdf"), new File(documentos, "boleto_temp.pdf")};
        for (int i = 0; i < 2; i++) {
            // ISO-8859-1 maps every byte to one char, so the binary JPEG inside the PDF survives
            // as a String for startsWith and contains.
            String pdf = new String(Files.readAllBytes(pdfs[i].toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(pdfs[i].getName(), pdf.startsWith("%PDF") && pdf.contains(paginas[i]));
        }

        PreviewUnificadoActivity preview = Robolectric.buildActivity(PreviewUnificadoActivity.class, intent).setup().get();
        Bitmap nota = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivNotaFiscal)).getDrawable()).getBitmap();
        Bitmap boleto = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivBoleto)).getDrawable()).getBitmap();
        // The shown bitmaps have the same sizes as the PDF pages.
        assertEquals(800, nota.getWidth());
        assertEquals(576, boleto.getWidth());
        assertEquals(3100, boleto.getHeight());

        preview.findViewById(R.id.btnCompartilhar).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Both PDFs go in one ACTION_SEND_MULTIPLE of type application/pdf. They are shared under
        // names built from the order code, and the note's copy must be byte-identical to
        // nota_temp.pdf.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        ArrayList<Uri> uris = envio.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("br.com.norbeno.uprint.provider", uris.get(0).getAuthority());
        assertEquals("Nota_9201.pdf", uris.get(0).getLastPathSegment());
        assertEquals("Boleto_9201.pdf", uris.get(1).getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(new File(documentos, "nota_temp.pdf").toPath()),
                Files.readAllBytes(new File(documentos, "Nota_9201.pdf").toPath()));
    }

    /** The unified share with an NF-e of 80 products: the picture is tall enough for every line and the barcode below them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PdfDocumentStandIn.class)
    public void notaLongaCabeNaImagemComOCodigoDeBarras() throws Exception {
        Pedido documento = new UmovMeAPI().CarregarDocumentos("5", "200", "JA Alimentos").get(0);
        String nfe = documento.getNfe();
        // Cuts out the whole first item element: from its opening tag to the end of its '</det>',
        // whose 6 characters the +6 includes.
        String produto = nfe.substring(nfe.indexOf("<det nItem=\"1\">"), nfe.indexOf("</det>", nfe.indexOf("<det nItem=\"1\">")) + 6);
        // Putting 80 copies in place of the one item makes the NF-e 80 products long, with nothing
        // else changed.
        documento.setNfe(nfe.replace(produto, String.join("", Collections.nCopies(80, produto))));
        PrincipalActivity principal = PrincipalActivityTest.launch(documento);
        principal.findViewById(R.id.btnCompartilharPedidoCompleto).performClick();
        esperarInicio(principal, PreviewUnificadoActivity.class);

        // Reads the saved preview JPEG back from disk, the same image the share used.
        Bitmap nota = BitmapFactory.decodeFile(new File(principal.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "nota_preview.jpg").getPath());
        // The barcode starts 40 px below the top of the 1600 px reserved under the text.
        int[][] faixa = new int[160][nota.getWidth()];
        for (int y = 0; y < faixa.length; y++) {
            // Copies rows H-1600 to H-1441 of an image of height H, one pixel row per array row,
            // which is the form Stands.readCode takes.
            nota.getPixels(faixa[y], 0, nota.getWidth(), 0, nota.getHeight() - 1600 + y, nota.getWidth(), 1);
        }
        assertEquals("43261216180339000157550010000020011000020016", Stands.readCode(faixa));
    }

    /**
     * Robolectric has no native PDF writer (PdfDocument.startPage throws "document is closed!"), so
     * this stand-in draws each page on a bitmap and writes it as a one-image PDF.
     */
    @Implements(PdfDocument.class)
    public static class PdfDocumentStandIn {
        /**
         * The page last started. writeTo encodes this bitmap, so it must be called after the
         * drawing on that page is done.
         */
        private Bitmap pagina;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // An ARGB_8888 bitmap of the page's exact size. The Page is built by reflection around
            // a Canvas on that bitmap, so the code under test draws straight into it.
            pagina = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas(pagina)), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        /**
         * Nothing to finish: every drawing call has already landed in the bitmap.
         */
        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            pagina.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            int w = pagina.getWidth();
            int h = pagina.getHeight();
            // The content stream scales the unit image square to w by h points at the origin and
            // paints /Im. A 576 by 3100 page, for example, gives "q 576 0 0 3100 0 0 cm /Im Do Q".
            String conteudo = "q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q";
            // Objects 1 to 5 in array order: catalog, page tree, the single page, the image
            // XObject and the content stream. The image header ends in "stream\n" because its JPEG
            // body is written separately in the loop below.
            String[] objetos = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                            + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n",
                    "<< /Length " + conteudo.length() + " >>\nstream\n" + conteudo + "\nendstream"};
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
            // The cross-reference table has 6 entries: object 0 as the head of the free list, then
            // one offset per object.
            StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
            for (int i = 0; i < objetos.length; i++) {
                // The offset is recorded before the object is written, so it points at "N 0 obj".
                // %010d gives the 10 digits each entry needs, and every line comes to 20 bytes
                // including " \n".
                xref.append(String.format("%010d 00000 n \n", pdf.size()));
                pdf.write(((i + 1) + " 0 obj\n" + objetos[i]).getBytes(StandardCharsets.ISO_8859_1));
                // Index 3 is object 4, the image: its raw JPEG and endstream go between the header
                // and endobj, matching the /Length set from jpeg.size().
                if (i == 3) {
                    jpeg.writeTo(pdf);
                    pdf.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
                }
                pdf.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            // startxref must hold the byte offset of "xref", so it is taken just before the table
            // is written.
            int inicioXref = pdf.size();
            pdf.write((xref + "trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            pdf.writeTo(out);
        }

        @Implementation
        protected void close() {
        }
    }

    static Intent esperarInicio(Activity activity, Class<?> alvo) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a captured local.
        Intent[] achado = new Intent[1];
        Stands.await(() -> {
            // Each call removes the Intent it returns, so every poll drains the queue and discards
            // starts for other classes. If several starts match, the last one is kept.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(alvo.getName())) {
                    achado[0] = i;
                }
            }
            return achado[0] != null;
        });
        return achado[0];
    }

    /** Waits until the printer has received the marker and the final paper feed; returns all as text. */
    private static String esperarTexto(ByteArrayOutputStream saida, String marca) throws InterruptedException {
        Stands.await(() -> {
            String s = Stands.printed(saida);
            // A marker seen before the five line feeds means the job is still being written;
            // requiring both keeps a partial print from being read.
            return s.contains(marca) && s.endsWith("\n\n\n\n\n");
        });
        return Stands.printed(saida);
    }
}
