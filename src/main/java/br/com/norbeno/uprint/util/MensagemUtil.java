package br.com.norbeno.uprint.util;

import android.content.Context;
import android.widget.Toast;

public class MensagemUtil {

    /** A toast on the application context, so it stays up when the activity finishes right after. */
    public static void addMsg(Context context, String mensagem) {
        Toast.makeText(context.getApplicationContext(), mensagem, Toast.LENGTH_LONG).show();
    }
}
