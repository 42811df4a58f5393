/*
 * Runs the main print screen. It takes an order from an intent extra, from text, bytes or a stream
 * sent by another app, or from the last cached order, and shows a print button for each document
 * the order carries. A Bluetooth printer is picked from the paired devices in a spinner and saved
 * as JSON in the "config" preferences. It is connected lazily on the first print click, and the
 * connected BluetoothPrinter is then cached in a field and reused by every button. Each print
 * button runs an AsyncTask that shows the shared progress dialog and either prints or opens a
 * preview. The share button renders the NF-e and the first boleto into bitmaps, saves them as JPEG
 * and PDF files and opens a combined preview screen.
 */
package br.com.norbeno.uprint.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.business.impressao.ImprimirBoleto;
import br.com.norbeno.uprint.business.impressao.ImprimirDadosColetados;
import br.com.norbeno.uprint.business.impressao.ImprimirMDFe;
import br.com.norbeno.uprint.business.impressao.ImprimirNotaFiscal;
import br.com.norbeno.uprint.data.model.MDFe.InfCTeDeserializer;
import br.com.norbeno.uprint.data.model.MDFe.InfNFe;
import br.com.norbeno.uprint.data.model.MDFe.InfNFeDeserializer;
import br.com.norbeno.uprint.data.model.MDFe.MDFe;
import br.com.norbeno.uprint.data.model.MDFe.infCTe;
import br.com.norbeno.uprint.data.model.NFe.NotaFiscal;
import br.com.norbeno.uprint.data.model.boleto.Boleto;
import br.com.norbeno.uprint.data.model.boleto.ListaBoletos;
import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.util.BluetoothPrinter;
import br.com.norbeno.uprint.util.Impressoras;
import br.com.norbeno.uprint.util.MensagemUtil;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.datecs.api.printer.Printer;
import com.datecs.api.printer.ProtocolAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import zpSDK.zpSDK.zpSDK_2;

/**
 * Holds the screen state that the click listeners, AsyncTasks and share flow all read and write,
 * chiefly pedido, arquivoEntrada, impressoraSelecionada and bluetoothPrinter.
 */
public class PrincipalActivity extends AppCompatActivity {
    /**
     * Request code for the runtime Bluetooth permission prompt; onRequestPermissionsResult only
     * reacts to results carrying this value.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    /**
     * Raw input handed over by another app, after decompression and accent removal. It stays empty
     * when the screen opens with an order object or from the cache. ImprimirUmovme prints it in
     * place of the order's collected data whenever it is non-empty.
     */
    private String arquivoEntrada = "";
    private TextView lblCliente;
    private TextView lblCodigoPedido;
    private Button btnImprimirNFe;
    private Button btnImprimirBoleto;
    private Button btnImprimirDados;
    private Button btnImprimirMDFe;
    private Button btnCompartilharPedidoCompleto;
    /**
     * Current order: the deserialized intent extra, the last cached order, or a new Pedido that
     * buscarTipoArquivo fills with just one NF-e or boleto. The print tasks and the share flow all
     * read their documents from it.
     */
    private Pedido pedido;
    /**
     * Type codes assigned to tipoArquivo by buscarTipoArquivo, one per kind of input it
     * recognises.
     */
    private int tipoNFe = 1;
    private int tipoDadosColetados = 2;
    private int tipoTexto = 3;
    private int tipoBoleto = 4;
    private int tipoPdf = 5;
    /**
     * Environment name, replaced in onCreate by the "ambiente" preference; the print code tests it
     * case-insensitively for markers that switch on a logo or a layout variant.
     */
    private String ambiente = "Nenhum";
    /**
     * Null until the first successful connection. After that, every print button reuses this one
     * connection instead of reconnecting, and onDestroy closes it.
     */
    private BluetoothPrinter bluetoothPrinter;
    private Spinner spinnerImpressora;
    /**
     * Chosen printer, restored from the saved JSON in onCreate and replaced by the spinner
     * listener; the placeholder entry named "NAO SELECIONADO" counts as no selection.
     */
    private Impressoras impressoraSelecionada;
    /**
     * One progress dialog shared by all print tasks; each shows it in onPreExecute and dismisses
     * it in onPostExecute, so tasks running at once would share one dialog.
     */
    private SweetAlertDialog barraProgresso;
    private final float FONT_TITLE = 4.4f;
    private int tipoArquivo;
    /**
     * Set when another app sent the input; only ImprimirUmovme reads it, closing the screen after
     * its print.
     */
    private boolean fecharAPPAposImprimir = false;

