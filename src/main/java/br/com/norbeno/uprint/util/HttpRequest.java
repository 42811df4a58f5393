package br.com.norbeno.uprint.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Blocking HTTP GETs; call them off the main thread. Failures are not thrown: the body comes back
 * as "" and the image as null.
 */
public class HttpRequest {

    public String GetFromUrl(String url) {
        try (InputStream entrada = new URL(url).openStream()) {
            ByteArrayOutputStream corpo = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int lidos; (lidos = entrada.read(buffer)) != -1; ) {
                corpo.write(buffer, 0, lidos);
            }
            return corpo.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public Bitmap GetBitmapFromURL(String url) {
        try (InputStream entrada = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(entrada);
        } catch (Exception e) {
            return null;
        }
    }
}
