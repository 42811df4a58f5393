/*
 * Drives PrincipalActivity under Robolectric through launch, which builds the activity from an
 * intent and then drains the main looper so that work the activity posted has run before any
 * assertion. Each test first calls Stands.startUmovMe and stores the paired printers in the
 * printers field. The printing tests read back the bytes that printer 1 received. pick selects a
 * printer by its spinner name, and the chosen printer is saved as Gson JSON in the config
 * preferences. rasterImages turns the received bytes into a row count per image, so boleto prints
 * can be checked without comparing pixels.
 */
package br.com.norbeno.uprint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.util.Impressoras;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Printing an order's documents, the saved printer and the single unknown-sources request of PrincipalActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrincipalActivityTest {
    /**
     * Filled in setUp. The printing tests capture index 1 while picking Impressora 58mm, so that
     * index and that spinner name must be the same paired device.
     */
    private BluetoothDevice[] printers;

    @Before
    public void setUp() throws Exception {
        Stands.startUmovMe();
        printers = Stands.pairPrinters();
    }

    static PrincipalActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible. The idle
        // afterwards runs what it posted, so views and the spinner are filled before the caller
        // looks at them.
        PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static PrincipalActivity launch(Pedido pedido) {
        // The order travels in the pedido extra, which putExtra accepts only because Pedido is
        // Serializable or Parcelable.
        return launch(new Intent(RuntimeEnvironment.getApplication(), PrincipalActivity.class).putExtra("pedido", pedido));
    }

    /** Picks the printer of that name in the spinner, as a user does. */
    static void pick(PrincipalActivity activity, String nome) {
        Spinner spinner = activity.findViewById(R.id.spinnerImpressora);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each spinner item is an Impressoras, matched on getNome exactly, case included.
            if (((Impressoras) spinner.getItemAtPosition(i)).getNome().equals(nome)) {
                spinner.setSelection(i);
                // Idling lets the selection handler run; the saved-printer checks rely on this.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item has that name, so a misspelled or unpaired printer fails here
        // rather than in a later click.
        fail("no printer " + nome);
    }

    static int shown(PrincipalActivity activity, int id) {
        // Gives View.VISIBLE, INVISIBLE or GONE. An id absent from the activity's layout throws
        // NullPointerException instead.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsOrderAndKeepsPickedPrinter() {
        Pedido pedido = Stands.order("101");
        // Orders from the seller search carry no code of their own; give this one a code.
        pedido.setCodigo("7101");
        PrincipalActivity activity = launch(pedido);

        // The client label is the client code, a space, then the client name.
        assertEquals("101 Mercado Bom Preco Ltda", ((TextView) activity.findViewById(R.id.lblCliente)).getText().toString());
        assertEquals("Código: 7101", ((TextView) activity.findViewById(R.id.lblCodigoPedido)).getText().toString());
        for (int id : new int[]{R.id.btnImprimirNFe, R.id.btnImprimirBoleto, R.id.btnImprimirMDFe, R.id.btnImprimirDados, R.id.btnCompartilharPedidoCompleto}) {
            assertEquals(View.VISIBLE, shown(activity, id));
        }
        Spinner spinner = activity.findViewById(R.id.spinnerImpressora);
        List<String> nomes = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            nomes.add(((Impressoras) spinner.getItemAtPosition(i)).getNome());
        }
        // Position 0 is the NAO SELECIONADO placeholder. The paired printers follow in no fixed
        // order, hence the set comparison; the size check catches duplicates that the set would
        // hide.
        assertEquals("NAO SELECIONADO", nomes.get(0));
        assertEquals(new HashSet<>(Arrays.asList("DPP-250", "Impressora 58mm")), new HashSet<>(nomes.subList(1, nomes.size())));
        assertEquals(3, nomes.size());

        pick(activity, "Impressora 58mm");
        // The pick is persisted under key impressora as JSON carrying at least the name and the
        // MAC address.
        String salva = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("impressora", "");
        Impressoras impressora = new Gson().fromJson(salva, Impressoras.class);
        assertEquals("Impressora 58mm", impressora.getNome());
        assertEquals("00:11:22:33:44:02", impressora.getMac());

        // A new launch with an order lacking documents: only its collected data can be printed,
        // and the printer picked before is selected again.
        PrincipalActivity again = launch(Stands.order("102"));
        // Order 102 carries no documents, so only the Dados button stays visible.
        assertEquals("102 Padaria Sol Nascente Ltda", ((TextView) again.findViewById(R.id.lblCliente)).getText().toString());
        assertEquals(View.VISIBLE, shown(again, R.id.btnImprimirDados));
        for (int id : new int[]{R.id.btnImprimirNFe, R.id.btnImprimirBoleto, R.id.btnImprimirMDFe, R.id.btnCompartilharPedidoCompleto}) {
            assertEquals(View.GONE, shown(again, id));
        }
        Spinner restored = again.findViewById(R.id.spinnerImpressora);
        // Shows that the saved JSON is read back on a new launch and matched to a spinner item.
        assertEquals("Impressora 58mm", ((Impressoras) restored.getSelectedItem()).getNome());
    }

    // Harmless mistake: no printer chosen
    @Test
    public void printingWithoutPrinterWarns() {
        // Order 101 has all documents, so all four print buttons are visible and clickable.
        PrincipalActivity activity = launch(Stands.order("101"));
        for (int id : new int[]{R.id.btnImprimirDados, R.id.btnImprimirBoleto, R.id.btnImprimirNFe, R.id.btnImprimirMDFe}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each click opens a warning dialog; dismissing it leaves nothing open over the next
            // button.
            SweetAlertDialog aviso = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Selecione uma impressora antes de imprimir", aviso.getContentText());
            assertEquals(SweetAlertDialog.WARNING_TYPE, aviso.getAlertType());
            aviso.dismiss();
        }
    }

    /** Prints the order's collected data on the plain printer; returns what the printer received. */
    private String imprimirDados(Pedido pedido) throws Exception {
        // The output is taken before launching, so it covers everything sent during the print.
        ByteArrayOutputStream printer = Stands.printerOutput(printers[1]);
        PrincipalActivity activity = launch(pedido);
        pick(activity, "Impressora 58mm");
        activity.findViewById(R.id.btnImprimirDados).performClick();

        // The print completes asynchronously, so both steps poll: first the success toast, then
        // the five newlines that end the job.
        Stands.await(() -> "Dados imprimidos com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        Stands.await(() -> Stands.printed(printer).endsWith("\n\n\n\n\n"));
        // Read again after the wait so the returned text holds the whole job.
        return Stands.printed(printer);
    }

    @Test
    public void printsCollectedData() throws Exception {
        String impresso = imprimirDados(Stands.order("101"));
        for (String linha : new String[]{"Data:10/12/2026 09:15:00", "Cliente:Mercado Bom Preco", "Usuario:JOAO PEREIRA",
                "Pedido de venda", "Dados do pedido", "Condicao de pagamento: 30/60 dias", "Forma de entrega: Entrega propria",
                "Produtos", "ARROZ TIPO 1 5KG\nQuantidade: 10", "FEIJAO PRETO 1KG\nQuantidade: 20"}) {
            // The message carries the full printout so a failure shows what was printed.
            assertTrue(linha + " in " + impresso, impresso.contains(linha));
        }
        assertFalse(impresso.contains("Observacao interna"));
    }

    // Collected data on the sections layout, where an item or an item-less section holds a single field.
    @Test
    public void printsCollectedDataSectionsWithSingleFields() throws Exception {
        // One collected field; %s becomes its shown value, which lets an item hold one or several
        // Quantidade fields.
        String quantidade = "<field><description>Quantidade</description><type>T</type><showDataCollected>true</showDataCollected>"
                + "<fieldHistory><valueForExibition>%s</valueForExibition></fieldHistory></field>";
        // Empty NF-e and boleto text leave only the hierarchical history to print.
        Pedido pedido = new Pedido();
        pedido.setNfe("");
        pedido.setBoleto("");
        // Produtos has useItem 1 and two items, the second with two fields; Brindes has useItem 0
        // and one item without a description.
        pedido.setActivityHistoryHierarchical("<activityHistory><startTimeOnSystem>2026-12-10T09:15:00</startTimeOnSystem>"
                + "<agent><name>Joao Pereira</name></agent><activity><description>Pedido de venda</description></activity><sections>"
                + "<section><description>Produtos</description><useItem>1</useItem><items>"
                + "<item><description>ARROZ TIPO 1 5KG</description><fields>" + String.format(quantidade, "10") + "</fields></item>"
                + "<item><description>FEIJAO PRETO 1KG</description><fields>" + String.format(quantidade, "20")
                + String.format(quantidade, "5") + "</fields></item></items></section>"
                + "<section><description>Brindes</description><useItem>0</useItem><items><item><fields>"
                + String.format(quantidade, "3") + "</fields></item></items></section></sections></activityHistory>");
        String impresso = imprimirDados(pedido);
        // The trailing newlines check that each field ends its own line, e.g. FEIJAO's quantities
        // 20 and 5 print on consecutive lines.
        for (String linha : new String[]{"ARROZ TIPO 1 5KG\nQuantidade: 10\n", "FEIJAO PRETO 1KG\nQuantidade: 20\nQuantidade: 5\n",
                "Brindes", "Quantidade: 3"}) {
            assertTrue(linha + " in " + impresso, impresso.contains(linha));
        }
    }

    @Test
    public void printsTwoBoletoImages() throws Exception {
        ByteArrayOutputStream printer = Stands.printerOutput(printers[1]);
        PrincipalActivity activity = launch(Stands.order("101"));
        pick(activity, "Impressora 58mm");
        activity.findViewById(R.id.btnImprimirBoleto).performClick();

        // Waits for the toast, then until the output parses into exactly two images of 3100 rows
        // each.
        Stands.await(() -> "Boletos imprimidos com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        // Each boleto: ESC @, then its image as GS v 0 raster bands 72 bytes (576 dots) wide.
        Stands.await(() -> Arrays.asList(3100, 3100).equals(rasterImages(printer)));
    }

    /** Rows of each image (ESC @ followed by GS v 0 bands of 72 bytes per row); null if unparsable. */
    static List<Integer> rasterImages(ByteArrayOutputStream out) {
        // Treats the bytes as a run of commands. ESC @ (0x1B 0x40) opens a new image at 0 rows,
        // and each GS v 0 band with mode 0 adds its rows to the latest image.
        byte[] b = Stands.received(out);
        List<Integer> imagens = new ArrayList<>();
        int i = 0;
        while (i < b.length) {
            // Bounds are checked before each multi-byte read, so a truncated command falls through
            // to null instead of throwing.
            if (i + 1 < b.length && b[i] == 0x1B && b[i + 1] == '@') {
                imagens.add(0);
                i += 2;
            } else if (i + 7 < b.length && b[i] == 0x1D && b[i + 1] == 'v' && b[i + 2] == '0' && b[i + 3] == 0 && !imagens.isEmpty()) {
                // Width and height are little-endian 16-bit values masked to 0-255 first. For
                // example, bytes 72 0 and 0x0C 0x01 give 72 bytes wide and 268 rows, and 8 +
                // 72*268 bytes are skipped.
                int largura = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8;
                int linhas = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                if (largura != 72) {
                    return null;
                }
                imagens.set(imagens.size() - 1, imagens.get(imagens.size() - 1) + linhas);
                // A band claiming more bytes than remain pushes i past the end, which the final
                // check turns into null.
                i += 8 + largura * linhas;
            } else {
                return null;
            }
        }
        return i == b.length ? imagens : null;
    }

    @Test
    public void bareLaunchNeedsSessionAndShowsCachedOrder() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a pedido extra or a saved seller, the activity opens ConfigActivity and finishes
        // itself.
        PrincipalActivity semSessao = launch(new Intent(app, PrincipalActivity.class));
        Intent aberta = shadowOf(semSessao).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), aberta.getComponent().getClassName());
        assertTrue(semSessao.isFinishing());

        // A seller and environment in config, plus an order saved by PedidoCacheManager, let a
        // launch without extras show that cached order.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("vendedor", "5").putString("ambiente", "Kirsten").commit();
        PedidoCacheManager.saveLastPedido(app, Stands.order("101"));
        PrincipalActivity comSessao = launch(new Intent(app, PrincipalActivity.class));
        assertFalse(comSessao.isFinishing());
        assertEquals("101 Mercado Bom Preco Ltda", ((TextView) comSessao.findViewById(R.id.lblCliente)).getText().toString());
        assertEquals(View.VISIBLE, shown(comSessao, R.id.btnImprimirNFe));
    }

    // Rule: the unknown-sources settings screen is asked for once per launch, only when not allowed.
    @Test
    public void asksForUnknownSourcesOncePerLaunch() {
        Pedido pedido = Stands.order("102");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // Each launch is a new activity, so the count is per launch: one request when installs are
        // not allowed, none once they are.
        assertEquals(1, unknownSourcesRequests(launch(pedido)));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(0, unknownSourcesRequests(launch(pedido)));
    }

    private static int unknownSourcesRequests(PrincipalActivity activity) {
        int pedidos = 0;
        Intent started;
        // Drains every started intent and counts only unknown-sources settings ones; other intents
        // are passed over.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(started.getAction())) {
                assertNotNull(started.getData());
                // The data URI must name this app's own package.
                assertEquals("package:br.com.norbeno.uprint", started.getData().toString());
                pedidos++;
            }
        }
        return pedidos;
    }
}