    /**
     * Same "config" file read at the start of onCreate; the spinner listener writes the chosen
     * printer through it, so it must be assigned before listarImpressoras runs.
     */
    private SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Logs every VM policy violation StrictMode can detect, without crashing. The policy is
        // process-wide and is set before super.onCreate so it covers the rest of startup.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectAll();
        builder.penaltyLog();
        StrictMode.setVmPolicy(builder.build());


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        // Only a plain launch with no extras goes through the configuration check; a launch
        // carrying an order or shared content skips it.
        if (getIntent().getExtras() == null || getIntent().getExtras().isEmpty()){
            SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
            String vendedor = sharedPref.getString("vendedor", null);
            // This local shadows the field and only gates the redirect; the field gets its value
            // from the same key further down.
            String ambiente = sharedPref.getString("ambiente", null);

            // Without a seller, or with environment "Nenhum", ConfigActivity replaces this screen,
            // and the return stops the rest of onCreate from setting up views on a finishing
            // activity.
            if(vendedor == null || vendedor.isEmpty() || ambiente == null || ambiente.equals("Nenhum")) {
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
        }

        prefs = getSharedPreferences("config",MODE_PRIVATE);
        // From Android 8 on, installing other packages needs a per-app permission. When it is
        // missing, the system page for unknown sources is opened for this package with request
        // code 1.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()){
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))), 1);
        }

        // Verificar e solicitar permissões dinamicamente
        checkAndRequestPermissions();

        prefs = getSharedPreferences("config",MODE_PRIVATE);
        // Same default as the field, so a missing key keeps "Nenhum".
        ambiente = prefs.getString("ambiente","Nenhum");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow goes back to the order list, clearing the activities above it,
        // while the system back button only finishes this screen.
        toolbar.setNavigationOnClickListener(v -> {
            Intent intent = new Intent(this, ListaPedido.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish(); // Finaliza a atual, removendo-a da pilha
        });

        // Must run after setContentView and before the listeners below, which dereference the
        // buttons it looks up.
        CarregarComponentesTela();
        // Built once here and reused by every print task.
        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);


        // All four print buttons follow one pattern. Reject the click when no real printer is
        // selected, connect lazily if no connection is cached, wrap the socket for "DPP" printers,
        // store the connection, then start the button's task.
        btnImprimirDados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (impressoraSelecionada != null && !impressoraSelecionada.getNome().equals("NAO SELECIONADO")) {

                    // A failed connection never reaches the assignment in onConnected, so
                    // bluetoothPrinter stays null and the next click tries to connect again.
                    if (bluetoothPrinter == null) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // The device is looked up by the MAC saved with the selection, so a
                        // printer chosen earlier can be used without a new discovery.
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(impressoraSelecionada.getMac());

                        BluetoothPrinter mPrinter = new BluetoothPrinter(bluetoothDevice);

                        mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                            @Override
                            public void onConnected() {
                                try {
                                    // Printer names containing "DPP" get a ProtocolAdapter Printer
                                    // object. If the device answers with its protocol, the printer
                                    // channel's streams are used; otherwise the raw socket streams
                                    // are. Other printers are driven through BluetoothPrinter
                                    // alone.
                                    if (impressoraSelecionada.getNome().contains("DPP")) {
                                        ProtocolAdapter mProtocolAdapter = new ProtocolAdapter(mPrinter.getSocket().getInputStream(), mPrinter.getSocket().getOutputStream());
                                        if (mProtocolAdapter.isProtocolEnabled()) {
                                            ProtocolAdapter.Channel mPrinterChannel = mProtocolAdapter.getChannel(ProtocolAdapter.CHANNEL_PRINTER);
                                            mPrinter.setDatecPrinter(new Printer(mPrinterChannel.getInputStream(), mPrinterChannel.getOutputStream()));
                                        } else {
                                            mPrinter.setDatecPrinter(new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream()));
                                        }
                                    }

                                    // Stored only after the setup above succeeded, so a half-built
                                    // connection is never cached for later clicks.
                                    bluetoothPrinter = mPrinter;
                                    new ImprimirUmovme().execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Closes the half set-up connection and tells the user.
                                    mPrinter.finish();
                                    onFailed();
                                }
                            }

                            @Override
                            public void onFailed() {
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao conectar com a impressora")
                                        .show();
                            }
                        });

                    } else {
                        // A cached connection is reused as is; changing the spinner selection
                        // afterwards does not reset it.
                        new ImprimirUmovme().execute();
                    }


                } else {
                    // Warning shown when the spinner still holds the placeholder or nothing was
                    // ever selected.
                    new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Atenção")
                            .setContentText("Selecione uma impressora antes de imprimir")
                            .show();
                }
            }
        });

        // Same connect flow as the collected-data button, ending in ImprimirListaBoleto, which
        // prints every boleto of the order.
        btnImprimirBoleto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (impressoraSelecionada != null && !impressoraSelecionada.getNome().equals("NAO SELECIONADO")) {

                    if (bluetoothPrinter == null) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(impressoraSelecionada.getMac());

                        BluetoothPrinter mPrinter = new BluetoothPrinter(bluetoothDevice);

                        mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                            @Override
                            public void onConnected() {
                                try {
                                    if (impressoraSelecionada.getNome().contains("DPP")) {
                                        ProtocolAdapter mProtocolAdapter = new ProtocolAdapter(mPrinter.getSocket().getInputStream(), mPrinter.getSocket().getOutputStream());
                                        if (mProtocolAdapter.isProtocolEnabled()) {
                                            ProtocolAdapter.Channel mPrinterChannel = mProtocolAdapter.getChannel(ProtocolAdapter.CHANNEL_PRINTER);
                                            mPrinter.setDatecPrinter(new Printer(mPrinterChannel.getInputStream(), mPrinterChannel.getOutputStream()));
                                        } else {
                                            mPrinter.setDatecPrinter(new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream()));
                                        }
                                    }

                                    bluetoothPrinter = mPrinter;
                                    new ImprimirListaBoleto().execute();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mPrinter.finish();
                                    onFailed();
                                }
                            }

                            @Override
                            public void onFailed() {
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao conectar com a impressora")
                                        .show();
                            }
                        });

                    } else {
                        new ImprimirListaBoleto().execute();
                    }


                } else {
                    new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Atenção")
                            .setContentText("Selecione uma impressora antes de imprimir")
                            .show();
                }
            }
        });

        // Same connect flow; ImprimirNFe does not print directly but opens the NF-e preview with
        // the connection.
        btnImprimirNFe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (impressoraSelecionada != null && !impressoraSelecionada.getNome().equals("NAO SELECIONADO")) {

                    if (bluetoothPrinter == null) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(impressoraSelecionada.getMac());

                        BluetoothPrinter mPrinter = new BluetoothPrinter(bluetoothDevice);

                        mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                            @Override
                            public void onConnected() {
                                try {
                                    if (impressoraSelecionada.getNome().contains("DPP")) {
                                        ProtocolAdapter mProtocolAdapter = new ProtocolAdapter(mPrinter.getSocket().getInputStream(), mPrinter.getSocket().getOutputStream());
                                        if (mProtocolAdapter.isProtocolEnabled()) {
                                            ProtocolAdapter.Channel mPrinterChannel = mProtocolAdapter.getChannel(ProtocolAdapter.CHANNEL_PRINTER);
                                            mPrinter.setDatecPrinter(new Printer(mPrinterChannel.getInputStream(), mPrinterChannel.getOutputStream()));
                                        } else {
                                            mPrinter.setDatecPrinter(new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream()));
                                        }
                                    }

                                    bluetoothPrinter = mPrinter;
                                    new ImprimirNFe().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mPrinter.finish();
                                    onFailed();
                                }
                            }

                            @Override
                            public void onFailed() {
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao conectar com a impressora")
                                        .show();
                            }
                        });

                    } else {
                        new ImprimirNFe().execute();
                    }


                } else {
                    new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Atenção")
                            .setContentText("Selecione uma impressora antes de imprimir")
                            .show();
                }
            }
        });

        // Same connect flow, ending in the MDF-e task.
        btnImprimirMDFe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (impressoraSelecionada != null && !impressoraSelecionada.getNome().equals("NAO SELECIONADO")) {

                    if (bluetoothPrinter == null) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(impressoraSelecionada.getMac());

                        BluetoothPrinter mPrinter = new BluetoothPrinter(bluetoothDevice);

                        mPrinter.connectPrinter(new BluetoothPrinter.PrinterConnectListener() {
                            @Override
                            public void onConnected() {
                                try {
                                    if (impressoraSelecionada.getNome().contains("DPP")) {
                                        ProtocolAdapter mProtocolAdapter = new ProtocolAdapter(mPrinter.getSocket().getInputStream(), mPrinter.getSocket().getOutputStream());
                                        if (mProtocolAdapter.isProtocolEnabled()) {
                                            ProtocolAdapter.Channel mPrinterChannel = mProtocolAdapter.getChannel(ProtocolAdapter.CHANNEL_PRINTER);
                                            mPrinter.setDatecPrinter(new Printer(mPrinterChannel.getInputStream(), mPrinterChannel.getOutputStream()));
                                        } else {
                                            mPrinter.setDatecPrinter(new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream()));
                                        }
                                    }

                                    bluetoothPrinter = mPrinter;
                                    new ImprimiMDFe().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mPrinter.finish();
                                    onFailed();
                                }
                            }

                            @Override
                            public void onFailed() {
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao conectar com a impressora")
                                        .show();
                            }
                        });

                    } else {
                        new ImprimiMDFe().execute();
                    }


                } else {
                    new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Atenção")
                            .setContentText("Selecione uma impressora antes de imprimir")
                            .show();
                }
            }
        });

        // Sharing needs no printer, so this button skips the selection and connection checks.
        btnCompartilharPedidoCompleto.setOnClickListener(view -> compartilharPedidoCompleto());

        //Carregar impressoras salvas
        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Restored before listarImpressoras so the spinner can preselect the saved printer by MAC.
        if (sharedPref.getString("impressora", "") != "") {
            impressoraSelecionada = gson.fromJson(sharedPref.getString("impressora", ""), Impressoras.class);
        }
        listarImpressoras();

        // Recuperar o objeto pedido passado via Intent
        if (getIntent().getExtras() != null) {
            //Imprimir pedido aberto pelo aplicativo
            pedido = (Pedido) getIntent().getSerializableExtra("pedido");

            //Se recuperou o pedido da Intent, carrega normalmente
            if (pedido != null) {
                // The order arrives as a Serializable extra under "pedido" when this screen is
                // opened from within the app.
                carregarPedido(pedido);
            } else {
                //Imprimir pedido chamado pelo uMov.me
                if (getIntent().getExtras().getByteArray(Intent.EXTRA_TEXT) != null) {
                    try {
                        arquivoEntrada = decompress(getIntent().getExtras().getByteArray(Intent.EXTRA_TEXT));
                        buscarTipoArquivo();
                        fecharAPPAposImprimir = true;
                    } catch (IOException e) {
                        // arquivoEntrada stays empty and buscarTipoArquivo is skipped, so no print
                        // button is turned on for this input.
                        e.printStackTrace();
                    }
                } else if (getIntent().getExtras().getString(Intent.EXTRA_TEXT) != null) {
                    arquivoEntrada = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
                    buscarTipoArquivo();
                    fecharAPPAposImprimir = true;
                } else if (getIntent().getExtras().get(Intent.EXTRA_STREAM) != null) {
                    // Only the URI's string form is kept, not the stream's contents;
                    // buscarTipoArquivo then matches the provider authority inside it.
                    arquivoEntrada = getIntent().getExtras().get(Intent.EXTRA_STREAM).toString();
                    buscarTipoArquivo();
                    fecharAPPAposImprimir = true;
                }
            }
        } else {
            // Carregar o último pedido salvo
            Pedido lastPedido = PedidoCacheManager.getLastPedido(this);
            // Without extras the last cached order reopens; when none is cached, carregarPedido is
            // skipped.
            if (lastPedido != null) {
                pedido = lastPedido;
                carregarPedido(lastPedido);
            }
        }


        // Isso impede que o teclado apareça automaticamente ao abrir a activity
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Retorna array de permissões necessárias com base na versão do Android.
     */
    private String[] getPermissionsToRequest() {
        List<String> permissoes = new ArrayList<>();
        // Below Android 12 the list stays empty, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
            permissoes.add(Manifest.permission.BLUETOOTH_SCAN);
            permissoes.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return permissoes.toArray(new String[0]);
    }

    /**
     * Verifica se permissões já foram concedidas; se não, solicita.
     */
    private void checkAndRequestPermissions() {
        String[] permissoes = getPermissionsToRequest();
        List<String> permissoesNegadas = new ArrayList<>();
        // Only the permissions not yet granted are requested; the answer comes back in
        // onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
        for (String p : permissoes) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissoesNegadas.add(p);
            }
        }
        if (!permissoesNegadas.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissoesNegadas.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Tratamento do resultado da solicitação de permissões.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            boolean todasConcedidas = true;
            // One refusal is enough for the toast. An empty result array, as for an interrupted
            // request, shows none.
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    todasConcedidas = false;
                    break;
                }
            }
            if (!todasConcedidas) {
                Toast.makeText(this, "Favor Revisar as permissões do APP", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void CarregarComponentesTela() {
        lblCliente = findViewById(R.id.lblCliente);
        lblCodigoPedido = findViewById(R.id.lblCodigoPedido);

        btnImprimirNFe = findViewById(R.id.btnImprimirNFe);
        btnImprimirBoleto = findViewById(R.id.btnImprimirBoleto);
        btnImprimirDados = findViewById(R.id.btnImprimirDados);
        btnImprimirMDFe = findViewById(R.id.btnImprimirMDFe);
        btnCompartilharPedidoCompleto = findViewById(R.id.btnCompartilharPedidoCompleto);

        spinnerImpressora = findViewById(R.id.spinnerImpressora);
    }

    /**
     * Shows the description when present, otherwise client code and name, and turns on one button
     * per document the order holds. It only makes buttons visible and never hides one.
     */
    private void carregarPedido(Pedido pedido) {
        if (pedido.getDescricao() == null) {
            lblCliente.setText(pedido.getClienteCodigo() + " " + pedido.getClienteNome());
            lblCodigoPedido.setText("Código: " + pedido.getCodigo());
        }
        else {
            lblCliente.setText(pedido.getDescricao());
            lblCodigoPedido.setText("Código: " + pedido.getCodigo());
        }


        // getBoleto, getNfe and getMdfe are read without a null check, so the order must carry
        // them as strings, empty when absent; only the collected-data history is null-checked.
        if (pedido.getBoleto().length() > 0) {
            btnImprimirBoleto.setVisibility(View.VISIBLE);
        }
        if (pedido.getNfe().length() > 0) {
            btnImprimirNFe.setVisibility(View.VISIBLE);
        }
        if (pedido.getMdfe().length() > 0) {
            btnImprimirMDFe.setVisibility(View.VISIBLE);
        }
        if (pedido.getActivityHistoryHierarchical() != null && pedido.getActivityHistoryHierarchical().length() > 0) {
            btnImprimirDados.setVisibility(View.VISIBLE);
        }
        
        // Mostrar botão de compartilhar apenas se tiver NFe e Boleto
        if (pedido.getNfe().length() > 0 && pedido.getBoleto().length() > 0) {
            btnCompartilharPedidoCompleto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the order, then builds both documents on a one-thread executor and returns to the UI
     * thread through runOnUiThread for every dialog change. Any step that yields null dismisses
     * the loading dialog, shows its own error and stops.
     */
    private void compartilharPedidoCompleto() {
        if (pedido == null) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Atenção")
                    .setContentText("Nenhum pedido selecionado")
                    .show();
            return;
        }

        // Verificar se tem NFe e Boleto
        if (pedido.getNfe().isEmpty() || pedido.getBoleto().isEmpty()) {
            // These checks mirror the length checks in carregarPedido, so the method refuses the
            // same orders for which carregarPedido does not show the share button.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Atenção")
                    .setContentText("Pedido não possui Nota Fiscal e Boleto")
                    .show();
            return;
        }

        // Mostrar loading
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Gerando arquivos...")
                .setContentText("Por favor, aguarde");
        // The dialog cannot be cancelled, so it closes only through one of the dismiss calls in
        // the background task.
        pDialog.setCancelable(false);
        pDialog.show();

        // Executar em background para não travar a UI
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gerar bitmap da Nota Fiscal
                    Bitmap bmNotaFiscal = gerarBitmapNotaFiscal();
                    // gerarBitmapNotaFiscal returns null for an empty XML, an empty text or any
                    // exception, so all those cases end here.
                    if (bmNotaFiscal == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao gerar bitmap da Nota Fiscal")
                                        .show();
                            }
                        });
                        return;
                    }

                    // Gerar bitmap do Boleto
                    Bitmap bmBoleto = gerarBitmapBoleto();
                    // Null here covers a list with no boletos as well as any parse failure.
                    if (bmBoleto == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao gerar bitmap do Boleto")
                                        .show();
                            }
                        });
                        return;
                    }

                    // Salvar bitmaps em arquivos temporários
                    final File finalArquivoNotaPreview = salvarBitmapTemporario(bmNotaFiscal, "nota_preview.jpg");
                    final File finalArquivoBoletoPreview = salvarBitmapTemporario(bmBoleto, "boleto_preview.jpg");
                    final File finalArquivoNotaPdf = salvarPdfTemporario(bmNotaFiscal, "nota_temp.pdf");
                    final File finalArquivoBoletoPdf = salvarPdfTemporario(bmBoleto, "boleto_temp.pdf");

                    // All four files must exist. One failed write aborts before the preview opens,
                    // leaving any files already written in place.
                    if (finalArquivoNotaPreview == null || finalArquivoBoletoPreview == null || 
                        finalArquivoNotaPdf == null || finalArquivoBoletoPdf == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Erro")
                                        .setContentText("Falha ao salvar arquivos temporários")
                                        .show();
                            }
                        });
                        return;
                    }

                    // Abrir tela de preview completo
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            // pedido.getCodigo is read on the UI thread once all files are ready.
                            PreviewUnificadoActivity.startActivity(PrincipalActivity.this, 
                                    finalArquivoNotaPreview, finalArquivoBoletoPreview, 
                                    finalArquivoNotaPdf, finalArquivoBoletoPdf, pedido.getCodigo());
                        }
                    });

                } catch (final Exception e) {
                    // Any unexpected exception from the steps above ends here, with its message
                    // shown to the user.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            new SweetAlertDialog(PrincipalActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Erro")
                                    .setContentText("Erro ao compartilhar: " + e.getMessage())
                                    .show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
        // The queued task still runs; the thread ends after it.
        executor.shutdown();
    }

    /**
     * Writes to the app's external Pictures directory, which needs no storage permission. JPEG
     * quality 80 trades some sharpness for size, and null is returned on IOException.
     */
    private File salvarBitmapTemporario(Bitmap bitmap, String nomeArquivo) {
        try {
            File diretorio = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File arquivo = new File(diretorio, nomeArquivo);
            try (FileOutputStream fos = new FileOutputStream(arquivo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            }
            return arquivo;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PdfDocument sizes pages in PostScript points of 1/72 inch, and the bitmap's pixel size is
     * used as is. An 800 x 3000 bitmap becomes an 800 x 3000 point page, about 11.1 by 41.7
     * inches, numbered 1.
     */
    private File salvarPdfTemporario(Bitmap bitmap, String nomeArquivo) {
        try {
            File diretorio = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            File arquivo = new File(diretorio, nomeArquivo);
            
            // Criar documento PDF
            android.graphics.pdf.PdfDocument pdfDocument = new android.graphics.pdf.PdfDocument();
            
            // Criar página com o tamanho do bitmap
            android.graphics.pdf.PdfDocument.PageInfo pageInfo = new android.graphics.pdf.PdfDocument.PageInfo.Builder(
                    bitmap.getWidth(), bitmap.getHeight(), 1).create();
            android.graphics.pdf.PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            
            // Desenhar o bitmap na página
            android.graphics.Canvas canvas = page.getCanvas();
            // Drawn at the origin with no Paint, so the bitmap covers the page exactly.
            canvas.drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(page);
            
            // Salvar PDF
            // The page must be finished before writeTo, and writeTo must come before close,
            // because a closed PdfDocument can no longer be written.
            try (FileOutputStream fos = new FileOutputStream(arquivo)) {
                pdfDocument.writeTo(fos);
                fos.flush();
            } finally {
                pdfDocument.close();
            }
            
            // The caller treats a null from the catch below as a failed write and aborts.
            return arquivo;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the NF-e XML to JSON with XmlToJson, maps it to NotaFiscal with Gson, and lets
     * ImprimirNotaFiscal build the printable text. It then draws that text and the barcode onto a
     * white bitmap, returning null on empty input or any exception.
     */
    private Bitmap gerarBitmapNotaFiscal() {
        try {
            android.util.Log.d("Compartilhar", "Iniciando geração do bitmap da nota fiscal");
            ImprimirNotaFiscal imprimirNotaFiscal = new ImprimirNotaFiscal();
            // Null-safe and case-insensitive, so any casing of the marker inside the environment
            // name counts.
            boolean isFulano = ambiente != null && ambiente.toUpperCase().contains("FULANO");
            android.util.Log.d("Compartilhar", "Ambiente fulano: " + isFulano);
            
            String nfeXml = pedido.getNfe();
            if (nfeXml == null || nfeXml.isEmpty()) {
                android.util.Log.e("Compartilhar", "XML NFE vazio");
                return null;
            }
            
            android.util.Log.d("Compartilhar", "XML NFE tamanho: " + nfeXml.length());
            
            // Converter para JSON
            XmlToJson xmlParaJson = new XmlToJson.Builder(nfeXml).build();
            String jsonString = xmlParaJson.toString();
            
            Gson gson = new Gson();
            NotaFiscal nota = gson.fromJson(jsonString, NotaFiscal.class);
            
            String textoNotaFiscal = imprimirNotaFiscal.gerarTextoNotaFiscal(nota, nfeXml, isFulano);
            android.util.Log.d("Compartilhar", "Texto da nota fiscal gerado, tamanho: " + textoNotaFiscal.length());
            
            if (textoNotaFiscal == null || textoNotaFiscal.isEmpty()) {
                android.util.Log.e("Compartilhar", "Texto da nota fiscal está vazio ou nulo");
                return null;
            }
            
            // Criar bitmap a partir do texto
            String[] linhas = textoNotaFiscal.split("\n");
            // Text is centred on x = 400, half of this width.
            int largura = 800;
            // The height reserves the 35 px that text advances per line from y=30, plus 1600 px.
            int altura = linhas.length * 35 + 1600; // Espaço para o bitmap do código de barras
            android.util.Log.d("Compartilhar", "Dimensões do bitmap: " + largura + "x" + altura + " (linhas: " + linhas.length + ")");

            // RGB_565 takes 2 bytes per pixel with no alpha, half of ARGB_8888, so an 800 x 3000
            // bitmap needs about 4.8 MB.
            Bitmap bmp = Bitmap.createBitmap(largura, altura, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // 25 px monospace text advancing 35 px per line leaves about 10 px between lines.
            paint.setTextSize(25);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.CENTER);
            
            // Baselines start at 30, and after n lines y is 30 + 35n. For 40 lines the barcode
            // goes at y 1440 in a 3000 px bitmap, leaving 1560 px for it.
            int y = 30;
            for (String linha : linhas) {
                // CENTER alignment makes x the middle of each line, so lines of any length stay
                // centred; a line wider than 800 px is clipped on both sides.
                canvas.drawText(linha, largura / 2, y, paint);
                y += 35;
            }

            // Adicionar código de barras se disponível
            Bitmap barCodeBitmap = imprimirNotaFiscal.getCodigoBarrasBitmap();
            if (barCodeBitmap != null) {
                android.util.Log.d("Compartilhar", "Adicionando código de barras ao bitmap");
                // Centres the barcode horizontally; one wider than 800 px gets a negative x and is
                // clipped on both sides.
                int barX = (largura - barCodeBitmap.getWidth()) / 2;
                int barY = y + 10;
                canvas.drawBitmap(barCodeBitmap, barX, barY, null);
            }
            
            android.util.Log.d("Compartilhar", "Bitmap nota fiscal gerado com sucesso: " + largura + "x" + altura);
            return bmp;
            
        } catch (Exception e) {
            android.util.Log.e("Compartilhar", "Erro ao gerar bitmap nota fiscal: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses only the first boleto of the list, while ImprimirListaBoleto prints them all; an empty
     * or missing list yields null.
     */
    private Bitmap gerarBitmapBoleto() {
        try {
            ImprimirBoleto imprimirBoleto = new ImprimirBoleto();
            
            Gson gson = new Gson();
            ListaBoletos listaBoletos = gson.fromJson(pedido.getBoleto(), ListaBoletos.class);
            
            if (listaBoletos != null && listaBoletos.getListaBoletos() != null && !listaBoletos.getListaBoletos().isEmpty()) {
                Boleto boleto = listaBoletos.getListaBoletos().get(0);
                return imprimirBoleto.criarBitmap(boleto);
            }
            
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, instead of opening the order list as the toolbar arrow does.
        finish();
    }

    private String carregarArquivo(String caminhoArquivo) {
        StringBuilder text = new StringBuilder();

        try {
            caminhoArquivo = caminhoArquivo.replace("file://", "");
            String diretorio = caminhoArquivo.substring(0, caminhoArquivo.lastIndexOf("/"));
            String arquivo = caminhoArquivo.substring(caminhoArquivo.lastIndexOf("/") + 1, caminhoArquivo.length());
            File file = new File(diretorio, arquivo);

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }

        } catch (Exception e) {
            Log.e("Erro : ", String.valueOf(e.getMessage()));
        }

        return text.toString();
    }

    /**
     * Descobre se o arquivo é DadosColetados, Nota fiscal, Boleto, PDF ou texto
     */
    private void buscarTipoArquivo() {

        // Accents are stripped from the whole input, so the markers below are matched on ASCII
        // text. The same stripped text is what gets printed later, so "Impressão" becomes
        // "Impressao".
        arquivoEntrada = removerAcentos(arquivoEntrada);

        // The checks run in order and the first match wins. A text holding both
        // "activityHistoryItems" and the fiscal portal domain is classed as collected data. The
        // provider authority lets a stream URI string, not just its contents, be classed as
        // collected data. An NF-e or boleto becomes an order holding only that document, printed
        // by its own button; PDF and text show no button. The boleto marker is matched in its
        // XML-escaped form "&lt;boleto&gt;", which is unescaped and cut out of its tags.
        if (arquivoEntrada.contains("activityHistoryItems") || arquivoEntrada.contains("com.trevisan.umovandroid.provider")) {
            tipoArquivo = tipoDadosColetados;
            btnImprimirDados.setVisibility(View.VISIBLE);
        } else if (arquivoEntrada.contains("www.portalfiscal.inf.br")) {
            tipoArquivo = tipoNFe;
            pedido = new Pedido();
            pedido.setNfe(arquivoEntrada);
            btnImprimirNFe.setVisibility(View.VISIBLE);
        } else if (arquivoEntrada.contains("listaBoletos") || arquivoEntrada.contains("&lt;boleto&gt;")) {
            tipoArquivo = tipoBoleto;
            String boleto = arquivoEntrada.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"");
            pedido = new Pedido();
            // For example, "&lt;boleto&gt;{...}&lt;/boleto&gt;" unescapes to
            // "<boleto>{...}</boleto>". The substring from the end of "<boleto>", 8 characters
            // long, up to "</boleto>" keeps only "{...}".
            pedido.setBoleto(boleto.contains("<boleto>") ? boleto.substring(boleto.indexOf("<boleto>") + 8, boleto.indexOf("</boleto>")) : boleto);
            btnImprimirBoleto.setVisibility(View.VISIBLE);
        }else if(arquivoEntrada.contains("listaPdf")){
            // PDF and plain text only set the type; no button is turned on for them here.
            tipoArquivo = tipoPdf;
        } else {
            tipoArquivo = tipoTexto;
        }
    }

    /**
     * Accepts either gzip data or plain UTF-8 bytes. Null or empty input returns "". On the gzip
     * path lines are joined again with "\n", so "a\nb" compressed comes back as "a\nb". On the
     * plain path the bytes are decoded as they are, so "a\nb" stays "a\nb".
     */
    public static String decompress(byte[] input) throws IOException {

        StringBuilder out = new StringBuilder();

        if (input == null || (input.length == 0)) return "";

        // isCompressed checks the two gzip header bytes. readLine splits on "\n", "\r" or "\r\n",
        // so "a\r\nb" compressed comes back as "a\nb".
        if (isCompressed(input)) {
            GZIPInputStream gis =
                    new GZIPInputStream(new ByteArrayInputStream(input));
            BufferedReader bf = new BufferedReader(new InputStreamReader(gis, "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                out.append(line).append("\n");
            }
            // Only the "\n" added after the last line goes.
            if (out.length() > 0) out.setLength(out.length() - 1);
        } else {
            // Anything not starting with the gzip header is taken as plain UTF-8, and invalid byte
            // sequences decode to the replacement character.
            out.append(new String(input, "UTF-8"));
        }

        return out.toString();
    }

    public static boolean isCompressed(byte[] compressed) {
        // GZIP_MAGIC is 0x8b1f, so byte 0 must be 0x1f and byte 1 0x8b, the order of the gzip
        // header. Both indexes are read, so the array needs at least two bytes.
        return (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
    }

    private static String removerAcentos(String str) {
        // NFD splits "ç" into "c" plus a combining cedilla, which the regex drops. Characters with
        // no ASCII base, such as "€", are removed outright.
        return Normalizer.normalize(str, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * The print tasks call this from doInBackground, so the title change is posted to the UI
     * thread.
     */
    public void AlterarMensagemProgresso(final String mensagem){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                barraProgresso.setTitleText(mensagem);
            }
        });
    }

    /**
     * Rebuilds the spinner from the paired devices: first a "NAO SELECIONADO" entry with id 0 and
     * an empty MAC, then each bonded device with ids from 1 in the set's iteration order. Without
     * a Bluetooth adapter the spinner gets no adapter and the saved selection is left as is.
     */
    public void listarImpressoras(){
        List<Impressoras> listaImpressoras = new ArrayList<>();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null){
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            Impressoras padrao = new Impressoras();
            padrao.setId(0);
            padrao.setNome("NAO SELECIONADO");
            padrao.setMac("");
            listaImpressoras.add(padrao);

            int id = 1;
            for(BluetoothDevice dispositivo : pairedDevices){
                Impressoras impressora = new Impressoras();
                impressora.setId(id);
                impressora.setNome(dispositivo.getName());
                impressora.setMac(dispositivo.getAddress());
                listaImpressoras.add(impressora);
                id++;
            }

            // The list is copied into an array for the ArrayAdapter constructor, which shows each
            // item through its toString.
            Impressoras[] objetos = new Impressoras[listaImpressoras.size()];
            for (int i = 0; i < listaImpressoras.size(); i++) {
                objetos[i] = listaImpressoras.get(i);
            }

            ArrayAdapter<Impressoras> adaptador = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, objetos);
            adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // layout para as opções da lista
            spinnerImpressora.setAdapter(adaptador);

            // If the saved MAC is not among the bonded devices, no selection is made and the
            // spinner stays at position 0, the placeholder.
            if(impressoraSelecionada != null){
                for (int i = 0; i < objetos.length; i++) {
                    // The saved printer is matched by MAC, since ids are only positions in the
                    // bonded-device iteration.
                    if (objetos[i].getMac().equals(impressoraSelecionada.getMac())) {
                        spinnerImpressora.setSelection(i);
                        break;
                    }
                }
            }

            spinnerImpressora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    // Every selection, the placeholder included, is saved as JSON under
                    // "impressora", which onCreate reads back on the next start.
                    impressoraSelecionada = (Impressoras) spinnerImpressora.getItemAtPosition(i);

                    SharedPreferences.Editor editor = prefs.edit();
                    Gson gson = new Gson();

                    editor.putString("impressora", gson.toJson(impressoraSelecionada));
                    // commit writes synchronously, so the choice is on disk before the callback
                    // returns.
                    editor.commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the cached Bluetooth connection, if one was ever made.
        if(bluetoothPrinter != null){
            bluetoothPrinter.finish();
        }
        super.onDestroy();
    }

    /**
     * Prints collected data through ImprimirDadosColetados on the cached connection: either the
     * text another app sent or the order's hierarchical activity history.
     */
    private class ImprimirUmovme extends AsyncTask<Void, Void, String> {
        String mensagem = "";

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                ImprimirDadosColetados imprimir = new ImprimirDadosColetados();

                AlterarMensagemProgresso("Conectando com a impressora...");
                // Starts as the success text and is replaced when printing reports false or
                // throws.
                mensagem = "Dados imprimidos com sucesso!";

                // For environments containing this marker, a logo from the drawables prints first,
                // followed by two blank lines, and the same flag is passed to the data printer.
                if(ambiente.toUpperCase().contains("TORRENSE")){
                    Bitmap bitmapImpressao = BitmapFactory.decodeResource(
                            getResources(),
                            R.drawable.torrense_new
                    );
                    bluetoothPrinter.imprimirImagem(bitmapImpressao);
                    bluetoothPrinter.printText("\n\n");
                }

                // Input from another app takes precedence over the order's own history.
                if(arquivoEntrada.length() > 0){
                    if (!imprimir.imprimir(arquivoEntrada, bluetoothPrinter, PrincipalActivity.this, ambiente.toUpperCase().contains("TORRENSE"))) {
                        mensagem = "Não foi possivel conectar com a impressora, verifique!";
                    }
                }else{
                    // Without external input, the order's hierarchical activity history is what
                    // gets printed.
                    if (!imprimir.imprimir(pedido.getActivityHistoryHierarchical(), bluetoothPrinter, PrincipalActivity.this, ambiente.toUpperCase().contains("TORRENSE"))) {
                        mensagem = "Não foi possivel conectar com a impressora, verifique!";
                    }
                }


            } catch (Exception e) {
                mensagem = "Erro ao imprimir Dados" + e.getMessage();
                e.printStackTrace();
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String result) {
            barraProgresso.dismiss();
            MensagemUtil.addMsg(PrincipalActivity.this, result);
            // Set only for input from another app, so only that case closes the screen after the
            // result message.
            if(fecharAPPAposImprimir){
                finish();
            }
        }
    }

    /**
     * Parses the NF-e XML through JSON into NotaFiscal, so a malformed document fails here with an
     * error message. On success it opens PreviewNotaFiscalActivity with the raw XML, the
     * environment and the cached connection, and prints nothing itself.
     */
    private class ImprimirNFe extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                // Each stage updates the dialog title, so a slow conversion shows which step it is
                // on.
                AlterarMensagemProgresso("Convertendo Para JSON...");
                XmlToJson xmlParaJson = new XmlToJson.Builder(pedido.getNfe()).build();
                // Parsing the converter's output as a JSONObject rejects malformed JSON before
                // Gson sees it.
                JSONObject jsonObj = new JSONObject(xmlParaJson.toString());

                Gson gson = new Gson();

                AlterarMensagemProgresso("Convertendo Para NFe...");
                NotaFiscal notaFiscal = gson.fromJson(jsonObj.toString(), NotaFiscal.class);


                PreviewNotaFiscalActivity.startActivity(PrincipalActivity.this, pedido.getNfe(), ambiente, bluetoothPrinter);

                // This message confirms only that the preview was started.
                return "Preview aberto com sucesso!";
            } catch (Exception e) {
                String msgError = "Erro ao imprimir " + e.getMessage();
                Log.e("exception", msgError);
                e.printStackTrace();

                return msgError;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            barraProgresso.dismiss();
            MensagemUtil.addMsg(PrincipalActivity.this, result);
        }
    }

    private class ImprimirEtiquetaBT extends AsyncTask<Void, Void, String> {
        String mensagem = "";

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                AlterarMensagemProgresso("Conectando com a impressora...");
                zpSDK_2.OpenPrinter(impressoraSelecionada.getMac());
            } catch (Exception e) {
                mensagem = "Erro ao imprimir Dados" + e.getMessage();
                e.printStackTrace();
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String result) {
            barraProgresso.dismiss();
            MensagemUtil.addMsg(PrincipalActivity.this, result);
        }
    }

    /**
     * Deserializes the order's boleto JSON into ListaBoletos and prints each boleto in list order
     * on the cached connection.
     */
    private class ImprimirListaBoleto extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                AlterarMensagemProgresso("Convertendo Para Boleto...");
                Gson g = new Gson();
                // An empty or invalid string here throws or leaves nothing to iterate, and either
                // way the catch returns the error text.
                ListaBoletos listaBoletos = g.fromJson(pedido.getBoleto(), ListaBoletos.class);

                ImprimirBoleto imprimir = new ImprimirBoleto();

                AlterarMensagemProgresso("Imprimindo...");

                // An exception stops the loop; boletos already sent stay printed and the error
                // message is returned.
                for (int i = 0; i < listaBoletos.getListaBoletos().size(); i++) {
                    imprimir.Imprimir(PrincipalActivity.this, listaBoletos.getListaBoletos().get(i), bluetoothPrinter);
                }

                return "Boletos imprimidos com sucesso!";

            } catch (Exception e) {
                return "Erro ao imprimir Boleto" + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            barraProgresso.dismiss();
            MensagemUtil.addMsg(PrincipalActivity.this, result);
        }
    }

    /**
     * Converts the MDF-e XML to JSON, maps it to MDFe with a Gson that has custom deserializers
     * for the NF-e and CT-e lists, and prints it. A false return from imprimirMDFe becomes the
     * connection message.
     */
    private class ImprimiMDFe extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {

                AlterarMensagemProgresso("Convertendo Para JSON...");
                XmlToJson xmlParaJson = new XmlToJson.Builder(pedido.getMdfe()).build();
                JSONObject jsonObj = new JSONObject(xmlParaJson.toString());

                // Type adapters are keyed on the exact parameterized types, so Gson applies them
                // only to fields declared as List<InfNFe> or List<infCTe>.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(new TypeToken<List<InfNFe>>() {}.getType(), new InfNFeDeserializer())
                        .registerTypeAdapter(new TypeToken<List<infCTe>>() {}.getType(), new InfCTeDeserializer())
                        .create();

                AlterarMensagemProgresso("Convertendo Para MDFe...");

                MDFe mdFe = gson.fromJson(jsonObj.toString(), MDFe.class);
                ImprimirMDFe imprimir = new ImprimirMDFe();

                AlterarMensagemProgresso("Imprimindo...");
                // The raw MDF-e XML is passed along with the parsed object.
                if (!imprimir.imprimirMDFe(mdFe, pedido.getMdfe(), bluetoothPrinter)) {
                    return "Não foi possivel conectar com a impressora, verifique!";
                }

                return "MDFe imprimidos com sucesso!";
            } catch (Exception e) {
                String msgErro = "Erro ao imprimir " + e.getMessage();
                Log.e("exception", msgErro);
                e.printStackTrace();

                return msgErro;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            barraProgresso.dismiss();
            MensagemUtil.addMsg(PrincipalActivity.this, result);
        }
    }

}
