package br.com.norbeno.uprint.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.ITFWriter;

/**
 * Barcode bitmaps drawn with ZXing, opaque black on opaque white, so they print the same through
 * every printer path.
 */
public class BarI25 {
    private static final int PRETO = 0xFF000000;
    private static final int BRANCO = 0xFFFFFFFF;
    private static final int ALTURA_I25 = 80;
    private static final int ESTREITA = 2;
    private static final int LARGA = 5;

    /** The barcode at the requested size, which ZXing keeps whenever the code fits in it. */
    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matriz = new MultiFormatWriter().encode(contents, format, width, height);
        int w = matriz.getWidth();
        int h = matriz.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matriz.get(x, y) ? PRETO : BRANCO;
            }
        }
        return desenhar(pixels, w, h);
    }

    /**
     * Interleaved 2 of 5 of an even number of digits, 80 pixels high. ZXing gives one module per
     * narrow element and three per wide one; here narrow is 2 pixels and wide 5, so the 44 digits
     * of a boleto take 721 pixels.
     */
    public Bitmap createI25(String digitos) {
        boolean[] modulos = new ITFWriter().encode(digitos);
        boolean[] colunas = new boolean[modulos.length * 2];
        int largura = 0;
        for (int i = 0; i < modulos.length; ) {
            int fim = i;
            while (fim < modulos.length && modulos[fim] == modulos[i]) {
                fim++;
            }
            int pixelsElemento = fim - i == 1 ? ESTREITA : LARGA;
            for (int p = 0; p < pixelsElemento; p++) {
                colunas[largura++] = modulos[i];
            }
            i = fim;
        }
        int[] pixels = new int[largura * ALTURA_I25];
        for (int y = 0; y < ALTURA_I25; y++) {
            for (int x = 0; x < largura; x++) {
                pixels[y * largura + x] = colunas[x] ? PRETO : BRANCO;
            }
        }
        return desenhar(pixels, largura, ALTURA_I25);
    }

    private static Bitmap desenhar(int[] pixels, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return bmp;
    }
}
