package br.com.norbeno.uprint;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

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

    /** Pairs a Datecs printer (name with "DPP") and a plain ESC/POS printer. */
    public static BluetoothDevice[] pairPrinters() {
        BluetoothDevice dpp = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(dpp).setName("DPP-250");
        BluetoothDevice plain = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(plain).setName("Impressora 58mm");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(dpp, plain)));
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
}
