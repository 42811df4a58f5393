/*
 * Stand-in for the proprietary Datecs printer SDK: writes plain ESC/POS for what it is given to
 * the output stream (reset, text one byte per character in ISO-8859-1, images as a monochrome
 * GS v 0 raster, paper feed).
 */
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Printer {

    private final OutputStream out;

    public Printer(InputStream in, OutputStream out) {
        this.out = out;
    }

    /** ESC @: initialise the printer. */
    public void reset() throws IOException {
        out.write(new byte[] {0x1B, '@'});
    }

    public void printText(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Prints the pixels as a GS v 0 raster: a dot for each opaque pixel darker than mid-grey.
     * align is ESC a's 0 left, 1 centre, 2 right; there is no dithering.
     */
    public void printCompressedImage(int[] argb, int width, int height, int align, boolean dither) throws IOException {
        int rowBytes = (width + 7) / 8;
        byte[] raster = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * width + x];
                int luminance = (299 * ((pixel >> 16) & 0xFF) + 587 * ((pixel >> 8) & 0xFF) + 114 * (pixel & 0xFF)) / 1000;
                if ((pixel >>> 24) >= 128 && luminance < 128) {
                    raster[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        out.write(new byte[] {0x1B, 'a', (byte) align});
        out.write(new byte[] {0x1D, 'v', '0', 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        out.write(raster);
        out.write(new byte[] {0x1B, 'a', 0});
    }

    /** ESC J: feeds the paper by the given number of dots. */
    public void feedPaper(int dots) throws IOException {
        for (int left = dots; left > 0; left -= 255) {
            out.write(new byte[] {0x1B, 'J', (byte) Math.min(left, 255)});
        }
    }

    public void flush() throws IOException {
        out.flush();
    }
}
