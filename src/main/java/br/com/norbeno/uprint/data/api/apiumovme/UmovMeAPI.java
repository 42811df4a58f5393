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
 * listaTarrefas are shared by all calls on one instance; each task search clears listaTarrefas.
 */
public class UmovMeAPI {
    // Base of every account URL; the system property umovme.url points it at another server.
    private static final String URL_BASE = System.getProperty("umovme.url", "https://api.umov.me/CenterWeb/api/");
    public static final String API_PRIORIZA = URL_BASE + "YOUR_UMOVME_KEY_1/";
    public static final String API_LEANDRO = URL_BASE + "YOUR_UMOVME_KEY_2/";
    public static final String API_TERRA_VIVA = URL_BASE + "YOUR_UMOVME_KEY_3/";
    public static final String API_CORREA = URL_BASE + "YOUR_UMOVME_KEY_4/";
    public static final String API_MENGUE = URL_BASE + "YOUR_UMOVME_KEY_5/";
    public static final String API_KIRSTEN = URL_BASE + "YOUR_UMOVME_KEY_6/";
    public static final String API_BISCOITORC = URL_BASE + "YOUR_UMOVME_KEY_7/";
    public static final String API_JAALIMENTOS = URL_BASE + "YOUR_UMOVME_KEY_8/";

    private String URL_API;


    public List<Pedido> CarregarPedidos(String cpfCnpj, String nomeEmpresa) {
        return CarregarPedidos(cpfCnpj, nomeEmpresa, null, null);

    }

    /**
     * Dates are dd/MM/yyyy. When either one is null only the current day is loaded. cpfCnpj is
     * used as the agent identifier.
     */
    public List<Pedido> CarregarPedidos(String cpfCnpj, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();

        Pedido p;
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        //Carregar as agendas do vendedor no período (ou do dia)
        if (dataInicial != null && dataFinal != null) {
            BuscarTarrefasPorVendedor(cpfCnpj, dataInicial, dataFinal);
        } else {
            BuscarTarrefasPorVendedor(cpfCnpj);
        }


        //Percorrer a lista de agendas para recuperar os serviços
        for (int i = 0; i < listaTarrefas.size(); i++) {
            p = new Pedido();
            p.setClienteCodigo(PrinterCommands.BuscarValorTag(listaTarrefas.get(i), "serviceLocal", "alternativeIdentifier"));
            p.setClienteNome(PrinterCommands.BuscarValorTag(listaTarrefas.get(i), "serviceLocal", "corporateName"));

            p.setUrlPublic(PrinterCommands.BuscarValorTag(listaTarrefas.get(i), "urlPublic"));
            String mySubString;
            // This makes one extra request per task for the customer record. NFe, boleto and MDFe
            // are read from that record, not from the task.
            String strResposta = CarregarXMLCliente(p.getClienteCodigo());
            //Recuperar a TAG NFe (XML Completo)
            p.setNfe(TratarNFe(strResposta, "nota__fiscal__xml"));
            p.setBoleto(TTratarBoleto(strResposta, "boleto__xml"));
            p.setMdfe(TratarMDFe(strResposta, "mdfe"));

            p.setActivityHistoryHierarchical(listaTarrefas.get(i));
            mySubString = PrinterCommands.BuscarValorTag(listaTarrefas.get(i), "activityHistory", "startTimeOnSystem");
            // startTimeOnSystem must have at least 19 characters in the form yyyy-MM-ddThh:mm:ss.
            // Positions 0-4, 5-7 and 8-10 are year, month and day, and 11-19 is the time, so
            // "yyyy-MM-ddThh:mm:ss" becomes "dd/MM/yyyy hh:mm:ss". A shorter value throws
            // StringIndexOutOfBoundsException.
            p.setDataHoraEmissao(mySubString.substring(8, 10) + "/" + mySubString.substring(5, 7) + "/" + mySubString.substring(0, 4) + " " + mySubString.substring(11, 19));
            lista.add(p);

        }

        return lista;
    }


    public List<Pedido> CarregarPedidos(String cpfCnpj, String idCliente, String nomeEmpresa) {
        return CarregarPedidos(cpfCnpj, idCliente, nomeEmpresa, null, null);

    }

