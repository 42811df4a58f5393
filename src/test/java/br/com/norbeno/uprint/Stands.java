package br.com.norbeno.uprint;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;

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
}
