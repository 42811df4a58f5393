package br.com.norbeno.uprint.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.datecs.api.printer.Printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An ESC/POS printer on a Bluetooth serial (RFCOMM) socket. Everything is written to the
 * socket's output stream. Devices with the Datecs SDK also carry a Datecs Printer, set by the
 * caller after connecting.
 */
public class BluetoothPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int LARGURA_MAXIMA = 576;
    private static final int ALTURA_BANDA = 256;

    public interface PrinterConnectListener {
        void onConnected();

        void onFailed();
    }

    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream saida;
    private Printer datecPrinter;
    public boolean leopardoA7;

    public BluetoothPrinter(BluetoothDevice device) {
        this.device = device;
    }

    /** Connects on a worker thread; the listener is called back on the main thread. */
    public void connectPrinter(final PrinterConnectListener listener) {
        final Handler principal = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                saida = socket.getOutputStream();
                principal.post(listener::onConnected);
            } catch (IOException e) {
                principal.post(listener::onFailed);
            }
        }).start();
    }

    public BluetoothSocket getSocket() {
        return socket;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public Printer getDatecPrinter() {
        return datecPrinter;
    }

    public void setDatecPrinter(Printer datecPrinter) {
        this.datecPrinter = datecPrinter;
    }

    /** ESC @: initialise. */
    public void Reset() throws IOException {
        saida.write(new byte[]{0x1B, '@'});
    }

    /** ESC @, then ESC t 16 (WPC1252, which matches ISO-8859-1 for the accented letters). */
    public void ResetLeopardo() throws IOException {
        saida.write(new byte[]{0x1B, '@', 0x1B, 't', 16});
    }

    public void printUnicode(byte[] data) throws IOException {
        saida.write(data);
    }

    public void printUnicode(byte[] data, int len) throws IOException {
        saida.write(data, 0, len);
    }

    /** One byte per character (ISO-8859-1), so 48-column rows stay 48 bytes; others become '?'. */
    public void printText(String texto) throws IOException {
        saida.write(texto.getBytes(StandardCharsets.ISO_8859_1));
    }

    public void feedPaper() throws IOException {
        saida.write("\n\n\n\n\n".getBytes(StandardCharsets.ISO_8859_1));
        saida.flush();
    }

    /** Prints the image in monochrome, scaled down to the 576-dot line when wider, in raster bands. */
    public void imprimirImagem(Bitmap bmp) throws IOException {
        Bitmap imagem = bmp;
        if (imagem.getWidth() > LARGURA_MAXIMA) {
            int altura = Math.round(imagem.getHeight() * (float) LARGURA_MAXIMA / imagem.getWidth());
            imagem = Bitmap.createScaledBitmap(imagem, LARGURA_MAXIMA, altura, true);
        }
        for (int topo = 0; topo < imagem.getHeight(); topo += ALTURA_BANDA) {
            saida.write(raster(imagem, 0, topo, Math.min(ALTURA_BANDA, imagem.getHeight() - topo)));
        }
        saida.flush();
    }

    /**
     * The 44-digit key as the printer's own CODE128 barcode (GS k 73) in code set C: 277 modules
     * at 2 dots each fit the 576-dot line.
     */
    public void imprimirChave(String chave44) throws IOException {
        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
        cmd.write(new byte[]{0x1D, 'h', 80, 0x1D, 'w', 2});
        cmd.write(new byte[]{0x1D, 'k', 73, (byte) (2 + chave44.length() / 2), '{', 'C'});
        for (int i = 0; i < chave44.length(); i += 2) {
            cmd.write(Integer.parseInt(chave44.substring(i, i + 2)));
        }
        saida.write(cmd.toByteArray());
    }

    /** A GS v 0 raster command of the whole image, each row shifted right by offsetBytes blank bytes. */
    public byte[] bitmap2PrinterBytes(Bitmap bmp, int offsetBytes) {
        return raster(bmp, offsetBytes, 0, bmp.getHeight());
    }

    /** Rows topo..topo+linhas as GS v 0; a dot for each opaque pixel darker than mid-grey. */
    private static byte[] raster(Bitmap bmp, int offsetBytes, int topo, int linhas) {
        int largura = bmp.getWidth();
        int bytesLinha = offsetBytes + (largura + 7) / 8;
        byte[] cmd = new byte[8 + bytesLinha * linhas];
        byte[] cabecalho = {0x1D, 'v', '0', 0, (byte) bytesLinha, (byte) (bytesLinha >> 8), (byte) linhas, (byte) (linhas >> 8)};
        System.arraycopy(cabecalho, 0, cmd, 0, 8);
        int[] pixels = new int[largura];
        for (int y = 0; y < linhas; y++) {
            bmp.getPixels(pixels, 0, largura, 0, topo + y, largura, 1);
            for (int x = 0; x < largura; x++) {
                int p = pixels[x];
                int luminancia = (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
                if ((p >>> 24) >= 128 && luminancia < 128) {
                    cmd[8 + y * bytesLinha + offsetBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return cmd;
    }

    public void finish() {
        try {
            socket.close();
        } catch (IOException e) {
            // Nothing is left to release.
        }
    }
}
