/*
 * First screen of the session: it stores a seller code and an environment name in the private
 * config preferences and then sends the user on to ListaPedido. onCreate checks for a saved
 * session before any view is set up and leaves at once when one exists. Otherwise it wires the
 * views, fills the spinner and then restores the saved values, an order carregarDadosSalvos relies
 * on because it reads the spinner's adapter. Saving checks both inputs before writing them, and
 * sair removes them along with the cached last order, then restarts this screen.
 */
package br.com.norbeno.uprint.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.norbeno.uprint.R;

import com.google.android.material.textfield.TextInputEditText;

public class ConfigActivity extends AppCompatActivity {

    /**
     * ListaPedido reads and clears the same file name and keys as string literals, so a rename
     * here must be matched there.
     */
    private static final String PREFS_NAME = "config";
    private static final String KEY_VENDEDOR = "vendedor";
    private static final String KEY_AMBIENTE = "ambiente";

    private TextInputEditText edtVendedor;
    private Spinner spinnerAmbiente;
    private Button btnSalvar;
    private Button btnSair;
    private TextView tvVersao;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        // Must be assigned before isSessionActive runs, since that method reads from it.
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Se já tem sessão ativa, pula direto
        if (isSessionActive()) {
            navigateToListaPedido();
            return;
        }

        initViews();
        setupSpinner();
        carregarDadosSalvos();
    }

    private void carregarDadosSalvos() {
        String vendedor = prefs.getString(KEY_VENDEDOR, null);
        String ambiente = prefs.getString(KEY_AMBIENTE, null);

        if (vendedor != null && !vendedor.isEmpty()) {
            edtVendedor.setText(vendedor);
        }

        if (ambiente != null && !ambiente.isEmpty()) {
            // Encontra a posição do ambiente salvo no spinner
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinnerAmbiente.getAdapter();
            // Matches by exact equals on the item text; a saved name that is no longer in the list
            // leaves the spinner at position 0.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).equals(ambiente)) {
                    spinnerAmbiente.setSelection(i);
                    break;
                }
            }
        }
    }

    private void initViews() {
        edtVendedor = findViewById(R.id.edtVendedor);
        spinnerAmbiente = findViewById(R.id.spinnerAmbiente);
        btnSalvar = findViewById(R.id.btnSalvar);
        btnSair = findViewById(R.id.btnSair);
        tvVersao = findViewById(R.id.tvVersao);

        tvVersao.setText("Versão: 1.0.20260520");

        btnSalvar.setOnClickListener(v -> salvarConfiguracao());
        btnSair.setOnClickListener(v -> sair());
    }

    private void setupSpinner() {
        String[] ambientes = {
                "Nenhum",
                "Recanto Colonial",
                "Kirsten",
                "JA Alimentos",
                "Ambiente Alfa",
                "Ambiente Beta",
                "Prioriza",
                "Terra Viva",
                "Mengue"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                ambientes
        );

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAmbiente.setAdapter(adapter);
    }

    private boolean isSessionActive() {
        String vendedor = prefs.getString(KEY_VENDEDOR, null);
        String ambiente = prefs.getString(KEY_AMBIENTE, null);
        // A session counts only when the seller is non-empty and a stored environment is something
        // other than the Nenhum placeholder, which is item 0 of the spinner.
        return vendedor != null && !vendedor.isEmpty() &&
                ambiente != null && !ambiente.equals("Nenhum");
    }

    private void salvarConfiguracao() {
        // Trimmed so that input made only of spaces is rejected as empty, and "  42 " is stored as
        // "42".
        String vendedor = edtVendedor.getText().toString().trim();
        String ambiente = spinnerAmbiente.getSelectedItem().toString();

        if (vendedor.isEmpty()) {
            Toast.makeText(this, "Informe o código do vendedor", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ambiente.equals("Nenhum")) {
            Toast.makeText(this, "Selecione um ambiente", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_VENDEDOR, vendedor);
        editor.putString(KEY_AMBIENTE, ambiente);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // ListaPedido reading the same file right after navigation sees the new values.
        editor.apply();

        Toast.makeText(this, "Configuração salva com sucesso", Toast.LENGTH_SHORT).show();

        navigateToListaPedido();
    }

    private void sair() {
        // Limpa as configurações do usuário
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_VENDEDOR);
        editor.remove(KEY_AMBIENTE);
        editor.apply();

        // Limpa o cache do último pedido
        SharedPreferences cachePrefs = getSharedPreferences("pedido_cache", MODE_PRIVATE);
        SharedPreferences.Editor cacheEditor = cachePrefs.edit();
        cacheEditor.remove("last_pedido");
        cacheEditor.apply();

        // Limpa a UI
        edtVendedor.setText("");
        spinnerAmbiente.setSelection(0);

        Toast.makeText(this, "Sessão encerrada e dados limpos", Toast.LENGTH_SHORT).show();

        // Volta para a tela de configuração limpa
        Intent intent = new Intent(this, ConfigActivity.class);
        // Restarting with CLEAR_TOP and NEW_TASK and then finishing gives a fresh instance, which
        // finds no session and shows the empty form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToListaPedido() {
        Intent intent = new Intent(this, ListaPedido.class);
        // Finishing here keeps this screen out of the back stack, so back from the list does not
        // return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
