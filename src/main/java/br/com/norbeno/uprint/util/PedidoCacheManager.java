package br.com.norbeno.uprint.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import br.com.norbeno.uprint.ui.adapter.Pedido;

/**
 * The last chosen order, kept as Gson JSON under "last_pedido" in the "pedido_cache" preferences
 * (ConfigActivity removes that key directly).
 */
public class PedidoCacheManager {
    private static final String PREFERENCIAS = "pedido_cache";
    private static final String CHAVE = "last_pedido";

    public static void saveLastPedido(Context context, Pedido pedido) {
        preferencias(context).edit().putString(CHAVE, new Gson().toJson(pedido)).apply();
    }

    /** null when nothing is cached or the stored text does not parse. */
    public static Pedido getLastPedido(Context context) {
        try {
            return new Gson().fromJson(preferencias(context).getString(CHAVE, null), Pedido.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The cached order's codigo, or null when none is cached. */
    public static String getLastPedidoId(Context context) {
        Pedido pedido = getLastPedido(context);
        return pedido == null ? null : pedido.getCodigo();
    }

    public static void clearCache(Context context) {
        preferencias(context).edit().remove(CHAVE).apply();
    }

    private static SharedPreferences preferencias(Context context) {
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }
}