    public List<Pedido> CarregarPedidos(String cpfCnpj, String idCliente, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();
        List<String> listaTarefa = new ArrayList<>();

        Pedido p;
        HttpRequest httpRequest = new HttpRequest();
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        //Carregar as agendas do dia ou do período informado
        String tipoConsulta = "&date=" + DateFormat.format("yyyy-MM-dd", (new Date()));
        // The date parameter is kept even when a range is sent, set to the initial date.
        if (dataInicial != null && dataFinal != null) {
            dataInicial = formatarDataParaAPI(dataInicial);
            dataFinal = formatarDataParaAPI(dataFinal);
            tipoConsulta = "&date=" + dataInicial + "&initialDate=" + dataInicial + "&finalDate=" + dataFinal;
        }
        String urlVendedor = URL_API + "schedule.xml?situation=50" + "&serviceLocal.alternativeIdentifier=" + idCliente + tipoConsulta;


        //Retornar todas as agendas do cliente
        listaTarefa.clear();
        listaTarefa.addAll(PopularRetornoUmovMe(httpRequest.GetFromUrl(urlVendedor)));

        for (int i = 0; i < listaTarefa.size(); i++) {
            // This resolves each schedule id to its activity history, then fetches the
            // hierarchical form that the Pedido keeps.
            String strSchedule = httpRequest.GetFromUrl(URL_API + "activityHistory.xml?schedule=" + listaTarefa.get(i));
            String entries = PrinterCommands.BuscarValorTag(strSchedule, "entries");
            // This cuts the id out of raw text like id="42" link="...". indexOf("=")+2 skips ="
            // and indexOf("link=")-2 drops the closing quote and space, so substring(4, 6) gives
            // "42".
            String hHierarquico = entries.substring(entries.indexOf("=") + 2, entries.indexOf("link=") - 2);

            String activityHistoryXml = httpRequest.GetFromUrl(URL_API + "activityHistoryHierarchical/" + hHierarquico + ".xml");


            p = new Pedido();
            p.setClienteCodigo(PrinterCommands.BuscarValorTag(activityHistoryXml, "serviceLocal", "alternativeIdentifier"));
            p.setClienteNome(PrinterCommands.BuscarValorTag(activityHistoryXml, "serviceLocal", "corporateName"));

            p.setUrlPublic(PrinterCommands.BuscarValorTag(activityHistoryXml, "urlPublic"));
            String mySubString;
            String strResposta = CarregarXMLCliente(p.getClienteCodigo());
            //Recuperar a TAG NFe (XML Completo)
            p.setNfe(TratarNFe(strResposta, "nota__fiscal__xml"));
            p.setBoleto(TTratarBoleto(strResposta, "boleto__xml"));
            p.setMdfe(TratarMDFe(strResposta, "mdfe"));

            p.setActivityHistoryHierarchical(activityHistoryXml);
            mySubString = PrinterCommands.BuscarValorTag(activityHistoryXml, "activityHistory", "startTimeOnSystem");
            p.setDataHoraEmissao(mySubString.substring(8, 10) + "/" + mySubString.substring(5, 7) + "/" + mySubString.substring(0, 4) + " " + mySubString.substring(11, 19));
            lista.add(p);
        }

        return lista;
    }

    public List<Pedido> CarregarDocumentos(String cpfCnpj, String idCliente, String nomeEmpresa) {
        return CarregarDocumentos(cpfCnpj, idCliente, nomeEmpresa, null, null);

    }

    public List<Pedido> CarregarDocumentos(String cpfCnpj, String idCliente, String nomeEmpresa, String dataInicial, String dataFinal) {
        List<Pedido> lista = new ArrayList<>();
        List<String> listaTarefa = new ArrayList<>();

        Pedido p;
        HttpRequest httpRequest = new HttpRequest();
        //Carregar a URL base
        carregarURLApi(cpfCnpj, nomeEmpresa);

        String strSchedule;
        // Documents are read from the custom entity entries of the customer. The date range is
        // optional.
        String urlVendedor = URL_API + "customEntity/alternativeIdentifier/documentos/customEntityEntry.xml?cliente=" + idCliente;
        if (dataInicial != null && dataFinal != null) {
            urlVendedor = urlVendedor + "&initialDate=" + formatarDataParaAPI(dataInicial) + "&finalDate=" + formatarDataParaAPI(dataFinal);

        }
        //Retornar todos os documentos do cliente
        listaTarefa.clear();
        String strSchedule1 = httpRequest.GetFromUrl(urlVendedor);
        listaTarefa.addAll(PopularRetornoUmovMe(strSchedule1));

        for (int i = 0; i < listaTarefa.size(); i++) {
            // Each entry here is a link path relative to URL_API, not an id.
            strSchedule = httpRequest.GetFromUrl(URL_API + listaTarefa.get(i));
            p = new Pedido();
            p.setNfe(TratarNFe(strSchedule, "nfe"));
            p.setBoleto(TTratarBoleto(strSchedule, "boleto"));
            p.setDescricao(PrinterCommands.BuscarValorTag(strSchedule, "description"));
            p.setCodigo(PrinterCommands.BuscarValorTag(strSchedule, "id"));
            p.setMdfe(TratarMDFe(strSchedule, "mdfe"));
            lista.add(p);
        }

        return lista;
    }

