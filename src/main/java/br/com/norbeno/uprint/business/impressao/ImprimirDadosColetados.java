/*
 * Turns one collected activity into Bluetooth printer output as plain text plus optional images,
 * and reports whether the chosen layout built without an exception. imprimir stores its arguments
 * in fields, resets the printer, picks one of four layouts from the XML content, then feeds paper.
 * Three layouts slice a block out of the XML, convert it to JSON with XmlToJson and walk its
 * sections, items and fields. They collect lines in a StringBuilder and flush it through
 * imprimir(String), flushing early whenever an image has to go out between text blocks. Each print
 * helper checks whether the printer exposes getDatecPrinter() and, if so, sends its text or image
 * to that object instead.
 */
package br.com.norbeno.uprint.business.impressao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import br.com.norbeno.uprint.util.BluetoothPrinter;
import br.com.norbeno.uprint.util.HttpRequest;
import br.com.norbeno.uprint.util.PrinterCommands;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImprimirDadosColetados {

    /**
     * Printer for the current call. When getDatecPrinter() returns non-null, text, resets and
     * feeds go to that object, and the other branch uses mPrinter's own methods.
     */
    private BluetoothPrinter mPrinter;
    /**
     * The activity XML for the current call. In the image case it holds a content URI string,
     * which ProcesarImagem parses directly.
     */
    private String xml;
    private Context impContext;
    /**
     * Unboxed inside the layouts' try blocks. When true, section titles become a single blank
     * line, and a null here throws, which clears semErro.
     */
    private Boolean ambienteTorrense;
    /**
     * Cleared by the catch of each layout, so imprimir reports a body that failed to build.
     */
    private boolean semErro;

    /**
     * Fields are overwritten on every call, so two calls must not overlap on one instance. The
     * date slicing in each layout runs before its try block, so a start time shorter than 19
     * characters throws out of this method before finalizar runs.
     */
    public boolean imprimir(String xml, BluetoothPrinter mPrinter, Context viewContext, Boolean ambienteTorrense) {
        this.mPrinter = mPrinter;
        this.xml = xml;
        this.impContext = viewContext;
        this.ambienteTorrense = ambienteTorrense;
        this.semErro = true;

        // The reset comes first so that leftover alignment or font state from an earlier job does
        // not affect this one.
        resetar();
        // Only a connectorParameter containing "umovme" gives the two umovme layouts. Among them,
        // an alternativeIdentifier containing ETIQUETA in any case selects the label layout.
        if (PrinterCommands.BuscarValorTag(xml, "connectorParameter").contains("umovme")) {

            if (PrinterCommands.BuscarValorTag(this.xml, "activity", "alternativeIdentifier").toUpperCase().contains("ETIQUETA")) {
                ProcesarEtiqueta();
            } else
                ProcesarTextoUmovMe();
        } else {

            // Outside the connector case, input containing the provider marker string is not XML
            // at all and is printed as a single image.
            if (xml.contains("com.trevisan.umovandroid.provider")) {
                ProcesarImagem();
            } else
                ProcesarDadosColetados();
        }
        // Runs even after a layout's catch has cleared semErro, so the paper is still fed after a
        // partial print.
        finalizar();
        // False when a layout's catch was reached, so part of the body was not printed.
        return semErro;
    }

    /**
     * Loads the image behind the content URI held in xml and prints it, followed by two blank
     * lines. Any exception, including a URI that cannot be read, clears semErro.
     */
    private void ProcesarImagem() {
        try {

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    impContext.getContentResolver(), Uri.parse(xml));

            imprimirImagem(bitmap);
            imprimir("\n\n");

        } catch (Exception e) {
            e.printStackTrace();
            semErro = false;
        }
    }

    /**
     * Ends the job with a paper feed. The getDatecPrinter() path feeds 210 and then flushes, and
     * the other path calls feedPaper with no argument. Exceptions are only logged and do not
     * affect the result of imprimir.
     */
    private void finalizar() {
        try {
            if (mPrinter.getDatecPrinter() != null) {
                mPrinter.getDatecPrinter().feedPaper(210);
                mPrinter.getDatecPrinter().flush();
            } else
                mPrinter.feedPaper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every text block passes through here. The text gets the fixed control prefix, non-ASCII
     * characters are removed, and exceptions are logged without clearing semErro.
     */
    private void imprimir(String texto) {

        try {
            String ptbrTexto = formatarTextoParaImpressao(texto);

            // The removal keeps only ASCII, so accented letters are dropped rather than replaced.
            // For example, "Ação" prints as "Ao".
            if (mPrinter.getDatecPrinter() != null)
                mPrinter.getDatecPrinter().printText(ptbrTexto.replaceAll("[^\\p{ASCII}]", ""));
            else
                mPrinter.printText(ptbrTexto.replaceAll("[^\\p{ASCII}]", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the same fixed control sequence in front of every text block before it is sent.
     */
    private String formatarTextoParaImpressao(String texto) {
        String textoImpressao = "\u001D!\0";
        textoImpressao += texto;
        return textoImpressao;
    }

    /**
     * Without getDatecPrinter(), the printer is reset and then set back to left alignment and the
     * normal font. Otherwise that object's own reset is used.
     */
    private void resetar() {
        try {
            if (mPrinter.getDatecPrinter() == null) {
                // Reset printer
                mPrinter.Reset();
                mPrinter.printUnicode(PrinterCommands.ESC_ALIGN_LEFT);
                mPrinter.printUnicode(PrinterCommands.FONT_NORMAL);
            } else
                mPrinter.getDatecPrinter().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the umovme text layout from activityHistorical. Rows are grouped by section
     * description and then by item description, and field values are held in valorImprimir until
     * the section or item changes. Rows with no item description print at once, and an image row
     * flushes the text, pauses, and prints its picture.
     */
    private void ProcesarTextoUmovMe() {


        StringBuilder textoImpressao = new StringBuilder();
        String identificadorAtividade = "";
        identificadorAtividade = PrinterCommands.BuscarValorTag(this.xml, "activity", "alternativeIdentifier").toUpperCase();

        // Fixed character positions are read from the start time: 8-9 give the day, 5-6 the month,
        // 0-3 the year and 11-18 the time. The output has the form dd/mm/yyyy hh:mm:ss.
        String dataInicio = PrinterCommands.BuscarValorTag(this.xml, "startTimeOnSystem");
        String data = dataInicio.substring(8, 10) + "/" + dataInicio.substring(5, 7) + "/" +
                dataInicio.substring(0, 4) + " " + dataInicio.substring(11, 19);

        textoImpressao.append("\n");
        textoImpressao.append("Data:" + data);
        textoImpressao.append("\n");
        textoImpressao.append("Cliente:" + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "description"));

        textoImpressao.append("\n");

        // The agent line is written only when the agent name is non-empty. The label is Vendedor
        // for TORRENSE or CONTA_RECEBER identifiers and Usuario otherwise.
        if (PrinterCommands.BuscarValorTag(this.xml, "agent", "name").toUpperCase().length() > 0) {

            if (identificadorAtividade.contains("TORRENSE") || identificadorAtividade.contains("CONTA_RECEBER"))
                textoImpressao.append("Vendedor:" + PrinterCommands.BuscarValorTag(this.xml, "agent", "name").toUpperCase());
            else
                textoImpressao.append("Usuario:" + PrinterCommands.BuscarValorTag(this.xml, "agent", "name").toUpperCase());

            textoImpressao.append("\n");
            textoImpressao.append("\n");
        }
        textoImpressao.append(PrinterCommands.BuscarValorTag(this.xml, "activity", "description"));
        textoImpressao.append("\n");

        try {
            // 21 is the length of "</activityHistorical>", so the slice keeps the closing tag and
            // yields a complete element for XmlToJson.
            String xml = this.xml.substring(this.xml.indexOf("<activityHistorical>"), this.xml.indexOf("</activityHistorical>") + 21);
            XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
            JSONObject jsonObj = new JSONObject(xmlToJson.toString());
            // getJSONArray expects the history items as an array. A value converted as a single
            // object throws here, which ends in the catch.
            JSONArray activityHistoryItem = jsonObj.getJSONObject("activityHistorical").getJSONObject("activityHistoryItems")
                    .getJSONArray("activityHistoryItem");

            // valorImprimir holds the values of the current item. itemAnterior and sectionAnterior
            // hold the last description seen, so a header is printed only when it changes.
            String valorImprimir = "";
            String itemAnterior = "";
            String sectionAnterior = "";
            for (int h = 0; h < activityHistoryItem.length(); h++) {

                // Sections are compared by their whole description, so one that is part of the
                // previous one still opens a new header.
                if (!sectionAnterior.equals(activityHistoryItem.getJSONObject(h).getJSONObject("section").getString("description"))) {
                    // Pending values of the previous item are flushed before the new section
                    // header so that they stay under their own item.
                    if (valorImprimir.length() > 0) {
                        textoImpressao.append(valorImprimir);
                        textoImpressao.append("\n\n");
                        valorImprimir = "";
                    }
                    if (!this.ambienteTorrense) {
                        textoImpressao.append(activityHistoryItem.getJSONObject(h).getJSONObject("section").getString("description"));
                        textoImpressao.append("\n\n");
                    } else
                        textoImpressao.append("\n");
                    sectionAnterior = activityHistoryItem.getJSONObject(h).getJSONObject("section").getString("description");
                }
                JSONObject item = activityHistoryItem.getJSONObject(h).getJSONObject("item");
                JSONObject sectionField = activityHistoryItem.getJSONObject(h).getJSONObject("sectionField");
                // A blank item description means the field belongs directly to the section, so it
                // skips item grouping and is handled in the else branch.
                if (item.getString("description").trim().length() > 0) {

                    // A change of item description flushes the previous item's values, then prints
                    // the new item title once.
                    if (!itemAnterior.equals(item.getString("description"))) {
                        if (valorImprimir.length() > 0) {
                            textoImpressao.append(valorImprimir);
                            textoImpressao.append("\n\n");
                            valorImprimir = "";
                        }
                        textoImpressao.append(item.getString("description"));
                        textoImpressao.append("\n");
                        itemAnterior = item.getString("description");
                    }

                    // Only fields flagged showAtCheckData enter the buffer. The first value starts
                    // it and later ones are joined with a newline.
                    if (sectionField.getBoolean("showAtCheckData"))
                        valorImprimir = valorImprimir == "" ?
                                montarValorFilds(activityHistoryItem.getJSONObject(h)) :
                                valorImprimir + "\n" + montarValorFilds(activityHistoryItem.getJSONObject(h));
                } else {
                    // A type containing "I" is printed as an image. Any other visible field is
                    // written straight into the text on its own line.
                    if (!activityHistoryItem.getJSONObject(h).getJSONObject("sectionField").getString("type").contains("I") &&
                            sectionField.getBoolean("showAtCheckData")) {
                        textoImpressao.append(montarValorFilds(activityHistoryItem.getJSONObject(h)));
                        textoImpressao.append("\n");
                    } else {
                        if (activityHistoryItem.getJSONObject(h).getJSONObject("sectionField").getString("type").contains("I") &&
                                sectionField.getBoolean("showAtCheckData")) {
                            // The field title is added and everything built so far is printed now,
                            // so the image lands right after it. The buffer is then cleared, and
                            // the three 2050 ms sleeps block the calling thread, about 6 seconds
                            // per image.
                            textoImpressao.append(activityHistoryItem.getJSONObject(h).getJSONObject("sectionField").getString("description") + ":\n");
                            imprimir(textoImpressao.toString());
                            Thread.sleep(2050);
                            textoImpressao.delete(0, textoImpressao.length());
                            Thread.sleep(2050);
                            // A value containing "storage" is read as a local file path. Otherwise
                            // the picture is downloaded from valueForExibition.
                            if (activityHistoryItem.getJSONObject(h).getString("value").contains("storage"))
                                imprimirImagem(getBitmapFromStorage(activityHistoryItem.getJSONObject(h).getString("value")));
                            else
                                imprimirImagem(getBitmapFromURL(activityHistoryItem.getJSONObject(h).getString("valueForExibition")));

                            Thread.sleep(2050);
                            textoImpressao.append("\n\n");
                        }
                    }
                }
            }
            // Values of the last item are flushed here because no later section or item change
            // would do it.
            if (valorImprimir.length() > 0) {
                textoImpressao.append(valorImprimir);
                textoImpressao.append("\n\n");
            }
            if (textoImpressao.length() > 0)
                imprimir(textoImpressao.toString());

        } catch (Exception e) {
            e.printStackTrace();
            semErro = false;
        }
    }

    /**
     * Builds the default collected-data layout. It reads either the activityHistorical block or,
     * when that is absent, the sections block, and the two are handled by different branches. Text
     * accumulates and is printed at the end, with earlier flushes before images and before
     * sections that do not use items.
     */
    private void ProcesarDadosColetados() {
        String identificadorAtividade = PrinterCommands.BuscarValorTag(this.xml, "activity", "alternativeIdentifier");

        StringBuilder textoImpressao = new StringBuilder();

        String dataInicio = PrinterCommands.BuscarValorTag(this.xml, "startTimeOnSystem");
        String data = dataInicio.substring(8, 10) + "/" + dataInicio.substring(5, 7) + "/" +
                dataInicio.substring(0, 4) + " " + dataInicio.substring(11, 19);
        textoImpressao.append("Data:" + data);
        textoImpressao.append("\n");
        // The Fornecedor label needs both TORRENSE and COMPRA in the identifier. Any other
        // identifier prints Cliente.
        if (identificadorAtividade.toUpperCase().contains("TORRENSE") &&
                identificadorAtividade.toUpperCase().contains("COMPRA"))
            textoImpressao.append("Fornecedor:" + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "description"));
        else
            textoImpressao.append("Cliente:" + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "description"));

        textoImpressao.append("\n");

        // Unlike the umovme text layout, this line is written even when the agent name is empty.
        if (identificadorAtividade.toUpperCase().contains("TORRENSE") ||
                identificadorAtividade.toUpperCase().contains("CONTA_RECEBER"))
            textoImpressao.append("Vendedor:" + PrinterCommands.BuscarValorTag(this.xml, "agent", "name").toUpperCase());
        else
            textoImpressao.append("Usuario:" + PrinterCommands.BuscarValorTag(this.xml, "agent", "name").toUpperCase());

        textoImpressao.append("\n");
        // No newline follows the description. The next section title, or the blank lines of the
        // history branch, start right after it.
        textoImpressao.append(PrinterCommands.BuscarValorTag(this.xml, "activity", "description"));

        try {
            String xml;
            // 21 and 11 are the lengths of the closing tags, so each slice ends with its closing
            // tag included.
            if (this.xml.contains("</activityHistorical>"))
                xml = this.xml.substring(this.xml.indexOf("<activityHistorical>"), this.xml.indexOf("</activityHistorical>") + 21);
            else
                xml = this.xml.substring(this.xml.indexOf("<sections>"), this.xml.indexOf("</sections>") + 11);
            XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
            JSONObject jsonObj = new JSONObject(xmlToJson.toString());
            // A top-level "sections" key appears only when the sections slice was taken, so this
            // picks the branch that matches the source.
            if (jsonObj.has("sections")) {

                JSONArray sectionsHistory = jsonObj.getJSONObject("sections").getJSONArray("section");

                for (int i = 0; i < sectionsHistory.length(); i++) {

                    if (!this.ambienteTorrense) {
                        textoImpressao.append(sectionsHistory.getJSONObject(i).getString("description"));
                        textoImpressao.append("\n\n");
                    } else
                        textoImpressao.append("\n");
                    // Sections with useItem greater than zero list items, each with a title and
                    // its visible fields. Otherwise the fields are printed one by one as they are
                    // read.
                    if (sectionsHistory.getJSONObject(i).getInt("useItem") > 0) {

                        // The array path is taken when items holds more than one key or its "item"
                        // is already an array. Otherwise "item" is read as a single object.
                        if (sectionsHistory.getJSONObject(i).getJSONObject("items").length() > 1 || sectionsHistory.getJSONObject(i).getJSONObject("items").optJSONArray("item") != null) {

                            JSONArray activityHistoryItem = sectionsHistory.getJSONObject(i).getJSONObject("items").getJSONArray("item");

                            for (int x = 0; x < activityHistoryItem.length(); x++) {
                                textoImpressao.append(activityHistoryItem.getJSONObject(x).getString("description"));
                                textoImpressao.append("\n");
                                JSONArray field = lista(activityHistoryItem.getJSONObject(x).getJSONObject("fields"), "field");
                                String valores = "";
                                for (int a = 0; a < field.length(); a++) {
                                    // A field is shown when showDataCollected is true or
                                    // showDataCollectedCenter equals 1. A missing
                                    // showDataCollected throws, ending the layout in its catch.
                                    if (field.getJSONObject(a).getBoolean("showDataCollected") || (field.getJSONObject(a).has("showDataCollectedCenter") && field.getJSONObject(a).getInt("showDataCollectedCenter") == 1)) {
                                        if (valores == "")
                                            valores = montarValorFildsActivityHistory(field.getJSONObject(a));
                                        else
                                            valores = valores + "\n" + montarValorFildsActivityHistory(field.getJSONObject(a));
                                    }
                                }
                                textoImpressao.append(valores);
                                textoImpressao.append("\n\n");
                            }
                        } else {
                            JSONObject activityHistoryItem = sectionsHistory.getJSONObject(i).getJSONObject("items").getJSONObject("item");

                            textoImpressao.append(activityHistoryItem.getString("description"));
                            textoImpressao.append("\n");
                            JSONArray field = lista(activityHistoryItem.getJSONObject("fields"), "field");
                            String valores = "";
                            for (int a = 0; a < field.length(); a++) {
                                if (field.getJSONObject(a).getBoolean("showDataCollected") || (field.getJSONObject(a).has("showDataCollectedCenter") && field.getJSONObject(a).getInt("showDataCollectedCenter") == 1)) {
                                    if (valores == "")
                                        valores = montarValorFildsActivityHistory(field.getJSONObject(a));
                                    else
                                        valores = valores + "\n" + montarValorFildsActivityHistory(field.getJSONObject(a));
                                }
                            }
                            textoImpressao.append(valores);
                            textoImpressao.append("\n\n");
                        }
                    } else {
                        // The text gathered so far is printed first so that these fields, printed
                        // directly, come out after it. The builder is replaced with an empty one.
                        if (textoImpressao.length() > 0) {
                            imprimir(textoImpressao.toString());
                            textoImpressao = new StringBuilder();
                        }

                        JSONObject activityHistoryItem = sectionsHistory.getJSONObject(i).getJSONObject("items").getJSONObject("item");
                        JSONArray field = lista(activityHistoryItem.getJSONObject("fields"), "field");
                        for (int a = 0; a < field.length(); a++) {
                            if (field.getJSONObject(a).getBoolean("showDataCollected") || (field.getJSONObject(a).has("showDataCollectedCenter") && field.getJSONObject(a).getInt("showDataCollectedCenter") == 1)) {

                                // Image fields print their description, then a picture downloaded
                                // from fieldHistory's valueForExibition. Other fields print as
                                // "description: value".
                                if (field.getJSONObject(a).getString("type").contains("I")) {
                                    imprimir(field.getJSONObject(a).getString("description"));
                                    imprimir("\n");
                                    Bitmap bitmap = new HttpRequest().GetBitmapFromURL(field.getJSONObject(a).getJSONObject("fieldHistory").getString("valueForExibition"));
                                    // This path converts the bitmap to a pixel array itself and
                                    // sends it compressed. It does not use the reset, 110 feed and
                                    // flush that imprimirImagem adds on the same printer.
                                    if (mPrinter.getDatecPrinter() != null) {
                                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                                        int[] pixels = new int[width * height];
                                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                        bitmap.recycle();
                                        mPrinter.getDatecPrinter().printCompressedImage(pixels, width, height, 1, false);
                                    } else {
                                        mPrinter.imprimirImagem(bitmap);
                                    }
                                } else {
                                    imprimir(montarValorFildsActivityHistory(field.getJSONObject(a)));
                                }
                                imprimir("\n");
                            }
                        }
                    }
                }
            } else {
                // The history branch walks activityHistoryItem rows in order. It groups them by
                // section description and by item id.
                JSONArray activityHistoryItem = jsonObj.getJSONObject("activityHistorical").getJSONObject("activityHistoryItems")
                        .getJSONArray("activityHistoryItem");

                // itemBKP starts at 0, so an item whose id is 0 matches it and its fields print
                // with no item title above them.
                String sectionBKP = "";
                int itemBKP = 0;
                for (int i = 0; i < activityHistoryItem.length(); i++) {
                    // The same visibility rule as in the sections branch, applied to each row's
                    // sectionField. Hidden rows also do not trigger section headers.
                    if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getBoolean("showDataCollected") || (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").has("showDataCollectedCenter") && activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getInt("showDataCollectedCenter") == 1)) {

                        // Section titles here are written whatever ambienteTorrense says, each
                        // surrounded by blank lines.
                        if (!sectionBKP.equals(activityHistoryItem.getJSONObject(i).getJSONObject("section").getString("description"))) {
                            sectionBKP = activityHistoryItem.getJSONObject(i).getJSONObject("section").getString("description");
                            textoImpressao.append("\n\n");
                            textoImpressao.append(sectionBKP);
                            textoImpressao.append("\n\n");
                        }
                        if (activityHistoryItem.getJSONObject(i).getJSONObject("section").getInt("useItem") > 0) {
                            // Consecutive rows with the same item id join under one title. For ids
                            // 5, 5, 7 the output is title 5, field, field, a blank line, then
                            // title 7 and its field.
                            if (itemBKP == activityHistoryItem.getJSONObject(i).getJSONObject("item").getInt("id")) {
                                textoImpressao.append("\n" + montarValorFilds(activityHistoryItem.getJSONObject(i)));
                            } else {
                                if (itemBKP > 0)
                                    textoImpressao.append("\n\n");
                                textoImpressao.append(activityHistoryItem.getJSONObject(i).getJSONObject("item").getString("description") + "\n");
                                textoImpressao.append(montarValorFilds(activityHistoryItem.getJSONObject(i)));
                                itemBKP = activityHistoryItem.getJSONObject(i).getJSONObject("item").getInt("id");
                            }
                        } else {
                            // Image rows flush the text with the field title, pause twice for 2050
                            // ms, and always download from valueForExibition; there is no
                            // storage-path branch here.
                            if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("type").contains("I")) {
                                textoImpressao.append(activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("description") + ":\n");
                                imprimir(textoImpressao.toString());
                                Thread.sleep(2050);
                                textoImpressao.delete(0, textoImpressao.length());
                                Thread.sleep(2050);
                                imprimirImagem(getBitmapFromURL(activityHistoryItem.getJSONObject(i).getString("valueForExibition")));
                                textoImpressao.append("\n\n");
                            } else
                                textoImpressao.append(montarValorFilds(activityHistoryItem.getJSONObject(i)) + "\n");
                        }
                    }
                }
            }

            // Prints whatever remains after the last flush. An empty builder sends nothing.
            if (textoImpressao.length() > 0)
                imprimir(textoImpressao.toString());
        } catch (Exception e) {
            e.printStackTrace();
            semErro = false;
        }
    }

    /**
     * Builds the label layout. It prints a supplier header, product traceability grouped by
     * section and item, and a quantity total per section. The responsible line is filled in at the
     * end with the value of the last COMPRADOR field, or " NAO IDENTIFICADO" when there is none.
     */
    private void ProcesarEtiqueta() {

        StringBuilder textoImpressao = new StringBuilder();

        String identificadorAtividade = PrinterCommands.BuscarValorTag(this.xml, "activity", "alternativeIdentifier").toUpperCase();
        // The same fixed-position slicing of the start time as in the other layouts, requiring at
        // least 19 characters.
        String dataInicio = PrinterCommands.BuscarValorTag(this.xml, "startTimeOnSystem");
        String data = dataInicio.substring(8, 10) + "/" + dataInicio.substring(5, 7) + "/" +
                dataInicio.substring(0, 4) + " " + dataInicio.substring(11, 19);


        textoImpressao.append("Fornecedor: " + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "corporateName"));
        textoImpressao.append("\n");
        textoImpressao.append("Cidade / UF: " + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "city") +
                " / " + PrinterCommands.BuscarValorTag(this.xml, "serviceLocal", "state"));
        textoImpressao.append("\n");
        textoImpressao.append("Data:" + data);
        // The placeholder marks where the responsible person's name is substituted in the final
        // print.
        textoImpressao.append("\n" +
                "Responsavel: <RESPONSANVEL>" + "\n\n" +
                "Rastreabilidade do Produto" + "\n\n");

        try {
            String sectionBKP = "";
            String itemBKP = "";
            String valorImprimir = "";
            double quantidade = 0;
            // The default keeps a leading space and is uppercased at the end, like any value found
            // later.
            String comprador = " NAO IDENTIFICADO";
            String xml = this.xml.substring(this.xml.indexOf("<activityHistorical>"), this.xml.indexOf("</activityHistorical>") + 21);
            XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
            JSONObject jsonObj = new JSONObject(xmlToJson.toString());
            JSONArray activityHistoryItem = jsonObj.getJSONObject("activityHistorical").getJSONObject("activityHistoryItems").getJSONArray("activityHistoryItem");

            for (int i = 0; i < activityHistoryItem.length(); i++) {

                // A new section description closes the previous section with its values and
                // quantity total, then prints the new title.
                if (!sectionBKP.equals(activityHistoryItem.getJSONObject(i).getJSONObject("section").getString("description"))) {
                    // A section whose values went out already still prints and resets its total.
                    if (valorImprimir.length() > 0 || quantidade != 0) {
                        textoImpressao.append(valorImprimir);
                        textoImpressao.append("\n\n");
                        // The quantity total covers every item of the section, since item changes
                        // flush values without resetting it. Values 3 and 2.5 print
                        // "Quantidade Total 5.50", with a comma in locales that use one.
                        textoImpressao.append("Quantidade Total " + String.format("%.2f", quantidade));
                        textoImpressao.append("\n\n");
                        valorImprimir = "";
                        quantidade = 0;
                    }
                    textoImpressao.append(activityHistoryItem.getJSONObject(i).getJSONObject("section").getString("description"));
                    textoImpressao.append("\n\n");
                    sectionBKP = activityHistoryItem.getJSONObject(i).getJSONObject("section").getString("description");
                }

                JSONObject item = activityHistoryItem.getJSONObject(i).getJSONObject("item");

                JSONObject sectionField = activityHistoryItem.getJSONObject(i).getJSONObject("sectionField");
                // Rows with an item description are grouped under that item's title, and only they
                // add to the quantity total.
                if (item.getString("description").trim().length() > 0) {

                    if (!itemBKP.equals(item.getString("description"))) {
                        if (valorImprimir.length() > 0) {
                            textoImpressao.append(valorImprimir);
                            textoImpressao.append("\n\n");
                            valorImprimir = "";
                        }
                        textoImpressao.append(item.getString("description"));
                        textoImpressao.append("\n");
                        itemBKP = item.getString("description");
                    }
                    // A COMPRADOR field is taken as the responsible name and not listed. When
                    // several appear, the last one read wins.
                    if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("description").toUpperCase().contains("COMPRADOR")) {
                        comprador = activityHistoryItem.getJSONObject(i).getString("valueForExibition");
                    } else if (sectionField.getBoolean("showAtCheckData")) {
                        valorImprimir = valorImprimir == "" ?
                                montarValorFilds(activityHistoryItem.getJSONObject(i)) :
                                valorImprimir + "\n" + montarValorFilds(activityHistoryItem.getJSONObject(i));
                    }
                    // Fields whose description contains QUANTID add their value to the section
                    // total. A value that is not a number throws NumberFormatException, ending the
                    // layout in its catch.
                    if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("description").toUpperCase().contains("QUANTID"))
                        quantidade += Double.parseDouble(activityHistoryItem.getJSONObject(i).getString("valueForExibition"));

                } else {

                    // For rows without an item, a COMPRADOR field is also only captured. Other
                    // visible non-image fields print inline, and image fields flush the text and
                    // print the picture.
                    if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("description").toUpperCase().contains("COMPRADOR")) {
                        comprador = activityHistoryItem.getJSONObject(i).getString("valueForExibition");
                    } else if (!activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("type").contains("I") &&
                            sectionField.getBoolean("showAtCheckData")) {
                        textoImpressao.append(montarValorFilds(activityHistoryItem.getJSONObject(i)));
                        textoImpressao.append("\n");
                    } else {
                        if (activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("type").contains("I") &&
                                sectionField.getBoolean("showAtCheckData")) {
                            textoImpressao.append(activityHistoryItem.getJSONObject(i).getJSONObject("sectionField").getString("description") + ":\n");
                            imprimir(textoImpressao.toString());
                            Thread.sleep(2050);
                            textoImpressao.delete(0, textoImpressao.length());
                            Thread.sleep(2050);
                            // As in the umovme text layout, "storage" in value selects a local
                            // file; otherwise the picture is downloaded.
                            if (activityHistoryItem.getJSONObject(i).getString("value").contains("storage"))
                                imprimirImagem(getBitmapFromStorage(activityHistoryItem.getJSONObject(i).getString("value")));
                            else
                                imprimirImagem(getBitmapFromURL(activityHistoryItem.getJSONObject(i).getString("valueForExibition")));

                            Thread.sleep(2050);
                            textoImpressao.append("\n\n");
                        }
                    }
                }
            }
            // Closes the last section with its values and quantity total, matching what a section
            // change does inside the loop.
            if (valorImprimir.length() > 0 || quantidade != 0) {
                textoImpressao.append(valorImprimir);
                textoImpressao.append("\n\n");
                textoImpressao.append("Quantidade Total " + String.format("%.2f", quantidade));
                textoImpressao.append("\n\n");
            }

            // This footer line ends every label.
            textoImpressao.append("*** PRODUTO NAO INSPECIONADO ***");
            textoImpressao.append("\n");
            textoImpressao.append("\n");

            // The placeholder is replaced with the uppercased responsible name just before
            // sending.
            if (textoImpressao.length() > 0)
                imprimir(textoImpressao.toString().replace("<RESPONSANVEL>", comprador.toUpperCase()));

        } catch (Exception e) {
            e.printStackTrace();
            semErro = false;
        }
    }

    /**
     * Formats a field from the sections source as "description: value", with numeric types shown
     * to two decimals. For descriptions containing DUPLICATA the value goes on its own line, "@"
     * becomes a blank line and "-" a newline. For example, "A-B@C" prints as "A", "B", a blank
     * line, then "C". The replacements also apply to the description text.
     */
    private String montarValorFildsActivityHistory(JSONObject field) throws Exception {

        if (field.getString("description").toUpperCase().contains("DUPLICATA"))
            return (field.getString("description") + ": \n" +
                    tratarTipoCampo(field.getString("type"),
                            field.getJSONObject("fieldHistory").getString("valueForExibition"))).replace("@", " \n\n ").replace("-", "\n");
        else
            return field.getString("description") + ": " + tratarTipoCampo(field.getString("type"), field.getJSONObject("fieldHistory").getString("valueForExibition"));
    }

    /**
     * Same formatting for a history row, reading description and type from sectionField and the
     * value from the row. The DUPLICATA case also turns " , " into a blank line.
     */
    private String montarValorFilds(JSONObject field) throws Exception {

        if (field.getJSONObject("sectionField").getString("description").toUpperCase().contains("DUPLICATA"))
            return (field.getJSONObject("sectionField").getString("description") + ": \n" +
                    tratarTipoCampo(field.getJSONObject("sectionField").getString("type"), field.getString("valueForExibition"))).replace("@", " \n\n ").
                    replace("-", "\n").replace(" , ", "\n\n");
        else
            return field.getJSONObject("sectionField").getString("description") + ": " + tratarTipoCampo(field.getJSONObject("sectionField").getString("type"), field.getString("valueForExibition"));
    }

    /**
     * XmlToJson yields an array for repeated elements and a single object for one; either comes
     * back as an array.
     */
    private JSONArray lista(JSONObject pai, String nome) throws Exception {
        // For fields holding {"field":{...}}, this returns a one-element array wrapping that
        // object. A missing key throws.
        JSONArray lista = pai.optJSONArray(nome);
        return lista != null ? lista : new JSONArray().put(pai.getJSONObject(nome));
    }

    /**
     * Decodes an image file by path and returns null on any exception.
     */
    private Bitmap getBitmapFromFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads and decodes an image over HTTP on the calling thread. Any failure is logged and
     * gives null, which imprimirImagem then fails on and only logs.
     */
    private Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream closes before disconnect runs in the finally block, and both happen on
            // success and on failure.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a local image file into memory and decodes it. A missing or unreadable file throws on
     * opening and gives null.
     */
    private Bitmap getBitmapFromStorage(String path) {
        try {
            Bitmap bitmap = null;
            File imgFile = new File(path);
            // The buffer is sized to the file length plus 100 bytes, and only the bytes returned
            // by the single read call are decoded.
            byte[] bytes = new byte[(int) imgFile.length() + 100];
            int len;
            try (InputStream input = new FileInputStream(imgFile)) {
                len = input.read(bytes);
            }
            Base64.encodeToString(bytes, 0, len, Base64.DEFAULT);
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, len);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prints one bitmap with a reset before it. Exceptions, including a null bitmap, are only
     * logged, so a missing image does not clear semErro.
     */
    private void imprimirImagem(Bitmap bitmap) {
        try {
            // Devices whose address contains this fixed prefix get a 750 ms pause and
            // ResetLeopardo before the image, whether or not getDatecPrinter() is available.
            if (mPrinter.getDevice().getAddress().contains("00:02:5B")) {
                Thread.sleep(750);
                mPrinter.ResetLeopardo();
                mPrinter.imprimirImagem(bitmap);
            } else {
                // The bitmap is copied to an ARGB pixel array of width times height and then
                // recycled, so it cannot be used again after this call.
                if (mPrinter.getDatecPrinter() != null) {
                    int width = bitmap.getWidth(), height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap.recycle();
                    mPrinter.getDatecPrinter().reset();
                    mPrinter.getDatecPrinter().printCompressedImage(pixels, width, height, 1, false);
                    mPrinter.getDatecPrinter().feedPaper(110);
                    mPrinter.getDatecPrinter().flush();
                } else {
                    mPrinter.Reset();
                    mPrinter.imprimirImagem(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats numbers only. A type containing "N" parses the value and shows two decimals, and any
     * other type returns the value unchanged.
     */
    private String tratarTipoCampo(String tipo, String valor) {
        String retorno = valor;
        // For example, "3.5" becomes "3.50", with a comma in locales that use one. A non-numeric
        // value throws NumberFormatException to the caller.
        if (tipo.contains("N"))
            retorno = String.format("%.2f", Double.parseDouble(retorno));
        return retorno;
    }
}
