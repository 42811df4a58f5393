/*
 * Fetches a seller's or a client's orders, or a client's documents, from a remote XML API and
 * turns each one into a Pedido holding client data, NFe XML, boleto text and MDFe XML.
 * PopularRetornoUmovMe pulls entry IDs or links out of a list response. Each entry's detailed XML
 * is then fetched and its fields are read with PrinterCommands.BuscarValorTag. The seller path
 * first fills listaTarefas with full history XML and then builds the orders from it. The client
 * and document paths keep their own local ID lists. TratarNFe, TratarMDFe and TratarBoleto decode
 * XML entities and cut the embedded document out of the escaped tag text.
 */
package br.com.norbeno.uprint.data.api.apiumovme;

import android.text.format.DateFormat;

import br.com.norbeno.uprint.ui.adapter.Pedido;
import br.com.norbeno.uprint.util.HttpRequest;
import br.com.norbeno.uprint.util.PrinterCommands;

import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Every public method first selects the base URL from the company name or document. URL_API and
 * listaTarefas are shared by all calls on one instance; each task search clears listaTarefas.
 */
public class UmovMeAPI {
    // Base of every account URL; the system property umovme.url points it at another server.
    private static final String URL_BASE = System.getProperty("umovme.url", "https://api.umov.me/CenterWeb/api/");
    /**
     * Each account URL is URL_BASE plus one account segment and a trailing slash; carregarURLApi
     * assigns one of them to URL_API.
     */
    public static final String API_PRIORIZA = URL_BASE + "YOUR_UMOVME_KEY_1/";
    public static final String API_LEANDRO = URL_BASE + "YOUR_UMOVME_KEY_2/";
    public static final String API_TERRA_VIVA = URL_BASE + "YOUR_UMOVME_KEY_3/";
    public static final String API_CORREA = URL_BASE + "YOUR_UMOVME_KEY_4/";
    public static final String API_MENGUE = URL_BASE + "YOUR_UMOVME_KEY_5/";
    public static final String API_KIRSTEN = URL_BASE + "YOUR_UMOVME_KEY_6/";
    public static final String API_BISCOITORC = URL_BASE + "YOUR_UMOVME_KEY_7/";
    public static final String API_JAALIMENTOS = URL_BASE + "YOUR_UMOVME_KEY_8/";

    /**
     * Set by carregarURLApi at the start of each public call and read by every request builder;
     * each value ends in a slash, so endpoint paths are appended directly.
     */
    private String URL_API;


    /**
     * Seller orders for today only, since both dates are passed as null.
     */
    public List<Pedido> CarregarPedidos(String cpfCnpj, String nomeEmpresa) {
        return CarregarPedidos(cpfCnpj, nomeEmpresa, null, null);

    }

    /**
     * Seller path: BuscarTarefasPorVendedor leaves full history XML in listaTarefas, so no
     * per-task history request is made here. Both dates must be non-null for the range to apply,
     * otherwise today is used. A failed task search reaches the caller as a RuntimeException.
     */
    public List<Pedido> CarregarPedidos(String cpfCnpj, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();

        Pedido p;
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        //Carregar as agendas do vendedor no período (ou do dia)
        if (dataInicial != null && dataFinal != null) {
            BuscarTarefasPorVendedor(cpfCnpj, dataInicial, dataFinal);
        } else {
            BuscarTarefasPorVendedor(cpfCnpj);
        }


        //Percorrer a lista de agendas para recuperar os serviços
        for (int i = 0; i < listaTarefas.size(); i++) {
            // Each entry of listaTarefas is already hierarchical history XML, so client code, name
            // and public URL are read straight from it.
            p = new Pedido();
            p.setClienteCodigo(PrinterCommands.BuscarValorTag(listaTarefas.get(i), "serviceLocal", "alternativeIdentifier"));
            p.setClienteNome(PrinterCommands.BuscarValorTag(listaTarefas.get(i), "serviceLocal", "corporateName"));

            p.setUrlPublic(PrinterCommands.BuscarValorTag(listaTarefas.get(i), "urlPublic"));
            String dataHoraInicio;
            // One extra request per task loads the service-local record by client code; its
            // escaped tags hold the NFe, boleto and MDFe, and each decoder returns an empty string
            // when its tag is empty.
            String strResposta = CarregarXMLCliente(p.getClienteCodigo());
            //Recuperar a TAG NFe (XML Completo)
            p.setNfe(TratarNFe(strResposta, "nota__fiscal__xml"));
            p.setBoleto(TratarBoleto(strResposta, "boleto__xml"));
            p.setMdfe(TratarMDFe(strResposta, "mdfe"));

            p.setActivityHistoryHierarchical(listaTarefas.get(i));
            dataHoraInicio = PrinterCommands.BuscarValorTag(listaTarefas.get(i), "activityHistory", "startTimeOnSystem");
            // startTimeOnSystem must be at least 19 characters, laid out as yyyy-MM-dd, one
            // separator, then HH:mm:ss; the parts at 8-10, 5-7 and 0-4 are reordered and 11-19
            // kept, so yyyy-MM-ddTHH:mm:ss shows as dd/MM/yyyy HH:mm:ss.
            p.setDataHoraEmissao(dataHoraInicio.substring(8, 10) + "/" + dataHoraInicio.substring(5, 7) + "/" + dataHoraInicio.substring(0, 4) + " " + dataHoraInicio.substring(11, 19));
            lista.add(p);

        }

        return lista;
    }