    private String formatarDataParaAPI(String data) {
        try {
            String[] dataSeparada = data.split("/");
            // This converts dd/MM/yyyy into yyyy-MM-dd for the API. Input without two slashes
            // throws inside the try and is returned unchanged.
            data = dataSeparada[2] + "-" + dataSeparada[1] + "-" + dataSeparada[0];
            return data;
        } catch (Exception ex) {
            return data;

        }
    }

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
     * This list is an instance field. Each call to BuscarTarrefasPorVendedor clears it first, so
     * reusing one instance returns only the tasks of the latest call.
     */
    List<String> listaTarrefas = new ArrayList<>();

    private void BuscarTarrefasPorVendedor(String cpfCnpj) {
        BuscarTarrefasPorVendedor(cpfCnpj, null, null);
    }

    private void BuscarTarrefasPorVendedor(String cpfCnpj, String dataInicial, String dataFinal) {
        HttpRequest httpRequest = new HttpRequest();
        boolean deuerro = true;
        int pagina = 1;
        String tipoConsulta = "";
        listaTarrefas.clear();
        try {
            Calendar datainicial;
            Calendar datafinal;

            if (dataInicial != null && dataFinal != null) {
                datainicial = Calendar.getInstance();
                datainicial.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(dataInicial));
                datafinal = Calendar.getInstance();
                datafinal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(dataFinal));


            } else {
                datafinal = Calendar.getInstance();
                datainicial = Calendar.getInstance();

            }
            // %20 is a URL-encoded space, and DateFormat copies it as literal text. Without dates
            // the range covers only the current day.
            tipoConsulta = "&initialStartTimeOnSystem=" + DateFormat.format("yyyy-MM-dd%2000:00:00", (datainicial.getTime())) + "&endFinishTimeOnSystem=" + DateFormat.format("yyyy-MM-dd%2023:59:59", (datafinal.getTime()));


            String url_agenda = URL_API + "activityHistory.xml?status=true&agent.alternativeIdentifier=" + cpfCnpj + tipoConsulta;

