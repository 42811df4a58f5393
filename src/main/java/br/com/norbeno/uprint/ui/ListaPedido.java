/*
 * Lists the seller's orders for a date range and opens the chosen one in PrincipalActivity.
 * onCreate wires the toolbar, an initially empty list adapter, a non-cancelable progress dialog,
 * the search box filter, the date fields and the buttons. A search reads the seller and
 * environment from the config preferences, may ask for a client code, and runs the API call on a
 * one-off background thread. The result is posted back to the UI thread, where a new adapter
 * replaces the old one. Each order opened is saved as the last order, and logout clears that cache
 * and the config keys.
 */
package br.com.norbeno.uprint.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norbeno.uprint.R;
import br.com.norbeno.uprint.data.api.apiumovme.UmovMeAPI;
import br.com.norbeno.uprint.databinding.ActivityListaPedidoBinding;
import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.ui.adapter.PedidoRecyclerViewAdapter;
import br.com.norbeno.uprint.util.PedidoCacheManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListaPedido extends AppCompatActivity {

    // <editor-fold defaultstate="collapsed" desc="Fields">
    private ActivityListaPedidoBinding binding;
    private TextInputEditText edtDataInicial, edtDataFinal;
    private Switch swtConsultaPorCliente;
    private MaterialButton btnCarregarUltimoPedido, btnSair, btnBuscar;
    private Calendar calendarDataFinal;
    private Calendar calendarDataInicial;
    /**
     * Shared by the date fields and the search, so the dd/MM/yyyy text shown to the user is also
     * what goes to the API. It is only used on the UI thread, since SimpleDateFormat is not safe
     * to share across threads.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Refreshed from preferences on every search, and these defaults match the fallbacks used
     * there; cliente holds the last code typed in the client dialog and is read only by a search
     * by client.
     */
    private String vendedor = "";
    private String ambiente = "Nenhum";
    private String cliente = "";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variaveis">
    private PedidoRecyclerViewAdapter pedidoAdapter;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Criar Objetos">
    private Toolbar toolbar;
    /**
     * Shown when a search starts and dismissed in the posted result; setCancelable(false) keeps it
     * on screen until then.
     */
    private SweetAlertDialog barraProgresso;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OnCreate/Destroy">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityListaPedidoBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        setSupportActionBar(toolbar);

        // Configurar para sair ao clicar na seta voltar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Configurar ação do botão voltar da toolbar para fazer logout
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sair only opens a confirmation dialog; nothing is cleared unless the user
                // confirms.
                sair();
            }
        });

        // Starts empty; each successful search replaces it with a new adapter.
        pedidoAdapter = new PedidoRecyclerViewAdapter(this);

        RecyclerView rcvPedidos = binding.getRoot().findViewById(R.id.gridView);
        rcvPedidos.setAdapter(pedidoAdapter);
        rcvPedidos.setLayoutManager(new LinearLayoutManager(this));

        // Barra de Processamento
        barraProgresso = new SweetAlertDialog(ListaPedido.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // Handles clicks only until the first successful search, whose new adapter registers its
        // own copy of this listener.
        pedidoAdapter.setOnPedidoClickListener(new PedidoRecyclerViewAdapter.OnPedidoClickListener() {
            @Override
            public void onPedidoClick(Pedido pedido) {
                // Salvar no cache para acesso rápido na próxima sessão
                PedidoCacheManager.saveLastPedido(ListaPedido.this, pedido);

                Intent intent = new Intent(ListaPedido.this, PrincipalActivity.class);
                // putExtra with a Pedido requires it to be Parcelable or Serializable; it is
                // passed under the key pedido, the same key used by the other two launch paths.
                intent.putExtra("pedido", pedido);
                startActivity(intent);
            }
        });

        binding.edtPesquisa.setVoiceSearch(false);
        binding.edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        binding.edtPesquisa.setEllipsize(true);
        binding.edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reads the pedidoAdapter field on each change, so filtering applies to whichever
                // adapter the latest search installed; returning false leaves the search view's
                // default handling in place.
                pedidoAdapter.filter(newText);
                return false;
            }
        });

        // Inicializar campos de data
        initDateFields();

        // Registrar botões
        btnCarregarUltimoPedido = binding.getRoot().findViewById(R.id.btnCarregarUltimoPedido);
        btnSair = binding.getRoot().findViewById(R.id.btnSair);
        btnBuscar = binding.getRoot().findViewById(R.id.btnBuscar);

        btnCarregarUltimoPedido.setOnClickListener(v -> carregarUltimoPedidoAtivo());
        btnSair.setOnClickListener(v -> sair());
        btnBuscar.setOnClickListener(v -> buscarPedidos());
    }

    /**
     * Inicializa os campos de data com datas padrão
     */
    private void initDateFields() {
        edtDataInicial = binding.getRoot().findViewById(R.id.edtDataInicial);
        edtDataFinal = binding.getRoot().findViewById(R.id.edtDataFinal);
        swtConsultaPorCliente = binding.getRoot().findViewById(R.id.swtConsultaPorCliente);

        // Data final padrão: hoje
        calendarDataFinal = Calendar.getInstance();

        // Data inicial padrão: ontem
        calendarDataInicial = Calendar.getInstance();
        // Calendar.add rolls over into the month and year, so on the first of a month the initial
        // date becomes the last day of the previous month.
        calendarDataInicial.add(Calendar.DAY_OF_MONTH, -1);

        // Atualizar textos
        edtDataInicial.setText(dateFormat.format(calendarDataInicial.getTime()));
        edtDataFinal.setText(dateFormat.format(calendarDataFinal.getTime()));

        // Listeners para seleção de data
        edtDataInicial.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    ListaPedido.this,
                    (view, year, month, dayOfMonth) -> {
                        // The picker reports a zero-based month, the same convention Calendar.set
                        // expects, so it is passed through unchanged; the time of day is kept from
                        // the existing calendar.
                        calendarDataInicial.set(year, month, dayOfMonth);
                        edtDataInicial.setText(dateFormat.format(calendarDataInicial.getTime()));
                    },
                    calendarDataInicial.get(Calendar.YEAR),
                    calendarDataInicial.get(Calendar.MONTH),
                    calendarDataInicial.get(Calendar.DAY_OF_MONTH)
            );
            datePickerDialog.show();
        });

        edtDataFinal.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    ListaPedido.this,
                    (view, year, month, dayOfMonth) -> {
                        calendarDataFinal.set(year, month, dayOfMonth);
                        edtDataFinal.setText(dateFormat.format(calendarDataFinal.getTime()));
                    },
                    calendarDataFinal.get(Calendar.YEAR),
                    calendarDataFinal.get(Calendar.MONTH),
                    calendarDataFinal.get(Calendar.DAY_OF_MONTH)
            );
            datePickerDialog.show();
        });
    }

    /**
     * Carrega o último pedido ativo do cache
     */
    private void carregarUltimoPedidoAtivo() {
        // Returns null when nothing is cached, which takes the warning branch.
        Pedido lastPedido = PedidoCacheManager.getLastPedido(this);

        if (lastPedido != null) {
            // Salvar novamente no cache
            PedidoCacheManager.saveLastPedido(this, lastPedido);

            // The order is saved again before opening, the same step a click in the list performs.
            Intent intent = new Intent(this, PrincipalActivity.class);
            intent.putExtra("pedido", lastPedido);
            startActivity(intent);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Aviso")
                    .setContentText("Nenhum pedido encontrado no cache")
                    .show();
        }
    }

    /**
     * Executa a busca de pedidos
     */
    private void buscarPedidos() {
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        // Read on every search, so values saved in ConfigActivity take effect without restarting
        // this screen.
        vendedor = prefs.getString("vendedor", "");
        ambiente = prefs.getString("ambiente", "Nenhum");

        if (swtConsultaPorCliente.isChecked()) {
            // Serves as the dialog's custom view; its trimmed text becomes cliente when Ok is
            // pressed.
            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

            SweetAlertDialog sDialog = new SweetAlertDialog(ListaPedido.this);
            sDialog.setTitleText("Codigo do Cliente")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        cliente = input.getText().toString().trim();
                        sweetAlertDialog.dismissWithAnimation();
                        executarBuscaEmBackground(true);
                    })
                    .setCancelButton("Cancelar", sweetAlertDialog -> {
                        // Cancelling still runs a search, just not by client; because the dialog
                        // is not cancelable, one of the two buttons must be pressed.
                        sweetAlertDialog.dismissWithAnimation();
                        executarBuscaEmBackground(false);
                    });
            sDialog.setCustomView(input);
            sDialog.setCancelable(false);
            sDialog.show();
        } else {
            executarBuscaEmBackground(false);
        }
    }

    /**
     * Executa a busca de pedidos em background
     */
    private void executarBuscaEmBackground(boolean porCliente) {
        barraProgresso.show();

        // The dates are formatted here on the UI thread before the task starts, so the worker gets
        // fixed strings and never touches dateFormat or the calendars.
        String dataInicial = dateFormat.format(calendarDataInicial.getTime());
        String dataFinal = dateFormat.format(calendarDataFinal.getTime());

        // Each search gets a new single-thread executor; calling shutdown right after execute lets
        // the queued task finish and then ends the thread. Searches started back to back run on
        // separate threads and post their results in whatever order they finish.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            UmovMeAPI umovMeAPI = new UmovMeAPI();
            List<Pedido> pedidos = null;

            try {
                if (porCliente) {
                    // A search by client uses CarregarDocumentos unless the environment name
                    // contains one of the two listed names, in which case the client-aware
                    // CarregarPedidos overload is used; without a client the four-argument
                    // overload is always used.
                    if (!ambiente.contains("Britosul") && !ambiente.contains("Torren")) {
                        pedidos = umovMeAPI.CarregarDocumentos(vendedor, cliente, ambiente, dataInicial, dataFinal);
                    } else {
                        pedidos = umovMeAPI.CarregarPedidos(vendedor, cliente, ambiente, dataInicial, dataFinal);
                    }
                } else {
                    pedidos = umovMeAPI.CarregarPedidos(vendedor, ambiente, dataInicial, dataFinal);
                }

                // Copied to a final local because pedidos is reassigned in the branches above, so
                // the lambda below cannot capture it.
                final List<Pedido> finalPedidos = pedidos;
                runOnUiThread(() -> {
                    // A screen destroyed meanwhile has released its views and dismissed the dialog.
                    if (binding == null) return;
                    barraProgresso.dismiss();
                    if (finalPedidos != null) {
                        // A fresh adapter with its own click listener replaces the current one, so
                        // the list shows only this search's orders.
                        pedidoAdapter = new PedidoRecyclerViewAdapter(this);
                        pedidoAdapter.submitList(finalPedidos);
                        pedidoAdapter.setOnPedidoClickListener(ped -> {
                            // Salvar no cache para acesso rápido na próxima sessão
                            PedidoCacheManager.saveLastPedido(this, ped);

                            Intent intent = new Intent(this, PrincipalActivity.class);
                            intent.putExtra("pedido", ped);
                            startActivity(intent);
                        });
                        RecyclerView rcvPedidos = binding.getRoot().findViewById(R.id.gridView);
                        rcvPedidos.setAdapter(pedidoAdapter);
                        rcvPedidos.setLayoutManager(new LinearLayoutManager(this));
                    } else {
                        // A null result, as opposed to an exception, gets a generic error message.
                        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Erro")
                                .setContentText("Não foi possível carregar os pedidos")
                                .show();
                    }
                });
            } catch (Exception e) {
                // Any exception from the API call ends up here; its message is shown in a dialog
                // and the stack trace is printed from the worker thread.
                runOnUiThread(() -> {
                    if (binding == null) return;
                    barraProgresso.dismiss();
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Erro")
                            .setContentText("Erro ao carregar pedidos: " + e.getMessage())
                            .show();
                });
                e.printStackTrace();
            }
        });
        executor.shutdown();
    }


    /**
     * Realiza logout e volta para a tela de configuração
     */
    private void sair() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Confirmar Logout")
                .setContentText("Deseja realmente sair e limpar os dados?")
                .setConfirmText("Sim")
                .setCancelText("Não")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();

                    // Limpar dados de configuração
                    SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
                    // Removes the same keys that ConfigActivity writes, so the new ConfigActivity
                    // finds no session and shows its form instead of coming straight back here.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("vendedor");
                    editor.remove("ambiente");
                    editor.apply();

                    // Limpar cache do último pedido
                    PedidoCacheManager.clearCache(this);

                    // Voltar para ConfigActivity
                    Intent intent = new Intent(this, ConfigActivity.class);
                    // These flags plus finish remove this screen, so back from the config screen
                    // does not return to the list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                })
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Routes up navigation into onBackPressed, which closes an open search first and otherwise
     * asks to log out.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Seta voltar segue o mesmo fluxo do botão voltar
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released so the destroyed activity's views and window are no longer held; a search
        // still running then finds binding null and leaves the screen alone.
        barraProgresso.dismiss();
        binding = null;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Searchview">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Hands the inflated search item to the search view; binding is already set because
        // onCreate runs before the options menu is created.
        binding.edtPesquisa.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open search view takes the back press first, so only a later press asks to log out.
        if (binding.edtPesquisa.isSearchOpen()) {
            binding.edtPesquisa.closeSearch();
        } else {
            // Fazer logout e voltar para configuração
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Confirmar Logout")
                    .setContentText("Deseja realmente sair e limpar os dados?")
                    .setConfirmText("Sim")
                    .setCancelText("Não")
                    .setConfirmClickListener(sDialog -> {
                        // Runs the same logout steps as sair; cancelling here dismisses the dialog
                        // without the animation used there.
                        sDialog.dismissWithAnimation();

                        // Limpar dados de configuração
                        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("vendedor");
                        editor.remove("ambiente");
                        editor.apply();

                        // Limpar cache do último pedido
                        PedidoCacheManager.clearCache(this);

                        // Voltar para ConfigActivity
                        Intent intent = new Intent(this, ConfigActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelClickListener(SweetAlertDialog::dismiss)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, opens PrincipalActivity with request code 0 and no
        // pedido extra.
        Intent intent = new Intent(getApplicationContext(), PrincipalActivity.class);
        startActivityForResult(intent, 0);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resultado da pesquisa por voz
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                // EXTRA_RESULTS lists matches best first, so only the first is used; setQuery with
                // false fills the search box without submitting it.
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    binding.edtPesquisa.setQuery(searchWrd, false);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    // </editor-fold>
}