    /**
     * Client orders for today only, since both dates are passed as null.
     */
    public List<Pedido> CarregarPedidos(String cpfCnpj, String idCliente, String nomeEmpresa) {
        return CarregarPedidos(cpfCnpj, idCliente, nomeEmpresa, null, null);

    }

    /**
     * Client path: lists the client's schedules with situation 50 and, for each one, looks up its
     * activity history to reach the hierarchical XML before building the Pedido the same way as
     * the seller path.
     */
    public List<Pedido> CarregarPedidos(String cpfCnpj, String idCliente, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();
        List<String> listaTarefa = new ArrayList<>();

        Pedido p;
        HttpRequest httpRequest = new HttpRequest();
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        //Carregar as agendas do dia ou do período informado
        String tipoConsulta = "&date=" + DateFormat.format("yyyy-MM-dd", (new Date()));
        if (dataInicial != null && dataFinal != null) {
            dataInicial = formatarDataParaAPI(dataInicial);
            dataFinal = formatarDataParaAPI(dataFinal);
            // With a range, date is also set to the first day and sent together with initialDate
            // and finalDate, all converted from dd/MM/yyyy.
            tipoConsulta = "&date=" + dataInicial + "&initialDate=" + dataInicial + "&finalDate=" + dataFinal;
        }
        String urlAgendasCliente = URL_API + "schedule.xml?situation=50" + "&serviceLocal.alternativeIdentifier=" + idCliente + tipoConsulta;


        //Retornar todas as agendas do cliente
        listaTarefa.clear();
        // Yields schedule IDs; a response with size 0 gives an empty list, so the loop is skipped
        // and an empty result is returned.
        listaTarefa.addAll(PopularRetornoUmovMe(httpRequest.GetFromUrl(urlAgendasCliente)));

        for (int i = 0; i < listaTarefa.size(); i++) {
            String strSchedule = httpRequest.GetFromUrl(URL_API + "activityHistory.xml?schedule=" + listaTarefa.get(i));
            String entries = PrinterCommands.BuscarValorTag(strSchedule, "entries");
            // Takes the first entry's ID from the raw entries text: it starts two characters after
            // the first = (past the quote) and ends two characters before link=. For example,
            // id="42" link=... gives 42. Only the first history of each schedule is used.
            String idHistorico = entries.substring(entries.indexOf("=") + 2, entries.indexOf("link=") - 2);

            String activityHistoryXml = httpRequest.GetFromUrl(URL_API + "activityHistoryHierarchical/" + idHistorico + ".xml");


            p = new Pedido();
            p.setClienteCodigo(PrinterCommands.BuscarValorTag(activityHistoryXml, "serviceLocal", "alternativeIdentifier"));
            p.setClienteNome(PrinterCommands.BuscarValorTag(activityHistoryXml, "serviceLocal", "corporateName"));

            p.setUrlPublic(PrinterCommands.BuscarValorTag(activityHistoryXml, "urlPublic"));
            String dataHoraInicio;
            String strResposta = CarregarXMLCliente(p.getClienteCodigo());
            //Recuperar a TAG NFe (XML Completo)
            p.setNfe(TratarNFe(strResposta, "nota__fiscal__xml"));
            p.setBoleto(TratarBoleto(strResposta, "boleto__xml"));
            p.setMdfe(TratarMDFe(strResposta, "mdfe"));

            p.setActivityHistoryHierarchical(activityHistoryXml);
            dataHoraInicio = PrinterCommands.BuscarValorTag(activityHistoryXml, "activityHistory", "startTimeOnSystem");
            p.setDataHoraEmissao(dataHoraInicio.substring(8, 10) + "/" + dataHoraInicio.substring(5, 7) + "/" + dataHoraInicio.substring(0, 4) + " " + dataHoraInicio.substring(11, 19));
            lista.add(p);
        }

        return lista;
    }