            // Percorre as páginas até a API retornar uma página vazia
            while (deuerro) {
                String strSchedule = httpRequest.GetFromUrl(url_agenda + "&paging.page=" + String.valueOf(pagina));
                String status = PrinterCommands.BuscarValorTag(strSchedule, "size");

                if (status.equals("0")) {
                    deuerro = false;
                } else {

                    //Adicionar as novas agendas encontradas na lista de agendas
                    List<String> listaTarefa1 = PopularRetornoUmovMe(strSchedule);
                    for (int i = 0; i < listaTarefa1.size(); i++) {
                        String entries = httpRequest.GetFromUrl(URL_API + "activityHistoryHierarchical/" + listaTarefa1.get(i) + ".xml");
                        listaTarrefas.add(entries);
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


    private List<String> PopularRetornoUmovMe(String json) {
        List<String> lista = new ArrayList<>();

        //Analisar retorno pois, Umov não retorna um XML e sim a TAG RAIZ com duas TAGs dentro, Size (ira conter o valor de historicos encontrados)
        //e a TAG Entries(caso a Size seja maior que 0, nessa tag estarão o historicos)
        String mySubString;
        // A single entry is cut out of the raw text instead of going through the Gson mapping,
        // which reads entries as a list.
        if (PrinterCommands.BuscarValorTag(json, "size").equals("1")) {
            String entries = PrinterCommands.BuscarValorTag(json, "entries");
            if (entries.contains("/customEntityEntry/")) {
                // For custom entities the link is kept, taken from after link=" up to "/>, and
                // later appended to URL_API. Other entries keep only their id.
                mySubString = entries.substring(entries.indexOf("link=") + 6, entries.indexOf("\"/>"));
            } else {
                mySubString = entries.substring(entries.indexOf("=") + 2, entries.indexOf("link=") - 2);
            }

            lista.add(mySubString);
        } else if (!PrinterCommands.BuscarValorTag(json, "size").trim().equals("0")) {
            XmlToJson xmlToJson = null;
            JSONObject jsonObject = null;
            try {
                xmlToJson = new XmlToJson.Builder(json)
                        .build();
                jsonObject = new JSONObject(xmlToJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Gson gson = new Gson();

            UmovMeAPIResult umovMeAPIResult = gson.fromJson(jsonObject.toString(), UmovMeAPIResult.class);
            for (int i = 0; i < umovMeAPIResult.getResult().getEntries().getEntry().size(); i++) {
                if (umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().contains("/customEntityEntry/")) {
                    // substring(1) drops the leading slash so the link can be appended to URL_API,
                    // which already ends with "/".
                    lista.add(umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().substring(1, umovMeAPIResult.getResult().getEntries().getEntry().get(i).getLink().length()));
                } else {
                    lista.add(umovMeAPIResult.getResult().getEntries().getEntry().get(i).getId());
                }
            }
        }
        return lista;
    }


    private String CarregarXMLCliente(String codigoCliente) {
        HttpRequest httpRequest = new HttpRequest();
        return httpRequest.GetFromUrl(URL_API + "serviceLocal/alternativeIdentifier/" + codigoCliente + ".xml");
    }

    private String TratarNFe(String strResposta, String tag) {
        String NFe = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (NFe.length() > 0) {
            // &amp; is decoded last and turned into "E", not "&". The boleto decoder below turns
            // it into "&" instead.
            String NFe3 = NFe.replace("&amp;", "E");

            // The namespaced <NFe> opener is tried first, then a bare <NFe>. +6 is the length of
            // "</NFe>", so the closing tag is kept. If neither opener is present, indexOf returns
            // -1 and substring throws.
            NFe3 = NFe3.contains("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">") ?
                    NFe3.substring(NFe3.indexOf("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">"), NFe3.indexOf("</NFe>") + 6) :
                    NFe3.substring(NFe3.indexOf("<NFe>"), NFe3.indexOf("</NFe>") + 6);

            // The result gains an empty det item 0 before item 1, and a fixed extra dup before the
            // first real one. Consumers that count items or installments include them.
            return NFe3.replace("<det nItem=\"1\">", "<det nItem=\"0\"></det><det nItem=\"1\">").replace("</fat><dup>", "</fat><dup><nDup>TESTE</nDup><dVenc>1989-01-21</dVenc><vDup>10.00</vDup></dup><dup>");
        } else {
            return "";
        }
    }

    private String TratarMDFe(String strResposta, String tag) {
        String MDFe = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (MDFe.length() > 0) {

            String MDFe3 = MDFe.replace("&amp;", "E");

            String MDFe4 = MDFe3.contains("<mdfeProc versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">") ?
                    MDFe3.substring(MDFe3.indexOf("<mdfeProc versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">"), MDFe3.indexOf("</mdfeProc>") + 11) :
                    MDFe3.substring(MDFe3.indexOf("<mdfeProc>"), MDFe3.indexOf("</mdfeProc>") + 11);

            // The CDATA markers are removed so the wrapped content is returned as plain text.
            return MDFe4.replace("<![CDATA[", "").replace("]]>", "");
        } else {
            return "";
        }
    }

    private String TTratarBoleto(String strResposta, String tag) {

        String Boleto = PrinterCommands.BuscarValorTag(strResposta, tag).replace("&amp;", "&").replace("&apos;", "'").replace("&lt;", "<").replace("&quot;", "\"").replace("&gt;", ">");
        if (Boleto.length() > 0) {

            // +8 is the length of "<boleto>". Only the inner content is returned, without the
            // enclosing tags.
            return Boleto.substring(Boleto.indexOf("<boleto>") + 8, Boleto.indexOf("</boleto>"));
        } else {
            return "";
        }
    }

}
