/*
 * Shows PedidoAdapter through a real ListView inside a bare Activity and checks the rows it
 * produces and how filter narrows them. pedido builds each order from code, name, date and
 * description. linhas idles the main looper so the list has laid out the adapter's current
 * contents, then joins each row's visible labels.
 */
package br.com.norbeno.uprint.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.norbeno.uprint.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PedidoAdapter shown in a ListView, filtered by client name. */
@RunWith(RobolectricTestRunner.class)
public class PedidoAdapterTest {
    private static Pedido pedido(String codigo, String nome, String data, String descricao) {
        Pedido p = new Pedido();
        p.setClienteCodigo(codigo);
        p.setClienteNome(nome);
        p.setDataHoraEmissao(data);
        p.setDescricao(descricao);
        return p;
    }

    /** The shown text of each row, its visible labels joined by " / ". */
    private static List<String> linhas(ListView lista) {
        // Only laid-out rows are children, which covers all four orders here.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            StringBuilder linha = new StringBuilder();
            for (int id : new int[]{R.id.lblCodCliente, R.id.lblNomeCliente, R.id.lblData}) {
                TextView rotulo = lista.getChildAt(i).findViewById(id);
                if (rotulo.getVisibility() == View.VISIBLE) {
                    // The separator is added only between visible labels, so a row with one label
                    // has none.
                    linha.append(linha.length() > 0 ? " / " : "").append(rotulo.getText());
                }
            }
            linhas.add(linha.toString());
        }
        return linhas;
    }

    @Test
    public void rowsShowTheOrdersAndTheClientNameFilterNarrowsAndRestores() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last two orders have a description, and their rows show only that text, so a
        // description hides the code, name and date labels.
        PedidoAdapter adapter = new PedidoAdapter(activity, new ArrayList<>(Arrays.asList(
                pedido("101", "Mercado Bom Preco Ltda", "10/12/2026 09:15:00", null),
                pedido("102", "Padaria Sol Nascente Ltda", "11/12/2026 14:40:00", null),
                pedido("200", "Armazem Santa Clara Ltda", null, "Pedido 9201 - NF-e 2001"),
                pedido("200", null, null, "Pedido 9202 - NF-e 2002"))), false);
        ListView lista = new ListView(activity);
        lista.setAdapter(adapter);
        // Setting the list as content view attaches it so it is laid out.
        activity.setContentView(lista);

        List<String> todas = Arrays.asList(
                "Cod.: 101 / Nome: Mercado Bom Preco Ltda / Data: 10/12/2026 09:15:00",
                "Cod.: 102 / Nome: Padaria Sol Nascente Ltda / Data: 11/12/2026 14:40:00",
                "Pedido 9201 - NF-e 2001",
                "Pedido 9202 - NF-e 2002");
        assertEquals(todas, linhas(lista));
        // Upper-case PADARIA matches Padaria, so the filter ignores case; the empty filter
        // afterwards restores all four rows.
        adapter.filter("PADARIA");
        assertEquals(Arrays.asList(todas.get(1)), linhas(lista));
        adapter.filter("");
        assertEquals(todas, linhas(lista));
    }
}
