/*
 * Shows orders in a ListView-style list, inflating one row per position and filling its three
 * labels from a Pedido. filter narrows the displayed rows by client name: the first call copies
 * the full list into a backup, and every call rebuilds the displayed list from that backup, so an
 * empty query brings back all rows.
 */
package br.com.norbeno.uprint.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.norbeno.uprint.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PedidoAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Null until the first filter call, which copies the full list here; every later filter call
     * reads from this copy.
     */
    private ArrayList<Pedido> lista;
    /**
     * The caller's list, used without copying; filter clears and refills it, so the caller's list
     * shows the filtered contents too.
     */
    private List<Pedido> listaFinal;

    private boolean leiauteEmGrid = false ;
    public PedidoAdapter(Context ctx, List<Pedido> pedidos,boolean leiauteEmGrid) {
        this.leiauteEmGrid = leiauteEmGrid;
        this.ctx = ctx;
        this.listaFinal = pedidos;
    }

    @Override
    public int getCount() {
        return listaFinal.size();
    }

    @Override
    public Pedido getItem(int i) {
        return listaFinal.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // ctx must be an Activity, or this cast throws ClassCastException.
        view = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_pedido, null);

        Pedido p = getItem(i);

        TextView lblCodCliente = view.findViewById(R.id.lblCodCliente);
        TextView lblNomeCliente = view.findViewById(R.id.lblNomeCliente);
        TextView lblData = view.findViewById(R.id.lblData);

        // A null description marks a client order row; otherwise the row shows only the
        // description in the first label.
        if(p.getDescricao() == null) {
            lblCodCliente.setText("Cod.: " + p.getClienteCodigo());
            lblNomeCliente.setText("Nome: " + p.getClienteNome());
            lblData.setText("Data: " + p.getDataHoraEmissao());
        } else {
            lblCodCliente.setText(p.getDescricao());
            lblNomeCliente.setVisibility(TextView.GONE);
            lblData.setVisibility(TextView.GONE);
        }

        return view;
    }

    // Filtra a lista pelo nome do cliente
    public void filter(String charText) {
        if (lista == null) {
            // Faz uma cópia da lista original para poder filtrar
            lista = new ArrayList<Pedido>();
            lista.addAll(listaFinal);
        }

        // Example: query "Ana" becomes "ana" and matches a client named "MARIANA"; rows with a
        // null client name never match.
        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();
        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (Pedido p : lista) {
                if (p.getClienteNome() != null && p.getClienteNome().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaFinal.add(p);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

}