    /**
     * Documents with no date filter.
     */
    public List<Pedido> CarregarDocumentos(String cpfCnpj, String idCliente, String nomeEmpresa) {
        return CarregarDocumentos(cpfCnpj, idCliente, nomeEmpresa, null, null);

    }

    /**
     * Document path: lists the client's entries of the documentos custom entity, optionally
     * limited to a dd/MM/yyyy range, and builds one Pedido per entry from that entry's own XML,
     * with no service-local request.
     */
    public List<Pedido> CarregarDocumentos(String cpfCnpj, String idCliente, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();
        List<String> listaTarefa = new ArrayList<>();

        Pedido p;
        HttpRequest httpRequest = new HttpRequest();
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        String strDocumento;
        String urlDocumentos = URL_API + "customEntity/alternativeIdentifier/documentos/customEntityEntry.xml?cliente=" + idCliente;
        if (dataInicial != null && dataFinal != null) {
            urlDocumentos = urlDocumentos + "&initialDate=" + formatarDataParaAPI(dataInicial) + "&finalDate=" + formatarDataParaAPI(dataFinal);

        }
        //Retornar todos os documentos do cliente
        listaTarefa.clear();
        listaTarefa.addAll(PopularRetornoUmovMe(httpRequest.GetFromUrl(urlDocumentos)));

        for (int i = 0; i < listaTarefa.size(); i++) {
            // Each list item is an entry link appended to URL_API to form the entry's URL; the
            // tags read from it are nfe, boleto, description, id and mdfe.
            strDocumento = httpRequest.GetFromUrl(URL_API + listaTarefa.get(i));
            p = new Pedido();
            p.setNfe(TratarNFe(strDocumento, "nfe"));
            p.setBoleto(TratarBoleto(strDocumento, "boleto"));
            p.setDescricao(PrinterCommands.BuscarValorTag(strDocumento, "description"));
            p.setCodigo(PrinterCommands.BuscarValorTag(strDocumento, "id"));
            p.setMdfe(TratarMDFe(strDocumento, "mdfe"));
            lista.add(p);
        }

        return lista;
    }

    /**
     * Turns dd/MM/yyyy into yyyy-MM-dd by reversing the three slash-separated parts. Input with
     * fewer than three parts, or null, throws inside the try and is returned unchanged; parts
     * beyond the third are ignored.
     */
    private String formatarDataParaAPI(String data) {
        try {
            String[] dataSeparada = data.split("/");
            return dataSeparada[2] + "-" + dataSeparada[1] + "-" + dataSeparada[0];
        } catch (Exception ex) {
            return data;

        }
    }

    /**
     * The first match wins, so order matters. The name checks are case-insensitive substring
     * tests, and the broad JA test comes after the others, so a name matched by an earlier rule
     * never reaches it. cpfCnpj is checked only when no name rule matches, and a final default
     * always sets a URL.
     */
    private void carregarURLApi(String cpfCnpj, String nomeEmpresa) {
        //carrega a URL base correta da tarefa
        if (nomeEmpresa.toUpperCase().contains("PRIORIZA")) {
            URL_API = API_PRIORIZA;
        } else if (nomeEmpresa.toUpperCase().contains("CLIENTE_A")) {
            URL_API = API_CORREA;
        } else if (nomeEmpresa.toUpperCase().contains("TERRA")) {
            URL_API = API_TERRA_VIVA;
        } else if (nomeEmpresa.toUpperCase().contains("CLIENTE_B")) {
            URL_API = API_LEANDRO;
        } else if (nomeEmpresa.toUpperCase().contains("CLIENTE_C")) {
            URL_API = API_MENGUE;
        } else if (nomeEmpresa.toUpperCase().contains("CLIENTE_D")) {
            URL_API = API_KIRSTEN;
        } else if (nomeEmpresa.toUpperCase().contains("RECANTO")) {
            URL_API = API_BISCOITORC;
        } else if (nomeEmpresa.toUpperCase().contains("JA")) {
            URL_API = API_JAALIMENTOS;

        } else if (cpfCnpj.contains("53") || cpfCnpj.contains("52") || cpfCnpj.contains("511") || cpfCnpj.contains("56") || cpfCnpj.contains("55") || cpfCnpj.contains("58") || cpfCnpj.contains("54")) {
            URL_API = API_BISCOITORC;
        } else if (cpfCnpj.equals("1")) {
            URL_API = API_LEANDRO;
        } else if (cpfCnpj.equals("5")) {
            URL_API = API_KIRSTEN;
        } else {
            URL_API = API_JAALIMENTOS;
        }
    }

