/*
 * Checks ListaPedidoViewModel loading, filtering and sorting of orders, with Stands.startUmovMe
 * run before each test. carregar builds a fresh ViewModel and records every isLoading value plus
 * the latest orders and error through observeForever. It then runs the call and waits until false
 * has been posted. carregados adds the checks for one clean load. The sorting rule is checked
 * apart by calling the private aplicarOrdenacao through reflection.
 */
package br.com.norbeno.uprint.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order and document loading against the uMov.me stand-in; the ViewModel posts from its worker thread. */
@RunWith(RobolectricTestRunner.class)
public class ListaPedidoViewModelTest {
    /**
     * Every posted loading value, in order; cleared before each load.
     */
    private final List<Boolean> carregando = new ArrayList<>();
    private List<Pedido> pedidos;
    private String erro;

    @Before
    public void startUmovMe() throws Exception {
        Stands.startUmovMe();
    }

    /** A new ViewModel, observed, after the call until the loading flag drops. */
    private ListaPedidoViewModel carregar(Consumer<ListaPedidoViewModel> chamada) throws InterruptedException {
        // Reset so values left by an earlier load in the same test cannot satisfy the asserts.
        carregando.clear();
        pedidos = null;
        erro = null;
        ListaPedidoViewModel vm = new ListaPedidoViewModel();
        vm.isLoading().observeForever(carregando::add);
        vm.getPedidos().observeForever(l -> pedidos = l);
        vm.getError().observeForever(e -> erro = e);
        chamada.accept(vm);
        // Waits for false, then idles so values still queued on the main looper, such as the order
        // list, are delivered.
        Stands.await(() -> carregando.contains(false));
        shadowOf(Looper.getMainLooper()).idle();
        return vm;
    }

    private static List<String> datas(List<Pedido> lista) {
        List<String> datas = new ArrayList<>();
        for (Pedido p : lista) {
            datas.add(p.getDataHoraEmissao());
        }
        return datas;
    }

    private static List<String> codigos(List<Pedido> lista) {
        List<String> codigos = new ArrayList<>();
        for (Pedido p : lista) {
            codigos.add(p.getCodigo());
        }
        return codigos;
    }

    /** Checks one finished load: flag true then false, no error; gives the posted list. */
    private List<Pedido> carregados(Consumer<ListaPedidoViewModel> chamada) throws InterruptedException {
        carregar(chamada);
        // Exactly one start and one stop.
        assertEquals(Arrays.asList(true, false), carregando);
        assertNull(erro);
        return pedidos;
    }

    @Test
    public void carregarPedidosPostsOrdersNewestFirstAndDocumentsByCode() throws InterruptedException {
        // 11/12 before 10/12 shows newest first.
        assertEquals(Arrays.asList("11/12/2026 14:40:00", "10/12/2026 09:15:00"),
                datas(carregados(vm -> vm.carregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026"))));
        assertEquals("Padaria Sol Nascente Ltda", pedidos.get(0).getClienteNome());
        // A document type for Torrense reads the client's orders, still newest first.
        assertEquals(Arrays.asList("10/12/2026 09:15:00", "20/11/2026 10:05:00"),
                datas(carregados(vm -> vm.carregarPedidos("5", "101", "Torrense", "01/11/2026", "31/12/2026"))));
        // Other companies read the client's documents, by code.
        assertEquals(Arrays.asList("9201", "9202"), codigos(carregados(vm -> vm.carregarPedidos("5", "200", "JA Alimentos"))));
        // Narrowing the range to 11/12/2026 alone keeps only document 9202.
        assertEquals(Arrays.asList("9202"),
                codigos(carregados(vm -> vm.carregarPedidos("5", "200", "JA Alimentos", "11/12/2026", "11/12/2026"))));
        // Without dates: the current day's orders only.
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Every date must start with today's dd/MM/yyyy; an empty result passes trivially.
        for (String data : datas(carregados(vm -> vm.carregarPedidos("5", "Kirsten")))) {
            assertTrue(data, data.startsWith(hoje));
        }
    }

    @Test
    public void aFailedLoadPostsTheErrorAndStopsLoading() throws InterruptedException {
        // A null second argument makes the load fail: an error is posted, the flag ends false and
        // no list is posted.
        carregar(vm -> vm.carregarPedidos("5", null, "10/12/2026", "11/12/2026"));
        assertNotNull(erro);
        assertFalse(carregando.get(carregando.size() - 1));
        assertNull(pedidos);
    }

    @Test
    public void filtrarPedidosPostsOnlyMatchingOrders() throws InterruptedException {
        ListaPedidoViewModel vm = carregar(v -> v.carregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026"));
        assertEquals(2, pedidos.size());
        // Lower-case padaria matches Padaria.
        vm.filtrarPedidos("padaria");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pedidos.size());
        assertEquals("Padaria Sol Nascente Ltda", pedidos.get(0).getClienteNome());
        // Documents match on their code.
        vm = carregar(v -> v.carregarPedidos("5", "200", "JA Alimentos"));
        vm.filtrarPedidos("9202");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("9202"), codigos(pedidos));
    }

    private static Pedido pedido(String codigo, String data) {
        Pedido p = new Pedido();
        p.setCodigo(codigo);
        p.setDataHoraEmissao(data);
        return p;
    }

    @Test
    public void sortsByDateNewestFirstExceptDocumentTypesOfOtherCompaniesByCode() throws Exception {
        // The stand-in's lists come in id order, so the rule is checked on its own, on lists whose
        // text, date and code orders all differ.
        Method ordenar = ListaPedidoViewModel.class.getDeclaredMethod("aplicarOrdenacao", List.class, String.class, String.class);
        ordenar.setAccessible(true);
        ListaPedidoViewModel vm = new ListaPedidoViewModel();
        // Each pair is a client code and a company. For all four, codes 2, 3, 1 dated November
        // 2026, January 2027 and December 2026 come out 3, 1, 2, so dates are compared as dates.
        // 02/01/2027 leads although as text it sorts first-lowest.
        String[][] porData = {{"", "Kirsten"}, {"101", "Torrense"}, {"101", "Britosul"}, {"101", "Leandro"}};
        for (String[] caso : porData) {
            List<Pedido> lista = new ArrayList<>(Arrays.asList(pedido("2", "20/11/2026 10:05:00"),
                    pedido("3", "02/01/2027 08:00:00"), pedido("1", "10/12/2026 09:15:00")));
            ordenar.invoke(vm, lista, caso[0], caso[1]);
            assertEquals(caso[1], Arrays.asList("3", "1", "2"), codigos(lista));
        }
        List<Pedido> documentos = new ArrayList<>(Arrays.asList(pedido("9202", null),
                pedido("9203", null), pedido("9201", null)));
        // For this client and company the null dates play no part, and codes come out ascending.
        ordenar.invoke(vm, documentos, "200", "JA Alimentos");
        assertEquals(Arrays.asList("9201", "9202", "9203"), codigos(documentos));
    }
}
