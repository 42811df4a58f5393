package br.com.norbeno.uprint;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import br.com.norbeno.uprint.data.api.apiumovme.UmovMeAPI;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import umovme.UmovMeServer;

/** The outside parts the start and the tests join the app to: the uMov.me stand-in and printers. */
public final class Stands {
    private Stands() {
    }

    /**
     * Starts the uMov.me stand-in with the sample data on the port the build reserved, once per
     * run, and points umovme.url at it before UmovMeAPI first loads.
     */
    public static void startUmovMe() throws IOException {
        int port = Integer.getInteger("umovme.port", 0);
        try {
            port = UmovMeServer.start(Paths.get("stubs/umovme/data"), port).getAddress().getPort();
        } catch (BindException alreadyRunning) {
            // Robolectric may load this class again in another sandbox; the server is up.
        }
        System.setProperty("umovme.url", "http://127.0.0.1:" + port + "/CenterWeb/api/");
    }

    /**
     * Pairs a Datecs printer (name with "DPP") and a plain ESC/POS printer. The devices are the
     * adapter's own (getRemoteDevice caches them by address), so the app's later
     * getRemoteDevice(mac) returns the same named device, as on a phone.
     */
    public static BluetoothDevice[] pairPrinters() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dpp = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(dpp).setName("DPP-250");
        BluetoothDevice plain = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(plain).setName("Impressora 58mm");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(dpp, plain)));
        return new BluetoothDevice[]{dpp, plain};
    }

    /**
     * Takes the one socket Robolectric hands out for the printer's SPP connection and collects
     * what the app writes to it. The sink's 1 KB pipe blocks larger writes, so it is drained on
     * another thread; read the bytes once the print has finished.
     */
    public static ByteArrayOutputStream printerOutput(BluetoothDevice printer) throws IOException {
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (true) {
                try {
                    int n = sink.read(buffer);
                    if (n == -1) {
                        return;
                    }
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                } catch (IOException idle) {
                    // The pipe reports a finished writer thread; a later print writes again.
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        drain.setDaemon(true);
        drain.start();
        return received;
    }

    /** What the printer has received so far. */
    public static byte[] received(ByteArrayOutputStream printer) {
        synchronized (printer) {
            return printer.toByteArray();
        }
    }

    /** What the printer has received so far, one character a byte. */
    public static String printed(ByteArrayOutputStream printer) {
        return new String(received(printer), StandardCharsets.ISO_8859_1);
    }

    /** Orders 7101 (customer 101, all documents) and 7102 (customer 102, none) from the stand-in. */
    public static Pedido order(String cliente) {
        for (Pedido p : new UmovMeAPI().CarregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026")) {
            if (cliente.equals(p.getClienteCodigo())) {
                return p;
            }
        }
        throw new AssertionError("no order of customer " + cliente);
    }

    /** Polls the condition, idling the main looper, for up to 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The GS v 0 raster images in what a printer received, as rows of ARGB pixels (a dot is black). */
    public static List<int[][]> printerImages(byte[] b) {
        List<int[][]> images = new ArrayList<>();
        for (int i = 0; i + 8 <= b.length; i++) {
            if (b[i] == 0x1D && b[i + 1] == 'v' && b[i + 2] == '0' && b[i + 3] == 0) {
                int rowBytes = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8;
                int rows = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                int[][] image = new int[rows][rowBytes * 8];
                for (int y = 0; y < rows; y++) {
                    for (int x = 0; x < rowBytes * 8; x++) {
                        boolean dot = (b[i + 8 + y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                        image[y][x] = dot ? 0xFF000000 : 0xFFFFFFFF;
                    }
                }
                images.add(image);
                i += 7 + rowBytes * rows;
            }
        }
        return images;
    }

    /** The text of the barcode or QR code in a printed image (ZXing's reader). */
    public static String readCode(int[][] image) throws NotFoundException {
        int w = image[0].length;
        int[] pixels = new int[w * image.length];
        for (int y = 0; y < image.length; y++) {
            System.arraycopy(image[y], 0, pixels, y * w, w);
        }
        RGBLuminanceSource source = new RGBLuminanceSource(w, image.length, pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