    /**
     * This list is an instance field. Each call to BuscarTarefasPorVendedor clears it first, so
     * reusing one instance returns only the tasks of the latest call.
     */
    List<String> listaTarefas = new ArrayList<>();

    /**
     * Null dates make the search cover today only.
     */
    private void BuscarTarefasPorVendedor(String cpfCnpj) {
        BuscarTarefasPorVendedor(cpfCnpj, null, null);
    }

    /**
     * Searches the agent's histories with status=true, from 00:00:00 of the first day to 23:59:59
     * of the last, page by page from page 1. For every listed ID it appends the full hierarchical
     * XML to listaTarefas, so that list holds XML rather than IDs. Dates are parsed as dd/MM/yyyy.
     * A parse or request failure propagates, and listaTarefas keeps whatever was added before it.
     */
    private void BuscarTarefasPorVendedor(String cpfCnpj, String dataInicial, String dataFinal) {
        HttpRequest httpRequest = new HttpRequest();
        boolean haMaisPaginas = true;
        int pagina = 1;
        String tipoConsulta = "";
        listaTarefas.clear();
        try {
            Calendar calendarioInicial;
            Calendar calendarioFinal;

            if (dataInicial != null && dataFinal != null) {
                calendarioInicial = Calendar.getInstance();
                calendarioInicial.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(dataInicial));
                calendarioFinal = Calendar.getInstance();
                calendarioFinal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(dataFinal));


            } else {
                calendarioFinal = Calendar.getInstance();
                calendarioInicial = Calendar.getInstance();

            }
            // %20 is literal text in the pattern and becomes a URL-encoded space, so each bound is
            // a date and a time joined by an encoded space.
            tipoConsulta = "&initialStartTimeOnSystem=" + DateFormat.format("yyyy-MM-dd%2000:00:00", (calendarioInicial.getTime())) + "&endFinishTimeOnSystem=" + DateFormat.format("yyyy-MM-dd%2023:59:59", (calendarioFinal.getTime()));


            String urlAgenda = URL_API + "activityHistory.xml?status=true&agent.alternativeIdentifier=" + cpfCnpj + tipoConsulta;

