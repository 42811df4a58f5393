/*
 * Drives ListaPedido under Robolectric. open() saves a session and enters through the launcher, so
 * the list is opened with the Intent ConfigActivity forwards. The tests then pick a date range and
 * run Buscar, optionally 'por cliente' with a client code typed into a SweetAlert dialog, and read
 * the rows from the RecyclerView's PedidoRecyclerViewAdapter. buscar knows a search has finished
 * when the adapter instance changes. Other tests cover the menu search filter, a search outliving
 * its screen, opening a row or the cached order in PrincipalActivity, and logout by Sair or back,
 * which clears the 'config' preferences and the PedidoCacheManager order.
 */
package br.com.norbeno.uprint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.ui.adapter.PedidoRecyclerViewAdapter;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListaPedidoTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests write 'vendedor' and 'ambiente' here to seed a session, and read them to check
     * that logout removed both.
     */
    private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Called before every test; each search below goes through UmovMeAPI.
        Stands.startUmovMe();
    }

    /** Saves the session, starts the launcher, and opens the list with the Intent it forwards. */
    private ListaPedido open(String ambiente) {
        // commit rather than apply, so the values are written before ConfigActivity reads them.
        config.edit().putString("vendedor", "5").putString("ambiente", ambiente).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ConfigActivity start = Robolectric.buildActivity(ConfigActivity.class, launcher).setup().get();
        // With a seller and an environment saved, ConfigActivity starts ListaPedido at once; that
        // Intent is taken so the list opens exactly as a real start would open it.
        Intent lista = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(ListaPedido.class, lista).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work posted by listeners and dialog
        // dismissals, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day in the date picker that tapping the field opens (month counted from 0). */
    private static void pick(ListaPedido activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        // The latest dialog is the picker the click just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button fires the date listener, which fills the field; idle runs anything
        // that listener posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks 10/12/2026 to 11/12/2026. */
    private static void pickRange(ListaPedido activity) {
        pick(activity, R.id.edtDataInicial, 2026, 11, 10);
        pick(activity, R.id.edtDataFinal, 2026, 11, 11);
        assertEquals("10/12/2026", text(activity, R.id.edtDataInicial));
        assertEquals("11/12/2026", text(activity, R.id.edtDataFinal));
    }

    /** Clicks Buscar and waits for the search to install its list. */
    private static RecyclerView buscar(ListaPedido activity, String cliente, boolean ok) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.gridView);
        // Keeps the current adapter: the search counts as done once another instance is installed,
        // so an empty result ends the wait too.
        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.btnBuscar).performClick();
        // With 'por cliente' on, Buscar first asks for the client code in a dialog. The code goes
        // into the first child of its custom view, then confirm or cancel is pressed.
        if (cliente != null) {
            Dialog ask = ShadowDialog.getLatestDialog();
            ViewGroup custom = ask.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container);
            ((EditText) custom.getChildAt(0)).setText(cliente);
            ask.findViewById(ok ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        }
        // Compares identity, not item count, since the new list may have the same count as the old
        // one or be empty.
        Stands.await(() -> list.getAdapter() != before);
        // If the wait ended without a new adapter, the test fails here with a message instead of
        // going on with the old list.
        assertNotSame("the search installed no list", before, list.getAdapter());
        return list;
    }

    private static List<Pedido> pedidos(RecyclerView list) {
        // The adapter's current list: the Pedido objects behind the rows, in row order.
        return ((PedidoRecyclerViewAdapter) list.getAdapter()).getCurrentList();
    }

    /** The row view shown at a position, laid out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout; measuring and laying out at a fixed
        // 1080x1920 makes findViewHolderForAdapterPosition non-null for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Overloads that read a TextView from anywhere under an activity's or a dialog's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private RecyclerView ordersOfKirsten(ListaPedido activity) throws InterruptedException {
        pickRange(activity);
        return buscar(activity, null, true);
    }

    /** Client 200's documents, searched "por cliente" in the range. */
    private RecyclerView documentsOf200(ListaPedido activity) throws InterruptedException {
        pickRange(activity);
        // Turns on the 'por cliente' switch, so buscar has to answer the client-code dialog.
        activity.findViewById(R.id.swtConsultaPorCliente).performClick();
        return buscar(activity, "200", true);
    }

    /** "Kirsten", seller 5, 10/12/2026-11/12/2026: exactly 7101 and 7102, with the documents of their customers. */
    @Test
    public void buscarListsTheSellersOrdersInTheRange() throws Exception {
        RecyclerView list = ordersOfKirsten(open("Kirsten"));

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mercado Bom Preco Ltda", text(row(list, 0), R.id.lblNomeCliente));
        assertEquals("10/12/2026 09:15:00", text(row(list, 0), R.id.lblData));
        assertEquals("Padaria Sol Nascente Ltda", text(row(list, 1), R.id.lblNomeCliente));
        assertEquals("11/12/2026 14:40:00", text(row(list, 1), R.id.lblData));

        // The Pedido objects behind the rows carry their raw documents; only identifying fragments
        // are matched.
        Pedido p7101 = pedidos(list).get(0);
        Pedido p7102 = pedidos(list).get(1);
        assertEquals("101", p7101.getClienteCodigo());
        assertEquals("102", p7102.getClienteCodigo());
        assertTrue(p7101.getActivityHistoryHierarchical().contains("<id>7101</id>"));
        assertTrue(p7101.getNfe().contains("NFe43261231415926000171550010000015021000015024"));
        assertTrue(p7101.getBoleto().contains("\"numeroDocumento\":\"1502/001\""));
        assertTrue(p7101.getMdfe().contains("MDFe43261231415926000171580010000003111000003110"));
        // An order with no documents holds empty strings, not null, for all three.
        assertEquals("", p7102.getNfe());
        assertEquals("", p7102.getBoleto());
        assertEquals("", p7102.getMdfe());
    }

    /** "por cliente", code 200 in "JA Alimentos": its two documents; Cancelar searches without the client. */
    @Test
    public void buscarPorClienteListsTheClientsDocuments() throws Exception {
        ListaPedido activity = open("JA Alimentos");
        RecyclerView list = documentsOf200(activity);

        assertEquals(2, list.getAdapter().getItemCount());
        // On document rows, lblCodCliente shows the document's code.
        assertEquals("9201", text(row(list, 0), R.id.lblCodCliente));
        assertEquals("9202", text(row(list, 1), R.id.lblCodCliente));
        assertEquals("Pedido 9201 - NF-e 2001", pedidos(list).get(0).getDescricao());
        assertEquals("Pedido 9202 - NF-e 2002", pedidos(list).get(1).getDescricao());

        // No activity histories of seller 5 in this account: the list empties.
        assertEquals(0, buscar(activity, "200", false).getAdapter().getItemCount());
    }

    /** Opens the search from the menu and types the query; waits until one row is left. */
    private static void searchOneRow(ListaPedido activity, RecyclerView list, String query) throws InterruptedException {
        MaterialSearchView search = activity.findViewById(R.id.edtPesquisa);
        activity.findViewById(R.id.action_search).performClick();
        assertTrue(search.isSearchOpen());
        ((EditText) search.getChildAt(0)).setText(query);
        Stands.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** The menu's search opens the search field; typing keeps only the matching rows. */
    @Test
    public void searchViewKeepsOnlyMatchingRows() throws Exception {
        ListaPedido activity = open("Kirsten");
        RecyclerView list = ordersOfKirsten(activity);
        searchOneRow(activity, list, "padaria");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Padaria Sol Nascente Ltda", text(row(list, 0), R.id.lblNomeCliente));
        // Filtering must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The search on document rows, which have a code but no client name or date. */
    @Test
    public void searchViewFiltersDocumentRows() throws Exception {
        ListaPedido activity = open("JA Alimentos");
        RecyclerView list = documentsOf200(activity);
        searchOneRow(activity, list, "9202");
        assertEquals("9202", text(row(list, 0), R.id.lblCodCliente));
    }

    /** The screen going before its search ends: the dialog goes with it, the answer is dropped. */
    @Test
    public void searchEndingAfterTheScreenIsDestroyedLeavesItAlone() throws Exception {
        config.edit().putString("vendedor", "5").putString("ambiente", "Kirsten").commit();
        // Started directly, not through the launcher, with the session already saved.
        ActivityController<ListaPedido> tela = Robolectric.buildActivity(ListaPedido.class).setup();
        // No date range is picked. The click shows a progress dialog that stays up while the
        // search runs.
        tela.get().findViewById(R.id.btnBuscar).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        assertTrue(progresso.isShowing());

        // The screen is destroyed while the search is still running; after idle, its progress
        // dialog must be gone.
        tela.pause().stop().destroy();
        idle();
        assertFalse(progresso.isShowing());
        // Waits up to 30 s for the search's answer to be posted to the main looper, which shows as
        // the looper no longer being idle.
        long fim = System.currentTimeMillis() + 30000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < fim) {
            Thread.sleep(10);
        }
        // There is no assertion after this line; the test passes as long as running the late
        // answer throws nothing.
        idle(); // the answer, which found the screen gone
    }

    /** Tapping a row opens PrincipalActivity with it, caches it and highlights it in the next list. */
    @Test
    public void tappingARowOpensTheOrderAndHighlightsItLater() throws Exception {
        ListaPedido activity = open("JA Alimentos");
        RecyclerView list = documentsOf200(activity);

        // Row 1 is document 9202. Tapping it sends the Pedido as the 'pedido' extra and caches its
        // id through PedidoCacheManager.
        row(list, 1).performClick();
        Intent principal = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrincipalActivity.class.getName(), principal.getComponent().getClassName());
        assertEquals("9202", ((Pedido) principal.getSerializableExtra("pedido")).getCodigo());
        assertEquals("9202", PedidoCacheManager.getLastPedidoId(app));

        // A new search builds new rows: the cached id's row gets #E3F2FD, and the other row stays
        // transparent.
        list = buscar(activity, "200", true);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(list, 0).getBackground()).getColor());
        assertEquals(Color.parseColor("#E3F2FD"), ((ColorDrawable) row(list, 1).getBackground()).getColor());
    }

    /** Without a cached order a warning; with one, PrincipalActivity opens with it. */
    @Test
    public void carregarUltimoPedidoReopensTheCachedOrder() {
        ListaPedido activity = open("Kirsten");
        activity.findViewById(R.id.btnCarregarUltimoPedido).performClick();
        // With an empty cache, a SweetAlert message appears and no activity starts.
        assertEquals("Nenhum pedido encontrado no cache",
                text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The name, as well as the code, must come back in the extra, which shows the cached
        // Pedido's fields survive the reopening.
        Pedido cached = new Pedido();
        cached.setCodigo("9201");
        cached.setClienteNome("Armazem Santa Clara Ltda");
        PedidoCacheManager.saveLastPedido(app, cached);
        activity.findViewById(R.id.btnCarregarUltimoPedido).performClick();
        Intent principal = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrincipalActivity.class.getName(), principal.getComponent().getClassName());
        Pedido reopened = (Pedido) principal.getSerializableExtra("pedido");
        assertEquals("9201", reopened.getCodigo());
        assertEquals("Armazem Santa Clara Ltda", reopened.getClienteNome());
    }

    /**
     * Leaves an order in the cache, so confirmLogout can check that it was cleared.
     */
    private void cacheAnOrder() {
        Pedido cached = new Pedido();
        cached.setCodigo("9201");
        PedidoCacheManager.saveLastPedido(app, cached);
    }

    /** Answers Sim to the logout question: session and cache are gone and the empty form opens. */
    private void confirmLogout(ListaPedido activity) {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Deseja realmente sair e limpar os dados?",
                text(ask, cn.pedant.SweetAlert.R.id.content_text));
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Lets the work posted by the confirm click run before the cleared state is checked.
        idle();

        assertFalse(config.contains("vendedor"));
        assertFalse(config.contains("ambiente"));
        assertNull(PedidoCacheManager.getLastPedido(app));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        // Following the restart Intent shows the form open and empty instead of forwarding, since
        // the session is gone.
        ConfigActivity form = Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
        assertFalse(form.isFinishing());
        assertEquals("", text(form, R.id.edtVendedor));
        assertEquals("Nenhum", ((Spinner) form.findViewById(R.id.spinnerAmbiente)).getSelectedItem());
    }

    /** Sair, then Sim. (The toolbar arrow calls the same sair().) */
    @Test
    public void sairThenSimLogsOut() {
        ListaPedido activity = open("Kirsten");
        cacheAnOrder();
        activity.findViewById(R.id.btnSair).performClick();
        confirmLogout(activity);
    }

    /** Back, its own copy of the logout: an open search closes first, the next back asks. */
    @Test
    public void backClosesTheSearchThenLogsOut() {
        ListaPedido activity = open("Kirsten");
        cacheAnOrder();
        MaterialSearchView search = activity.findViewById(R.id.edtPesquisa);
        // Opens the menu search, so the first back has something to close.
        activity.findViewById(R.id.action_search).performClick();

        // The first back only closes the search: no dialog appears and the session is untouched.
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(config.contains("vendedor"));

        // The second back, with the search closed, asks the logout question.
        activity.onBackPressed();
        confirmLogout(activity);
    }
}
