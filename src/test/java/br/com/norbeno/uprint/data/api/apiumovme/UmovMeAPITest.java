package br.com.norbeno.uprint.data.api.apiumovme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.norbeno.uprint.Stands;
import br.com.norbeno.uprint.data.model.MDFe.InfCTeDeserializer;
import br.com.norbeno.uprint.data.model.MDFe.InfNFe;
import br.com.norbeno.uprint.data.model.MDFe.InfNFeDeserializer;
import br.com.norbeno.uprint.data.model.MDFe.MDFe;
import br.com.norbeno.uprint.data.model.MDFe.infCTe;
import br.com.norbeno.uprint.ui.adapter.Pedido;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UmovMeAPI against the uMov.me stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UmovMeAPITest {
    @Before
    public void startUmovMe() throws Exception {
        Stands.startUmovMe();
    }

    /**
     * Applies campo to each order in list order. An empty result gives an empty list, which fails
     * against any non-empty expectation.
     */
    private static List<String> campos(List<Pedido> pedidos, Function<Pedido, String> campo) {
        List<String> valores = new ArrayList<>();
        for (Pedido p : pedidos) {
            valores.add(campo.apply(p));
        }
        return valores;
    }

    @Test
    public void carregarPedidosAndDocumentosParseWhatTheAccountHolds() {
        // Seller 5 in Kirsten, 10-11/12/2026: both orders, each with its customer's documents.
        List<Pedido> pedidos = new UmovMeAPI().CarregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026");
        assertEquals(Arrays.asList("101", "102"), campos(pedidos, Pedido::getClienteCodigo));
        assertEquals(Arrays.asList("Mercado Bom Preco Ltda", "Padaria Sol Nascente Ltda"), campos(pedidos, Pedido::getClienteNome));
        assertEquals(Arrays.asList("10/12/2026 09:15:00", "11/12/2026 14:40:00"), campos(pedidos, Pedido::getDataHoraEmissao));
        Pedido mercado = pedidos.get(0);
        assertTrue(mercado.getNfe().startsWith("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">"));
        assertTrue(mercado.getNfe().contains("<nNF>1502</nNF>") && mercado.getNfe().endsWith("</NFe>"));
        assertTrue(mercado.getBoleto().startsWith("{\"listaBoletos\"") && mercado.getBoleto().contains("341-7"));
        assertTrue(mercado.getMdfe().startsWith("<mdfeProc") && mercado.getMdfe().contains("<nMDF>311</nMDF>"));
        assertTrue(mercado.getActivityHistoryHierarchical().contains("<id>7101</id>"));
        assertEquals("https://center.umov.me/CenterWeb/public/activityHistory/7101", mercado.getUrlPublic());
        // Customer 102's order has no documents, and they come back as empty strings rather than
        // null.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(pedidos.get(1).getNfe(), pedidos.get(1).getBoleto(), pedidos.get(1).getMdfe()));

        // One client's orders in a range, through its schedules.
        List<Pedido> doCliente = new UmovMeAPI().CarregarPedidos("5", "101", "Kirsten", "01/11/2026", "31/12/2026");
        // The client search returns the December order ahead of the November one, so any
        // reordering of results breaks this assertion.
        assertEquals(Arrays.asList("10/12/2026 09:15:00", "20/11/2026 10:05:00"), campos(doCliente, Pedido::getDataHoraEmissao));
        assertTrue(doCliente.get(1).getNfe().contains("<nNF>1502</nNF>"));

        // The client's documents in JA Alimentos: all of them (list mapping), and one day (single entry).
        List<Pedido> documentos = new UmovMeAPI().CarregarDocumentos("5", "200", "JA Alimentos");
        // Both documents come back when no dates are given, parsed from a list in the response.
        assertEquals(Arrays.asList("9201", "9202"), campos(documentos, Pedido::getCodigo));
        assertEquals(Arrays.asList("Pedido 9201 - NF-e 2001", "Pedido 9202 - NF-e 2002"), campos(documentos, Pedido::getDescricao));
        Pedido primeiro = documentos.get(0);
        assertTrue(primeiro.getNfe().contains("<nNF>2001</nNF>") && primeiro.getBoleto().contains("041-8"));
        assertTrue(primeiro.getMdfe().contains("<nMDF>412</nMDF>"));
        // A document without an MDF-e yields "" for it, the same as the orders without documents.
        assertEquals("", documentos.get(1).getMdfe());
        List<Pedido> doDia = new UmovMeAPI().CarregarDocumentos("5", "200", "JA Alimentos", "11/12/2026", "11/12/2026");
        assertEquals(Arrays.asList("9202"), campos(doDia, Pedido::getCodigo));
        assertTrue(doDia.get(0).getNfe().contains("<nNF>2002</nNF>"));

        // Without dates only the current day is asked for.
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        List<Pedido> doDiaAtual = new UmovMeAPI().CarregarPedidos("5", "Kirsten");
        doDiaAtual.addAll(new UmovMeAPI().CarregarPedidos("5", "101", "Kirsten"));
        for (Pedido p : doDiaAtual) {
            assertTrue(p.getDataHoraEmissao(), p.getDataHoraEmissao().startsWith(hoje));
        }
    }

    @Test
    public void oneInstanceReturnsOnlyTheLatestSearch() {
        // A second identical search on the same instance must return two orders, not four, so
        // results from the earlier call must not pile up.
        UmovMeAPI api = new UmovMeAPI();
        api.CarregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026");
        List<Pedido> segunda = api.CarregarPedidos("5", "Kirsten", "10/12/2026", "11/12/2026");
        assertEquals(Arrays.asList("101", "102"), campos(segunda, Pedido::getClienteCodigo));
    }

    @Test
    public void parsedMdfeWithAnttAndContratanteSerializes() throws Exception {
        // The MDF-e parsed as ImprimiMDFe parses it, its road section holding ANTT and contractor data.
        String xml = Stands.order("101").getMdfe().replace("</RNTRC>", "</RNTRC><infContratante><CNPJ>31415926000171</CNPJ></infContratante>");
        // The two registered adapters handle the list fields the same way ImprimiMDFe does, so
        // this object matches what the printer code works with.
        MDFe mdfe = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<InfNFe>>() {}.getType(), new InfNFeDeserializer())
                .registerTypeAdapter(new TypeToken<List<infCTe>>() {}.getType(), new InfCTeDeserializer())
                .create().fromJson(new XmlToJson.Builder(xml).build().toString(), MDFe.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip succeeds only if every object on the path down to infContratante can be
        // serialized; any that can't makes writeObject throw NotSerializableException.
        new ObjectOutputStream(bytes).writeObject(mdfe);
        MDFe copia = (MDFe) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("31415926000171", copia.getMdfeProc().getMDFe().getInfMDFe().getInfModal().getRodo().getInfANTT().getInfContratante().getCNPJ());
    }

    @Test
    public void accountComesFromTheEnvironmentNameThenTheSellerCode() throws Exception {
        // Only YOUR_UMOVME_KEY_8 (JA Alimentos) holds client 200's documents. URL_API, read after
        // the call, tells apart the accounts that hold none.
        Field urlApi = UmovMeAPI.class.getDeclaredField("URL_API");
        urlApi.setAccessible(true);
        String[][] casos = {
                {"5", "JA Alimentos", "YOUR_UMOVME_KEY_8/"},      // the environment name wins over seller 5
                {"5", "Recanto Colonial", "YOUR_UMOVME_KEY_7/"},
                {"5", "Kirsten", "YOUR_UMOVME_KEY_6/"},           // no name matches: seller 5
                {"55", "Ambiente Alfa", "YOUR_UMOVME_KEY_7/"},    // seller codes with 55, 52, ... are Biscoito RC
                {"15", "Kirsten", "YOUR_UMOVME_KEY_8/"},          // any other seller: JA Alimentos
        };
        for (String[] caso : casos) {
            UmovMeAPI api = new UmovMeAPI();
            List<Pedido> documentos = api.CarregarDocumentos(caso[0], "200", caso[1]);
            String escolha = caso[0] + "/" + caso[1];
            // For example, seller 5 with "Kirsten" matches no environment name, so seller 5
            // selects KEY_6. That account holds none of client 200's documents, so the next line
            // expects 0.
            assertTrue(escolha, ((String) urlApi.get(api)).endsWith(caso[2]));
            // Only cases that resolve to KEY_8 expect client 200's two documents; every other
            // account returns an empty list.
            assertEquals(escolha, caso[2].contains("KEY_8") ? 2 : 0, documentos.size());
        }
    }
}
