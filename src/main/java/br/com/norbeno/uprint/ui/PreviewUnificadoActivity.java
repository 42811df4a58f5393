/*
 * Shows preview images of a nota fiscal and a boleto for one order and shares both as PDFs in a
 * single send. startActivity packs four File objects and the order code into Intent extras.
 * onCreate requires all four Files, decodes the two preview images, and leaves an image view empty
 * when its file cannot be decoded. On share, each PDF is copied into its own folder under a name
 * built from the order code, both copies become FileProvider content URIs, and one
 * ACTION_SEND_MULTIPLE chooser is started.
 */
package br.com.norbeno.uprint.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.com.norbeno.uprint.R;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

public class PreviewUnificadoActivity extends AppCompatActivity {

    private ImageView ivNotaFiscal;
    private ImageView ivBoleto;
    private MaterialButton btnCompartilhar;
    
    /**
     * The preview files hold the images shown on screen; the PDF files are only the sources copied
     * when sharing.
     */
    private File arquivoNotaPreview;
    private File arquivoBoletoPreview;
    private File arquivoNotaPdf;
    private File arquivoBoletoPdf;
    /**
     * Not checked for null; a missing code shows up as "null" in file names and messages, e.g.
     * "Nota_null.pdf".
     */
    private String codigoPedido;

    /**
     * Keys shared by startActivity and onCreate; the File values travel as Serializable extras and
     * are cast back on read.
     */
    private static final String EXTRA_ARQUIVO_NOTA_PREVIEW = "arquivo_nota_preview";
    private static final String EXTRA_ARQUIVO_BOLETO_PREVIEW = "arquivo_boleto_preview";
    private static final String EXTRA_ARQUIVO_NOTA_PDF = "arquivo_nota_pdf";
    private static final String EXTRA_ARQUIVO_BOLETO_PDF = "arquivo_boleto_pdf";
    private static final String EXTRA_CODIGO_PEDIDO = "codigo_pedido";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_unificado);

        // Configurar toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Preview Pedido Completo");

        // Inicializar views
        ivNotaFiscal = findViewById(R.id.ivNotaFiscal);
        ivBoleto = findViewById(R.id.ivBoleto);
        btnCompartilhar = findViewById(R.id.btnCompartilhar);

        // Obter arquivos da intent
        arquivoNotaPreview = (File) getIntent().getSerializableExtra(EXTRA_ARQUIVO_NOTA_PREVIEW);
        arquivoBoletoPreview = (File) getIntent().getSerializableExtra(EXTRA_ARQUIVO_BOLETO_PREVIEW);
        arquivoNotaPdf = (File) getIntent().getSerializableExtra(EXTRA_ARQUIVO_NOTA_PDF);
        arquivoBoletoPdf = (File) getIntent().getSerializableExtra(EXTRA_ARQUIVO_BOLETO_PDF);
        codigoPedido = getIntent().getStringExtra(EXTRA_CODIGO_PEDIDO);

        // Verificar se os arquivos foram informados
        if (arquivoNotaPreview == null || arquivoBoletoPreview == null || arquivoNotaPdf == null || arquivoBoletoPdf == null) {
            // Any of the four files missing closes the screen at once; the order code is not part
            // of this check.
            Toast.makeText(this, "Erro ao carregar arquivos", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Carregar imagens
        Bitmap bitmapNota = BitmapFactory.decodeFile(arquivoNotaPreview.getAbsolutePath());
        // decodeFile returns null for a missing or undecodable image, in which case that view
        // keeps its layout default instead of failing.
        Bitmap bitmapBoleto = BitmapFactory.decodeFile(arquivoBoletoPreview.getAbsolutePath());

        if (bitmapNota != null) {
            ivNotaFiscal.setImageBitmap(bitmapNota);
        }
        if (bitmapBoleto != null) {
            ivBoleto.setImageBitmap(bitmapBoleto);
        }

        // Configurar botão de compartilhar
        btnCompartilhar.setOnClickListener(v -> compartilharArquivos());
    }

    private void compartilharArquivos() {
        try {
            // Nomes dos arquivos a compartilhar
            File arquivoNotaCompartilhar = new File(arquivoNotaPdf.getParent(), "Nota_" + codigoPedido + ".pdf");
            // For order "123" the copies are Nota_123.pdf and Boleto_123.pdf in the folders of the
            // source PDFs; an existing file with that name is overwritten.
            File arquivoBoletoCompartilhar = new File(arquivoBoletoPdf.getParent(), "Boleto_" + codigoPedido + ".pdf");
            
            // Copiar arquivos com novos nomes
            copiarArquivo(arquivoNotaPdf, arquivoNotaCompartilhar);
            // If either copy throws, the catch below shows the error and no share starts.
            copiarArquivo(arquivoBoletoPdf, arquivoBoletoCompartilhar);
            
            // Usar FileProvider para compartilhar
            Uri uriNota = FileProvider.getUriForFile(this, 
                    getPackageName() + ".provider", 
                    arquivoNotaCompartilhar);
            
            // Both URIs use the package name + ".provider" authority, which must match a
            // FileProvider entry covering these folders.
            Uri uriBoleto = FileProvider.getUriForFile(this, 
                    getPackageName() + ".provider", 
                    arquivoBoletoCompartilhar);

            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uriNota);
            uris.add(uriBoleto);
            
            // ACTION_SEND_MULTIPLE with an EXTRA_STREAM list sends both PDFs together; the
            // read-URI flag lets the chosen app open them.
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("application/pdf");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Subject and body carry the order code for mail-style receivers.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pedido " + codigoPedido);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Segue Nota Fiscal e Boleto em PDF do pedido " + codigoPedido);
            
            startActivity(Intent.createChooser(shareIntent, "Compartilhar Pedido Completo (PDF)"));
            
        } catch (Exception e) {
            Toast.makeText(this, "Erro ao compartilhar: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    
    /**
     * Byte copy in 1 KB chunks. read() returns -1 at end of file, which ends the loop. Both files
     * are closed, and an IOException goes to the caller, which tells the user and shares nothing.
     */
    private void copiarArquivo(File origem, File destino) throws java.io.IOException {
        try (java.io.FileInputStream fis = new java.io.FileInputStream(origem);
             java.io.FileOutputStream fos = new java.io.FileOutputStream(destino)) {
            
            byte[] buffer = new byte[1024];
            int lidos;
            
            // Each write copies only the lidos bytes just read, so the last partial chunk, e.g.
            // 300 bytes of a 1324-byte file, is written without leftover buffer data.
            while ((lidos = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, lidos);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry point for callers: preview files come first, then the PDFs, matching what onCreate
     * reads; all four Files must be non-null or the screen closes right after opening.
     */
    public static void startActivity(
            Context context,
            File arquivoNotaPreview,
            File arquivoBoletoPreview,
            File arquivoNotaPdf,
            File arquivoBoletoPdf,
            String codigoPedido) {
        Intent intent = new Intent(context, PreviewUnificadoActivity.class);
        intent.putExtra(EXTRA_ARQUIVO_NOTA_PREVIEW, arquivoNotaPreview);
        intent.putExtra(EXTRA_ARQUIVO_BOLETO_PREVIEW, arquivoBoletoPreview);
        intent.putExtra(EXTRA_ARQUIVO_NOTA_PDF, arquivoNotaPdf);
        intent.putExtra(EXTRA_ARQUIVO_BOLETO_PDF, arquivoBoletoPdf);
        intent.putExtra(EXTRA_CODIGO_PEDIDO, codigoPedido);
        context.startActivity(intent);
    }
}
