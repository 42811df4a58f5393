/*
 * Turns a nota fiscal XML into an on-screen text preview with an optional barcode image, and lets
 * the user pinch-zoom it, print it over Bluetooth or share it as a text file. Callers go through
 * startActivity, which hands the printer over in a static field and the XML and ambiente as Intent
 * extras. onCreate reads both, converts the XML to JSON with XmlToJson and then to a NotaFiscal
 * with Gson, and finishes early if the XML is absent or the conversion throws. Preview and
 * printing both delegate to ImprimirNotaFiscal, with flags chosen from substrings of ambiente, and
 * sharing reuses whatever text the preview put on screen.
 */
package br.com.norbeno.uprint.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.business.impressao.ImprimirNotaFiscal;
import br.com.norbeno.uprint.data.model.NFe.NotaFiscal;
import br.com.norbeno.uprint.util.BluetoothPrinter;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class PreviewNotaFiscalActivity extends AppCompatActivity {

    /**
     * Extra keys shared by startActivity and onCreate; if one side changes without the other,
     * onCreate reads null and closes with the load error.
     */
    private static final String EXTRA_XML = "xml";
    private static final String EXTRA_AMBIENTE = "ambiente";
    
    private TextView tvPreviewNota;
    private MaterialButton btnImprimir, btnCompartilhar;
    private ScaleGestureDetector scaleGestureDetector;
    
    private NotaFiscal notaFiscal;
    private String xml;
    private String ambiente;
    private BluetoothPrinter bluetoothPrinter;
    
    /**
     * Accumulated pinch scale, kept by configurarZoom within MIN_ZOOM..MAX_ZOOM and applied to
     * both axes of the preview text.
     */
    private float scaleFactor = 1.0f;
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 3.0f;
    
    private ImageView ivCodigoBarras;
    
    // Instância estática para manter o BluetoothPrinter
    private static BluetoothPrinter staticBluetoothPrinter;
    
    /**
     * The printer is not put in the Intent but in the static field, which onCreate copies; each
     * call replaces the previous printer, and passing null makes the print button show the
     * not-connected message.
     */
    public static void startActivity(Context context, String xml, String ambiente, BluetoothPrinter printer) {
        // Armazena a referência estática
        staticBluetoothPrinter = printer;
        
        Intent intent = new Intent(context, PreviewNotaFiscalActivity.class);
        intent.putExtra(EXTRA_XML, xml);
        intent.putExtra(EXTRA_AMBIENTE, ambiente);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_nota_fiscal);

        // Configurar toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Inicializar views
        tvPreviewNota = findViewById(R.id.tvPreviewNota);
        ivCodigoBarras = findViewById(R.id.ivCodigoBarras);
        btnImprimir = findViewById(R.id.btnImprimir);
        btnCompartilhar = findViewById(R.id.btnCompartilhar);

        // Obter dados da intent
        xml = getIntent().getStringExtra(EXTRA_XML);
        // ambiente may be null; the flag checks in gerarPreview and imprimirNotaFiscal test for
        // null before matching.
        ambiente = getIntent().getStringExtra(EXTRA_AMBIENTE);
        
        // Obter o BluetoothPrinter da instância estática
        bluetoothPrinter = staticBluetoothPrinter;

        // Verificar se o XML é nulo
        if (xml == null) {
            Toast.makeText(this, "Erro ao carregar nota fiscal", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Converter XML para NotaFiscal
        try {
            // Conversion chain: XML text to JSON via XmlToJson, reparsed as a JSONObject, then
            // mapped onto NotaFiscal by Gson; any exception along the way, parse errors included,
            // closes the screen after a toast.
            XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
            JSONObject jsonObject = new JSONObject(xmlToJson.toString());
            notaFiscal = new Gson().fromJson(jsonObject.toString(), NotaFiscal.class);
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao converter nota fiscal: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Configurar zoom com dois dedos
        configurarZoom();

        // Gerar preview da nota fiscal
        gerarPreview();

        // Configurar botões
        btnImprimir.setOnClickListener(v -> imprimirNotaFiscal());
        btnCompartilhar.setOnClickListener(v -> compartilharNotaFiscal());
    }

    private void configurarZoom() {
        // Each onScale multiplies the running factor by the gesture's incremental factor and then
        // clamps it, e.g. 2.5 × 1.5 = 3.75 becomes 3.0, and 0.6 × 0.5 = 0.3 becomes 0.5.
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFactor *= detector.getScaleFactor();
                scaleFactor = Math.max(MIN_ZOOM, Math.min(scaleFactor, MAX_ZOOM));
                tvPreviewNota.setScaleX(scaleFactor);
                tvPreviewNota.setScaleY(scaleFactor);
                return true;
            }
        });

        // Returning true marks every touch on the preview as consumed, so all of them go to the
        // scale detector and the TextView's own touch handling does not run.
        tvPreviewNota.setOnTouchListener((v, event) -> {
            scaleGestureDetector.onTouchEvent(event);
            return true;
        });
    }

    private void gerarPreview() {
        // Usar a classe ImprimirNotaFiscal para gerar o texto
        boolean imprimirFulano = false;
        // Case-insensitive substring test: "fulano" or "Ambiente FULANO" both set the flag; the
        // same test is repeated in imprimirNotaFiscal, so the preview and the printout agree.
        if (this.ambiente != null && this.ambiente.toUpperCase().contains("FULANO")) {
            imprimirFulano = true;
        }
        
        ImprimirNotaFiscal imprimirNotaFiscal = new ImprimirNotaFiscal();
        try {
            // A null or empty result only shows a toast, leaving the text view and barcode image
            // as the layout defines them.
            String previewText = imprimirNotaFiscal.gerarTextoNotaFiscal(notaFiscal, xml, imprimirFulano);
            if (previewText != null && !previewText.isEmpty()) {
                tvPreviewNota.setText(previewText);
                
                // Gerar e exibir código de barras
                android.graphics.Bitmap codigoBarrasBitmap = imprimirNotaFiscal.getCodigoBarrasBitmap();
                // The barcode is queried on the same ImprimirNotaFiscal instance that produced the
                // text; without a bitmap the image view is set to GONE so it takes no space.
                if (codigoBarrasBitmap != null) {
                    ivCodigoBarras.setImageBitmap(codigoBarrasBitmap);
                    ivCodigoBarras.setVisibility(View.VISIBLE);
                } else {
                    ivCodigoBarras.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "Erro ao gerar preview: texto vazio", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao gerar preview: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    
    /**
     * Trunca linhas que excedem a largura especificada
     */
    private String truncarLinhasLongas(String texto, int larguraMaxima) {
        // split drops trailing empty strings, and every kept line gets a newline, so "abcdef\ngh"
        // with width 4 yields "abcd\ngh\n".
        String[] linhas = texto.split("\n");
        StringBuilder resultado = new StringBuilder();
        
        for (String linha : linhas) {
            if (linha.length() > larguraMaxima) {
                resultado.append(linha.substring(0, larguraMaxima));
                resultado.append("\n");
            } else {
                resultado.append(linha).append("\n");
            }
        }
        
        return resultado.toString();
    }

    private void imprimirNotaFiscal() {
        if (bluetoothPrinter == null) {
            Toast.makeText(this, "Impressora não conectada", Toast.LENGTH_SHORT).show();
            return;
        }

        // The two flags are independent: an ambiente containing both words sets both.
        boolean imprimirTorrense = false;
        boolean imprimirFulano = false;
        
        if (this.ambiente != null && this.ambiente.toUpperCase().contains("TORRENSE")) {
            imprimirTorrense = true;
        }
        
        if (this.ambiente != null && this.ambiente.toUpperCase().contains("FULANO")) {
            imprimirFulano = true;
        }

        // Runs synchronously from the click handler, and only its boolean result decides which
        // toast appears.
        boolean sucesso = new ImprimirNotaFiscal().imprimirNotaFiscal(
                notaFiscal,
                xml,
                bluetoothPrinter,
                imprimirTorrense,
                imprimirFulano
        );

        if (sucesso) {
            Toast.makeText(this, "Nota fiscal impressa com sucesso", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Erro ao imprimir nota fiscal", Toast.LENGTH_SHORT).show();
        }
    }

    private void compartilharNotaFiscal() {
        try {
            String conteudoNota = tvPreviewNota.getText().toString();
            // Written to the app-specific external Documents folder under a fixed name, so each
            // share overwrites the previous file; getBytes uses the platform default charset.
            File arquivo = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "nota_fiscal.txt");
            try (FileOutputStream fos = new FileOutputStream(arquivo)) {
                fos.write(conteudoNota.getBytes());
                fos.flush();
            }

            // The authority, package name + ".provider", must match a FileProvider declared for
            // this app that covers this folder, otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, 
                getPackageName() + ".provider", 
                arquivo);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The text goes both inline and as an attachment, so receivers that read only one of
            // the two still get the content.
            shareIntent.putExtra(Intent.EXTRA_TEXT, conteudoNota);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Grants the chosen app temporary read access to the content URI; without it the
            // receiver could not open the attachment.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            startActivity(Intent.createChooser(shareIntent, "Compartilhar Nota Fiscal"));
        } catch (java.io.IOException e) {
            Toast.makeText(this, "Erro ao compartilhar: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
