/*
 * Binds orders to a RecyclerView through ListAdapter, which diffs each submitted list against the
 * current one off the main thread using DIFF_CALLBACK. Rows are matched by code and redrawn only
 * when code, client name or issue date change. The code of the last selected order is read from
 * PedidoCacheManager at construction and can be replaced with updateLastPedidoId; bind paints that
 * row light blue and clears the color on every other row. Row clicks go to the listener set with
 * setOnPedidoClickListener.
 */
package br.com.norbeno.uprint.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PedidoRecyclerViewAdapter extends ListAdapter<Pedido, PedidoRecyclerViewAdapter.PedidoViewHolder> {
    private Context context;
    private OnPedidoClickListener listener;
    /**
     * Code of the highlighted order; null means no row is highlighted.
     */
    private String lastPedidoId;
    
    public interface OnPedidoClickListener {
        void onPedidoClick(Pedido pedido);
    }
    
    private static final DiffUtil.ItemCallback<Pedido> DIFF_CALLBACK = new DiffUtil.ItemCallback<Pedido>() {
        @Override
        public boolean areItemsTheSame(@NonNull Pedido oldItem, @NonNull Pedido newItem) {
            // A null old code makes the rows count as different, so such a row is treated as
            // removed and re-added on every update.
            return oldItem.getCodigo() != null && oldItem.getCodigo().equals(newItem.getCodigo());
        }
        
        // Called only after areItemsTheSame returned true, so the codes are non-null here. Name
        // and date may be null, as in document rows.
        @Override
        public boolean areContentsTheSame(@NonNull Pedido oldItem, @NonNull Pedido newItem) {
            // Compara código, nome do cliente e data de emissão
            return oldItem.getCodigo().equals(newItem.getCodigo()) &&
                   Objects.equals(oldItem.getClienteNome(), newItem.getClienteNome()) &&
                   Objects.equals(oldItem.getDataHoraEmissao(), newItem.getDataHoraEmissao());
        }
    };
    
    public PedidoRecyclerViewAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.lastPedidoId = PedidoCacheManager.getLastPedidoId(context);
    }
    
    class PedidoViewHolder extends RecyclerView.ViewHolder {
        private TextView lblCodCliente;
        private TextView lblNomeCliente;
        private TextView lblData;

        
        public PedidoViewHolder(@NonNull View itemView) {
            super(itemView);
            lblCodCliente = itemView.findViewById(R.id.lblCodCliente);
            lblNomeCliente = itemView.findViewById(R.id.lblNomeCliente);
            lblData = itemView.findViewById(R.id.lblData);
            
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION when the row has no current adapter
                // position, such as while it is being removed; clicks at that moment are ignored.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPedidoClick(getItem(getAdapterPosition()));
                }
            });
        }
        
        public void bind(Pedido pedido, String lastPedidoId) {
            // Always shows the code in the first label, unlike PedidoAdapter, which shows the
            // description for document rows.
            lblCodCliente.setText(pedido.getCodigo());
            lblNomeCliente.setText(pedido.getClienteNome());
            lblData.setText(pedido.getDataHoraEmissao());


            // Verifica se é o último pedido selecionado
            if (lastPedidoId != null && lastPedidoId.equals(pedido.getCodigo())) {
                itemView.setBackgroundColor(Color.parseColor("#E3F2FD")); // Azul claro
            } else {
                // Resetting the color is needed because a recycled view may still carry the
                // highlight it had for another order.
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
    
    @NonNull
    @Override
    public PedidoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lista_pedido, parent, false);
        return new PedidoViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull PedidoViewHolder holder, int position) {
        Pedido pedido = getItem(position);
        holder.bind(pedido, lastPedidoId);
    }
    
    public void setOnPedidoClickListener(OnPedidoClickListener listener) {
        this.listener = listener;
    }

    public void updateLastPedidoId(String newLastPedidoId) {
        this.lastPedidoId = newLastPedidoId;
        // The highlight is not part of DIFF_CALLBACK's content check, so submitting a list would
        // not repaint it; a full rebind lets every row compare against the new code.
        notifyDataSetChanged();
    }
    
    public void filter(String query) {
        // getCurrentList is the list last submitted, so the filter works over that list and an
        // empty query resubmits the same rows.
        List<Pedido> currentList = new ArrayList<>(getCurrentList());
        if (query == null || query.isEmpty()) {
            submitList(currentList);
        } else {
            // Matching is case-insensitive on code or client name; for example, query "ab" keeps a
            // row coded "AB10" and a client named "Fabio".
            String lowercaseQuery = query.toLowerCase();
            List<Pedido> filteredList = new ArrayList<>();
            for (Pedido pedido : currentList) {
                if ((pedido.getCodigo() != null && pedido.getCodigo().toLowerCase().contains(lowercaseQuery)) ||
                    (pedido.getClienteNome() != null && pedido.getClienteNome().toLowerCase().contains(lowercaseQuery))) {
                    filteredList.add(pedido);
                }
            }
            submitList(filteredList);
        }
    }
}