            // Percorre as páginas até a API retornar uma página vazia
            while (haMaisPaginas) {
                String strSchedule = httpRequest.GetFromUrl(urlAgenda + "&paging.page=" + pagina);
                String tamanho = PrinterCommands.BuscarValorTag(strSchedule, "size");

                // Paging stops only on a page whose size text is exactly 0; any other value leads
                // to a request for the next page.
                if (tamanho.equals("0")) {
                    haMaisPaginas = false;
                } else {

                    //Adicionar as novas agendas encontradas na lista de agendas
                    List<String> listaTarefa = PopularRetornoUmovMe(strSchedule);
                    for (int i = 0; i < listaTarefa.size(); i++) {
                        listaTarefas.add(httpRequest.GetFromUrl(URL_API + "activityHistoryHierarchical/" + listaTarefa.get(i) + ".xml"));
                    }
                    pagina = pagina + 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Passed on, so the caller reports the failure instead of listing a partial result.
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the IDs or links listed in a response's entries, or an empty list when size is 0.
     * With size exactly 1, the entries text is cut by hand. Otherwise the XML is converted to JSON
     * and mapped by Gson onto UmovMeAPIResult.
     */
    private List<String> PopularRetornoUmovMe(String xml) {
        List<String> lista = new ArrayList<>();

        //Analisar retorno pois, Umov não retorna um XML e sim a TAG RAIZ com duas TAGs dentro, Size (ira conter o valor de historicos encontrados)
        //e a TAG Entries(caso a Size seja maior que 0, nessa tag estarão o historicos)
        String idOuLink;
        if (PrinterCommands.BuscarValorTag(xml, "size").equals("1")) {
            String entries = PrinterCommands.BuscarValorTag(xml, "entries");
            if (entries.contains("/customEntityEntry/")) {
                // For a customEntityEntry link, the text runs from six characters past the start
                // of link= (past link=") up to the closing "/>.
                idOuLink = entries.substring(entries.indexOf("link=") + 6, entries.indexOf("\"/>"));
            } else {
                // Otherwise the ID between the first =" and the quote before link= is taken, as in
                // the client path of CarregarPedidos.
                idOuLink = entries.substring(entries.indexOf("=") + 2, entries.indexOf("link=") - 2);
            }

            lista.add(idOuLink);
        } else if (!PrinterCommands.BuscarValorTag(xml, "size").trim().equals("0")) {
            XmlToJson xmlToJson = null;
            JSONObject jsonObject = null;
            try {
                xmlToJson = new XmlToJson.Builder(xml)
                        .build();
                jsonObject = new JSONObject(xmlToJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Gson gson = new Gson();

            UmovMeAPIResult umovMeAPIResult = gson.fromJson(jsonObject.toString(), UmovMeAPIResult.class);
            for (int i = 0; i < umovMeAPIResult.getResult().getEntries().getEntry().size(); i++) {
                // Each entry adds its link without its first character when the link contains
                // /customEntityEntry/, and its ID otherwise.
                if (umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().contains("/customEntityEntry/")) {
                    lista.add(umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().substring(1, umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().length()));
                } else {
                    lista.add(umovMeAPIResult.getResult().getEntries().getEntry().get(i).getId());
                }
            }
        }
        return lista;
    }


    /**
     * Service-local record for a client code; the order paths pass its response to TratarNFe,
     * TratarBoleto and TratarMDFe.
     */
    private String CarregarXMLCliente(String codigoCliente) {
        HttpRequest httpRequest = new HttpRequest();
        return httpRequest.GetFromUrl(URL_API + "serviceLocal/alternativeIdentifier/" + codigoCliente + ".xml");
    }

    private String TratarNFe(String strResposta, String tag) {
        // Decodes &apos;, &lt;, &quot; and &gt; before the cut, so an escaped NFe becomes real
        // markup; an empty tag returns an empty string.
        String nfe = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (nfe.length() > 0) {
            // &amp; is decoded last and turned into "E", not "&". The boleto decoder below turns
            // it into "&" instead.
            String nfeXml = nfe.replace("&amp;", "E");

            // Cuts from the namespaced NFe start tag when present, else from a bare <NFe>, through
            // </NFe>, whose six characters are the + 6. The text must hold one of those start tags
            // and a closing tag.
            nfeXml = nfeXml.contains("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">") ?
                    nfeXml.substring(nfeXml.indexOf("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">"), nfeXml.indexOf("</NFe>") + 6) :
                    nfeXml.substring(nfeXml.indexOf("<NFe>"), nfeXml.indexOf("</NFe>") + 6);

            // Inserts an empty det with nItem 0 before the first item's det, and a fixed dup
            // before the dup that follows </fat>. A document lacking these markers is returned as
            // cut.
            return nfeXml.replace("<det nItem=\"1\">", "<det nItem=\"0\"></det><det nItem=\"1\">").replace("</fat><dup>", "</fat><dup><nDup>TESTE</nDup><dVenc>1989-01-21</dVenc><vDup>10.00</vDup></dup><dup>");
        } else {
            return "";
        }
    }

    private String TratarMDFe(String strResposta, String tag) {
        // Same decoding and &amp; step as TratarNFe, then cuts the mdfeProc element, preferring
        // the start tag with version 3.00 and the MDFe namespace; 11 is the length of </mdfeProc>.
        String mdfe = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (mdfe.length() > 0) {

            String mdfeXml = mdfe.replace("&amp;", "E");

            String mdfeProc = mdfeXml.contains("<mdfeProc versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">") ?
                    mdfeXml.substring(mdfeXml.indexOf("<mdfeProc versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">"), mdfeXml.indexOf("</mdfeProc>") + 11) :
                    mdfeXml.substring(mdfeXml.indexOf("<mdfeProc>"), mdfeXml.indexOf("</mdfeProc>") + 11);

            // CDATA markers are removed, so the wrapped content stays inline as plain markup.
            return mdfeProc.replace("<![CDATA[", "").replace("]]>", "");
        } else {
            return "";
        }
    }

    private String TratarBoleto(String strResposta, String tag) {

        // Decodes &amp; first, so a doubly escaped &amp;lt; also ends as <.
        String boleto = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&amp;", "&").replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (boleto.length() > 0) {

            // Returns only the text between <boleto> and </boleto>, skipping the eight characters
            // of the opening tag; both tags must be present.
            return boleto.substring(boleto.indexOf("<boleto>") + 8, boleto.indexOf("</boleto>"));
        } else {
            return "";
        }
    }

}
