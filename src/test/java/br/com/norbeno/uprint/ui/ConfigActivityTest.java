/*
 * Drives ConfigActivity under Robolectric from the package's launch Intent and checks it three
 * ways: through the 'config' SharedPreferences it reads and writes, through the next Intent it
 * starts, and through whether it finishes. Saving a seller and an environment opens ListaPedido
 * and makes later launches skip the form. A blank seller or the 'Nenhum' environment is refused
 * with a toast. Sair clears the preferences and the PedidoCacheManager order, then restarts the
 * form empty. Preferences written in a test stay visible to every later launch in that same test.
 */
package br.com.norbeno.uprint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed this file or read 'vendedor' and 'ambiente' from it to see what the form
     * saved or cleared.
     */
    private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);

    private ConfigActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so by the time it returns the activity has already
        // chosen between showing the form and forwarding to the list.
        return Robolectric.buildActivity(ConfigActivity.class, launcher).setup().get();
    }

    private static void choose(Spinner spinner, String ambiente) {
        // Selects by label, so the test doesn't depend on item order. The loop doesn't stop at a
        // match: with repeated labels the last one wins, and with no match the selection is left
        // as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(ambiente)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Seller "5", "Kirsten", Salvar saves both and opens the list; the next start skips the form. */
    @Test
    public void salvarKeepsSellerAndEnvironmentAndOpensTheList() {
        ConfigActivity activity = launch();
        ((TextView) activity.findViewById(R.id.edtVendedor)).setText("5");
        choose(activity.findViewById(R.id.spinnerAmbiente), "Kirsten");
        activity.findViewById(R.id.btnSalvar).performClick();

        assertEquals("5", config.getString("vendedor", null));
        assertEquals("Kirsten", config.getString("ambiente", null));
        // getNextStartedActivity returns and removes the recorded start, so each call sees the
        // next Intent, not one already checked.
        assertEquals(ListaPedido.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch with the saved values goes straight to the list and finishes without the
        // form being used.
        ConfigActivity again = launch();
        assertEquals(ListaPedido.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Mistakes: an empty (blank) seller and the "Nenhum" environment are refused and nothing is saved. */
    @Test
    public void salvarRefusesEmptySellerAndNoEnvironment() {
        ConfigActivity activity = launch();
        ((TextView) activity.findViewById(R.id.edtVendedor)).setText("  ");
        choose(activity.findViewById(R.id.spinnerAmbiente), "Kirsten");
        activity.findViewById(R.id.btnSalvar).performClick();
        // Only the latest toast is readable, so each message is checked right after its own click.
        assertEquals("Informe o código do vendedor", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edtVendedor)).setText("5");
        choose(activity.findViewById(R.id.spinnerAmbiente), "Nenhum");
        activity.findViewById(R.id.btnSalvar).performClick();
        assertEquals("Selecione um ambiente", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(config.contains("vendedor"));
    }

    /** Sair on the form clears the saved configuration and the cached order; the form comes back empty. */
    @Test
    public void sairClearsConfigurationAndCachedOrder() {
        // A configuration without an environment keeps the form open and is restored into it.
        config.edit().putString("vendedor", "5").putString("ambiente", "Nenhum").commit();
        Pedido pedido = new Pedido();
        pedido.setCodigo("9201");
        // Cached here so that Sair's clearing of the order can be seen afterwards.
        PedidoCacheManager.saveLastPedido(app, pedido);

        ConfigActivity activity = launch();
        assertEquals("5", ((TextView) activity.findViewById(R.id.edtVendedor)).getText().toString());
        activity.findViewById(R.id.btnSair).performClick();

        assertFalse(config.contains("vendedor"));
        assertFalse(config.contains("ambiente"));
        assertNull(PedidoCacheManager.getLastPedido(app));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Built from the Intent Sair sent, not from the launcher, to check what that restart
        // shows: the form stays open with an empty seller and 'Nenhum' selected.
        ConfigActivity form = Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
        assertFalse(form.isFinishing());
        assertEquals("", ((TextView) form.findViewById(R.id.edtVendedor)).getText().toString());
        assertEquals("Nenhum", ((Spinner) form.findViewById(R.id.spinnerAmbiente)).getSelectedItem());
    }
}
