/*
 * Loads orders off the main thread and exposes them, a loading flag and error messages as
 * LiveData. Every carregarPedidos overload ends in the five-argument one, which sets loading, runs
 * the API call and sorting on a single-thread executor, then posts either the list or the
 * exception message and clears loading. filtrarPedidos posts a narrowed copy of the list held now,
 * and onCleared shuts the executor down.
 */
package br.com.norbeno.uprint.ui.viewmodel;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.norbeno.uprint.data.api.apiumovme.UmovMeAPI;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListaPedidoViewModel extends ViewModel {
    private final MutableLiveData<List<Pedido>> pedidosLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    /**
     * One worker thread, so overlapping loads queue and run in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Compares codes as text, so "10" sorts before "9". A null code sorts as an empty one.
     */
    private final Comparator<Pedido> CODIGO_ORDER = (p1, p2) -> (p1.getCodigo() == null ? "" : p1.getCodigo()).compareTo(p2.getCodigo() == null ? "" : p2.getCodigo());
    /**
     * A formatter is created per comparison, so no SimpleDateFormat instance is shared. If either
     * date is null or does not match the pattern, the exception is caught and the pair compares as
     * equal, so such rows keep no defined place in the order.
     */
    private final Comparator<Pedido> DATA_ORDER = (p1, p2) -> {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            Date d1 = sdf.parse(p1.getDataHoraEmissao());
            Date d2 = sdf.parse(p2.getDataHoraEmissao());
            return d1.compareTo(d2);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    };

    public LiveData<List<Pedido>> getPedidos() {
        return pedidosLiveData;
    }

    public LiveData<Boolean> isLoading() {
        return loadingLiveData;
    }

    public LiveData<String> getError() {
        return errorLiveData;
    }

    public void carregarPedidos(String cpfCnpj, String empresa) {
        // An empty client id selects the plain order query in the five-argument overload.
        carregarPedidos(cpfCnpj, "", empresa, null, null);
    }

    public void carregarPedidos(String cpfCnpj, String empresa, String dataInicial, String dataFinal) {
        carregarPedidos(cpfCnpj, "", empresa, dataInicial, dataFinal);
    }

    public void carregarPedidos(String cpfCnpj, String idCliente, String empresa) {
        carregarPedidos(cpfCnpj, idCliente, empresa, null, null);
    }

    public void carregarPedidos(String cpfCnpj, String idCliente, String empresa, String dataInicial, String dataFinal) {
        // postValue is used so this method can be called from any thread.
        loadingLiveData.postValue(true);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CompletableFuture.supplyAsync(() -> {
                List<Pedido> pedidos;
                UmovMeAPI api = new UmovMeAPI();
                
                // With a client id, only the company names checked here use the order
                // endpoint; all others use the document endpoint.
                if (!idCliente.isEmpty()) {
                    // idCliente and empresa must be non-null, since isEmpty and contains are
                    // called on them. This company match is case-sensitive, while aplicarOrdenacao
                    // upper-cases and checks one more name, so the endpoint and the sort order can
                    // follow different rules for the same company string.
                    if (empresa.contains("Britosul") || empresa.contains("Torren")) {
                        pedidos = api.CarregarPedidos(cpfCnpj, idCliente, empresa, dataInicial, dataFinal);
                    } else {
                        pedidos = api.CarregarDocumentos(cpfCnpj, idCliente, empresa, dataInicial, dataFinal);
                    }
                } else {
                    pedidos = api.CarregarPedidos(cpfCnpj, empresa, dataInicial, dataFinal);
                }

                // A null result skips sorting but is still posted, so observers of getPedidos must
                // handle a null list.
                if (pedidos != null) {
                    aplicarOrdenacao(pedidos, idCliente, empresa);
                }
                
                return pedidos;
            }, executor)
            .thenAccept(pedidos -> {
                pedidosLiveData.postValue(pedidos);
                loadingLiveData.postValue(false);
            })
            .exceptionally(e -> {
                // e is the CompletionException that wraps the failure, so the posted message
                // usually starts with the cause's class name.
                errorLiveData.postValue(e.getMessage());
                loadingLiveData.postValue(false);
                return null;
            });
        }
    }

    private void aplicarOrdenacao(List<Pedido> pedidos, String idCliente, String empresa) {
        // Date order is ascending and then reversed, which puts the newest first. With a client id,
        // other companies are sorted by code instead.
        if (!idCliente.isEmpty()) {
            // Upper-casing makes this match case-insensitive, unlike the endpoint choice in
            // carregarPedidos.
            if (empresa.toUpperCase().contains("BRITOSU") || 
                empresa.toUpperCase().contains("TORREN") || 
                empresa.toUpperCase().contains("LEANDRO")) {
                Collections.sort(pedidos, DATA_ORDER);
                Collections.reverse(pedidos);
            } else {
                Collections.sort(pedidos, CODIGO_ORDER);
            }
        } else {
            Collections.sort(pedidos, DATA_ORDER);
            Collections.reverse(pedidos);
        }
    }

    public void filtrarPedidos(String query) {
        // Works on whatever list the LiveData holds now, which after an earlier filter is that
        // filtered list; a null value means nothing has been loaded yet, and the call does
        // nothing.
        List<Pedido> currentList = pedidosLiveData.getValue();
        if (currentList == null) return;

        if (query == null || query.isEmpty()) {
            pedidosLiveData.postValue(currentList);
        } else {
            String lowercaseQuery = query.toLowerCase();
            List<Pedido> filteredList = new ArrayList<>();
            for (Pedido pedido : currentList) {
                if ((pedido.getCodigo() != null && pedido.getCodigo().toLowerCase().contains(lowercaseQuery)) ||
                    (pedido.getClienteNome() != null && pedido.getClienteNome().toLowerCase().contains(lowercaseQuery))) {
                    filteredList.add(pedido);
                }
            }
            pedidosLiveData.postValue(filteredList);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops new loads from being accepted; a task already running finishes and may still post
        // its results.
        executor.shutdown();
    }
}
