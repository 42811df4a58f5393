/*
 * Lays out a Brazilian NF-e invoice (DANFE) as fixed-width text, 48 characters per line, and
 * either sends it to a Bluetooth printer or collects it as one string. Both paths take the InfNFe
 * section of a parsed NotaFiscal plus the raw XML, from which the access key is cut out and
 * grouped in blocks of four. imprimirNotaFiscal then calls one gera* method per section in a fixed
 * order, each handing its block to imprimir, which picks the byte path for the detected printer
 * type. gerarTextoNotaFiscal runs the matching gerar*Texto methods into a shared StringBuilder and
 * also leaves a barcode bitmap for getCodigoBarrasBitmap. formatarValor converts decimal strings
 * to the comma-decimal style used throughout.
 */
package br.com.norbeno.uprint.business.impressao;

import android.graphics.Bitmap;

import br.com.norbeno.uprint.data.model.NFe.Det;
import br.com.norbeno.uprint.data.model.NFe.InfNFe;
import br.com.norbeno.uprint.data.model.NFe.NotaFiscal;
import br.com.norbeno.uprint.util.BarI25;
import br.com.norbeno.uprint.util.BluetoothPrinter;
import br.com.norbeno.uprint.util.PrinterCommands;

import com.google.zxing.BarcodeFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ImprimirNotaFiscal {

    /**
     * Access key as produced by extrairChaveAcesso: eleven 4-character blocks separated by single
     * spaces; callers strip the spaces before printing it in a box or encoding it as a barcode.
     */
    private String chaveNFe;
    private String arquivoXML;
    /**
     * Set only by imprimirNotaFiscal; every printing helper (imprimir, resetar, finalizar,
     * geraChaveAcesso) reads it, so those helpers must not run before it is assigned.
     */
    private BluetoothPrinter mPrinter;
    private InfNFe infNFe;
    /**
     * Prefixed to several section blocks in both the printing and the text paths.
     */
    private static String letraPequena = "";
    /**
     * Top border of a box: 48 underscores, the full line width that the other fixed strings and
     * padded rows below also add up to.
     */
    private String linhaFP = "________________________________________________";
    /**
     * Bottom border of a box: a bar, 46 underscores and a bar, again 48 characters.
     */
    private static String fechaCaixaFP = "|______________________________________________|";
    /**
     * Empty row inside a box: two bars around 46 spaces, used as vertical spacing in the receipt
     * stub.
     */
    private String espacoCaixaFP = "|                                              |";
    /**
     * Usable width for colocarNaLinha: 46, leaving room for the two border bars out of 48.
     */
    private int tamanhoLinhaFN = 46;
    /**
     * Width passed to colocarNaCaixa for text inside a box; also 46 so a boxed line with its bars
     * spans 48 characters.
     */
    private int tamanhoLinhaDentroCaixaFP = 46;
    /**
     * Filled by the destinatario methods from dhEmi in dd/MM/yyyy form, exactly 10 characters,
     * which fits the 10-wide right column of that box.
     */
    private String dataEmissao;
    private String dataSaida;
    private String horaSaida;
    /**
     * Alignment codes handed to PrinterCommands.colocarNaLinha and colocarNaCaixa: 0 left, 1
     * right, 2 centered.
     */
    private static int esquerda = 0;
    private static int direita = 1;
    private static int central = 2;
    /**
     * Created only in gerarTextoNotaFiscal; every gerar*Texto method appends to it, so calling one
     * of them without going through that entry point throws a NullPointerException.
     */
    private StringBuilder conteudoNota;
    /**
     * Assigned by gerarCodigoBarrasBitmap during the text path; null until then, and null again if
     * encoding fails.
     */
    private Bitmap codigoBarrasBitmap;

    /**
     * Prints the whole invoice and returns true; errors while sending bytes are caught inside the
     * helpers, but a malformed XML key or a missing InfNFe section throws from here.
     */
    public boolean imprimirNotaFiscal(NotaFiscal notaFiscal, String arquivoXML, BluetoothPrinter mPrinter, boolean leopardoM, boolean layoutLeandro) {
        this.infNFe = notaFiscal.getNFe().getInfNFe();
        this.arquivoXML = arquivoXML;
        // The key must be extracted before any section is built, because the stub and the key box
        // both read chaveNFe.
        extrairChaveAcesso();
        this.mPrinter = mPrinter;
        // Marks the printer as the Leopardo type when its Bluetooth address contains the 00:02:5B
        // prefix, its name contains LEOPARDO in any case, or the caller forces it with leopardoM;
        // imprimir, resetar and finalizar branch on this flag.
        mPrinter.leopardoA7 = mPrinter.getDevice().getAddress().contains("00:02:5B") || mPrinter.getDevice().getName().toUpperCase().contains("LEOPARDO") || leopardoM;
        // Reset runs before the first block so each job starts from the printer's default state;
        // finalizar at the end feeds paper so the last box clears the tear bar.
        resetar();
        geraCanhoto();
        geraCabecalho();
        geraChaveAcesso();
        geraNaturezaOperacao();
        geraEmitente();
        geraDestinatario();
        geraDadosFinanceiros();
        // layoutLeandro selects the compact product table that wraps long descriptions onto
        // continuation rows instead of the two-row-per-item table.
        if(layoutLeandro) {
            geraProdutosLeandro();
        }else{
            geraProdutos();}
        geraDadosImpostos();
        geraDadosAdicionais();
        finalizar();
        return true;
    }

    /**
     * Gera o texto completo da nota fiscal
     */
    public String gerarTextoNotaFiscal(NotaFiscal notaFiscal, String arquivoXML, boolean layoutLeandro) {
        android.util.Log.d("GerarTexto", "Iniciando gerarTextoNotaFiscal");
        this.infNFe = notaFiscal.getNFe().getInfNFe();
        this.arquivoXML = arquivoXML;
        extrairChaveAcesso();
        // A fresh builder per call, so text from a previous invoice never leaks into this one.
        this.conteudoNota = new StringBuilder();

        android.util.Log.d("GerarTexto", "Gerando canhoto");
        gerarCanhotoTexto();
        android.util.Log.d("GerarTexto", "Gerando cabecalho");
        gerarCabecalhoTexto();
        android.util.Log.d("GerarTexto", "Gerando chave de acesso");
        gerarChaveAcessoTexto();
        android.util.Log.d("GerarTexto", "Gerando natureza da operacao");
        gerarNaturezaOperacaoTexto();
        android.util.Log.d("GerarTexto", "Gerando emitente");
        gerarEmitenteTexto();
        android.util.Log.d("GerarTexto", "Gerando destinatario");
        gerarDestinatarioTexto();
        android.util.Log.d("GerarTexto", "Gerando dados financeiros");
        gerarDadosFinanceirosTexto();
        android.util.Log.d("GerarTexto", "Gerando produtos, leandro: " + layoutLeandro);
        if(layoutLeandro) {
            gerarProdutosLeandroTexto();
        }else{
            gerarProdutosTexto();
        }
        android.util.Log.d("GerarTexto", "Gerando dados de impostos");
        gerarDadosImpostosTexto();
        android.util.Log.d("GerarTexto", "Gerando dados adicionais");
        gerarDadosAdicionaisTexto();

        // By this point gerarChaveAcessoTexto has also refreshed codigoBarrasBitmap, so callers
        // can fetch the barcode right after this returns.
        String textoFinal = conteudoNota.toString();
        android.util.Log.d("GerarTexto", "Texto final gerado, tamanho: " + textoFinal.length());

        return textoFinal;
    }

    /**
     * Flattens the XML so the two markers can be found by plain indexOf, then slices the key
     * between them: the start index skips the 7 characters of Id="NFe and the end is the quote
     * before <ide>. If either marker is missing, indexOf gives -1 and substring throws.
     */
    private void extrairChaveAcesso() {
        // Removing newlines and pairs of spaces lets the closing marker "><ide> match even when
        // the XML was written with indentation between the tag and <ide>.
        arquivoXML = arquivoXML.replace("\n", "");
        arquivoXML = arquivoXML.replace("  ", "");
        arquivoXML = arquivoXML.replace("  ", "");
        arquivoXML = arquivoXML.replace("  ", "");
        chaveNFe = arquivoXML.substring(arquivoXML.indexOf("Id=\"NFe") + 7, arquivoXML.indexOf("\"><ide>"));
        if (chaveNFe != null) {
            // Groups the 44-digit key in fours: the first block, then ten more each preceded by a
            // space, giving 44 digits plus 10 spaces. A key shorter than 44 characters makes
            // substring throw on the last blocks.
            String chaveNFeCopy = chaveNFe.substring(0, 4);
            for (int x = 4; x < 44; ) {
                chaveNFeCopy = chaveNFeCopy + " " + chaveNFe.substring(x, x + 4);
                x = x + 4;
            }
            chaveNFe = chaveNFeCopy;
        }
    }

    /**
     * Ends the job per printer type: the Leopardo branch resets and pushes five blank lines
     * encoded as GB2312, the Datec branch feeds 210 units and flushes its buffer, and other
     * printers use the generic feed. Exceptions are only logged.
     */
    private void finalizar() {
        try {
            if (mPrinter.leopardoA7) {
                mPrinter.ResetLeopardo();
                mPrinter.printUnicode(("\n\n\n\n\n").getBytes("gb2312"));
            } else if(mPrinter.getDatecPrinter() != null) {
                mPrinter.getDatecPrinter().feedPaper(210);
                mPrinter.getDatecPrinter().flush();
            }else{
                mPrinter.feedPaper();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single output point for all print blocks. Leopardo printers get the text as ISO-8859-1
     * bytes, Datec printers get the String, others go through printText; a failure is logged and
     * swallowed so later sections still try to print.
     */
    private void imprimir(String texto) {
        try {
            if (mPrinter.leopardoA7) {
                byte[] buf = texto.getBytes("ISO_8859_1");
                mPrinter.printUnicode(buf, buf.length);
            } else if(mPrinter.getDatecPrinter() != null){
                mPrinter.getDatecPrinter().printText(texto);
            }else{
                mPrinter.printText(texto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leopardo and Datec printers get their own reset; the generic printer is also set to centered
     * alignment and normal font right after its reset.
     */
    private void resetar() {
        try {
            if (mPrinter.leopardoA7) {
                mPrinter.ResetLeopardo();
            } else if(mPrinter.getDatecPrinter() == null) {
                mPrinter.Reset();
                mPrinter.printUnicode(PrinterCommands.ESC_ALIGN_CENTER);
                mPrinter.printUnicode(PrinterCommands.FONT_NORMAL);
            }else {
                mPrinter.getDatecPrinter().reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void geraTeste() {
        imprimir(ImprimirNotaFiscal.letraPequena
                + PrinterCommands.colocarNaLinha("TESTE", central, tamanhoLinhaFN));
    }

    /**
     * Builds the detachable receipt stub: issuer name, invoice number and series, a right-aligned
     * signature label, the key without spaces, and a right-aligned date and signature line, all
     * inside one box closed by fechaCaixaFP.
     */
    private void geraCanhoto() {
        imprimir(letraPequena
                + linhaFP + espacoCaixaFP
                + PrinterCommands.colocarNaCaixa("Recebemos da " + infNFe.getEmit().getXNome(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa("Produtos e/ou Servicos da NFe " + infNFe.getIde().getNNF() + " Serie " + infNFe.getIde().getSerie(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa("Identificacao/Assinatura", direita, tamanhoLinhaDentroCaixaFP)
                + espacoCaixaFP
                + PrinterCommands.colocarNaCaixa("CHAVE DE ACESSO", esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(chaveNFe.replace(" ", ""), central, tamanhoLinhaDentroCaixaFP)
                + espacoCaixaFP
                + PrinterCommands.colocarNaCaixa("____/_____/_____  ______________________________", direita, tamanhoLinhaDentroCaixaFP)
                + fechaCaixaFP);
    }

    /**
     * Text counterpart of geraCanhoto with the same lines, each ended by a newline.
     */
    private void gerarCanhotoTexto() {
        conteudoNota.append(letraPequena);
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append(espacoCaixaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("Recebemos da " + infNFe.getEmit().getXNome(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("Produtos e/ou Servicos da NFe " + infNFe.getIde().getNNF() + " Serie " + infNFe.getIde().getSerie(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("Identificacao/Assinatura", direita, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(espacoCaixaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("CHAVE DE ACESSO", esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(chaveNFe.replace(" ", ""), central, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(espacoCaixaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("____/_____/_____  ______________________________", direita, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Three left-aligned header lines: the simplified DANFE title with entry or exit type, the
     * invoice number, and the series, each with a ten-space gap.
     */
    private void geraCabecalho() {
        imprimir(ImprimirNotaFiscal.letraPequena
                + PrinterCommands.colocarNaLinha(("DANFE SIMPLIFICADO " + PrinterCommands.espacos(10) + tratarTipoNFe(infNFe.getIde().getTpNF())), esquerda, tamanhoLinhaFN)
                + PrinterCommands.colocarNaLinha(("Documento Auxiliar da " + PrinterCommands.espacos(10) + "NFe " + infNFe.getIde().getNNF()), esquerda, tamanhoLinhaFN)
                + PrinterCommands.colocarNaLinha(("Nota Fiscal Eletronica " + PrinterCommands.espacos(10) + " Serie " + infNFe.getIde().getSerie()), esquerda, tamanhoLinhaFN)
        );
    }

    private void gerarCabecalhoTexto() {
        conteudoNota.append(letraPequena).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaLinha(("DANFE SIMPLIFICADO " + PrinterCommands.espacos(10) + tratarTipoNFe(infNFe.getIde().getTpNF())), esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaLinha(("Documento Auxiliar da " + PrinterCommands.espacos(10) + "NFe " + infNFe.getIde().getNNF()), esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaLinha(("Nota Fiscal Eletronica " + PrinterCommands.espacos(10) + " Serie " + infNFe.getIde().getSerie()), esquerda, tamanhoLinhaFN)).append("\n");
    }


    /**
     * Any type code containing 0 counts as entry; everything else, such as 1, is reported as exit.
     * A null code throws a NullPointerException.
     */
    private String tratarTipoNFe(String tipoNFe) {
        if (tipoNFe.contains("0")) {
            return "0 - Entrada";
        } else {
            return "1 - Saida";
        }
    }

    /**
     * Prints the key inside a box, two blank lines, then the key as a CODE_128 barcode requested
     * at 576 by 80 pixels. Barcode errors are caught and logged, so the rest of the invoice still
     * prints without it.
     */
    private void geraChaveAcesso() {
        imprimir(ImprimirNotaFiscal.letraPequena
                + linhaFP
                + PrinterCommands.colocarNaCaixa("CHAVE DE ACESSO", esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(chaveNFe.replace(" ", ""), central, tamanhoLinhaDentroCaixaFP)
                + fechaCaixaFP
        );

        imprimir("\n\n");

        try {
            BarI25 encode = new BarI25();
            Bitmap bitmap = encode.encodeAsBitmap(chaveNFe.replace(" ", ""), BarcodeFormat.CODE_128, 576, 80);

            // For Datec printers the pixels are copied into an ARGB array first; the bitmap can
            // then be recycled because printCompressedImage only receives the array.
            if(mPrinter.getDatecPrinter() != null){
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                bitmap.recycle();
                mPrinter.getDatecPrinter().printCompressedImage(pixels, w, h, 1, false);
            }else {
                // Printers whose name contains XR get raw bytes with an offset of 40 minus half of
                // width/8; for a 576-pixel-wide bitmap that is 40 - 36 = 4. Other printers use
                // imprimirImagem.
                if (mPrinter.getDevice().getName().toUpperCase().contains("XR")) {
                    int offset = (int) (40 - (bitmap.getWidth() / 8.0f / 2.0f));
                    mPrinter.printUnicode(mPrinter.bitmap2PrinterBytes(bitmap, offset));
                } else {
                    mPrinter.imprimirImagem(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text version of the key box; instead of printing a barcode it builds one with createI25 and
     * stores it in codigoBarrasBitmap, then adds two blank lines.
     */
    private void gerarChaveAcessoTexto() {
        conteudoNota.append(letraPequena).append("\n");
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("CHAVE DE ACESSO", esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(chaveNFe.replace(" ", ""), central, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(fechaCaixaFP).append("\n");

        // Gerar bitmap do código de barras
        gerarCodigoBarrasBitmap();

        conteudoNota.append("\n").append("\n");

    }

    /**
     * Encodes the space-free key and stores the result; on any exception the field is set to null
     * so a caller of getCodigoBarrasBitmap never sees an image from an earlier call.
     */
    private void gerarCodigoBarrasBitmap() {
        try {
            String chaveNFeClean = chaveNFe.replace(" ", "");
            android.util.Log.d("CodigoBarras", "Gerando código de barras para chave: " + chaveNFeClean);
            BarI25 encode = new BarI25();
            this.codigoBarrasBitmap = encode.createI25(chaveNFeClean);
            if (this.codigoBarrasBitmap != null) {
                android.util.Log.d("CodigoBarras", "Bitmap gerado com sucesso: " + codigoBarrasBitmap.getWidth() + "x" + codigoBarrasBitmap.getHeight());
            } else {
                android.util.Log.e("CodigoBarras", "Bitmap gerado é null");
            }
        } catch (Exception e) {
            android.util.Log.e("CodigoBarras", "Erro ao gerar bitmap: " + e.getMessage(), e);
            e.printStackTrace();
            this.codigoBarrasBitmap = null;
        }
    }

    /**
     * Returns the barcode from the most recent gerarTextoNotaFiscal call, or null if none ran or
     * encoding failed.
     */
    public Bitmap getCodigoBarrasBitmap() {
        return codigoBarrasBitmap;
    }

    /**
     * One boxed line with the nature of operation; colocarNaCaixa fits the text into the
     * 46-character inner width.
     */
    private void geraNaturezaOperacao() {
        imprimir(linhaFP
                + PrinterCommands.colocarNaCaixa("Nat. Op.: " + infNFe.getIde().getNatOp(), esquerda, tamanhoLinhaDentroCaixaFP)
                + fechaCaixaFP);
    }

    private void gerarNaturezaOperacaoTexto() {
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa("Nat. Op.: " + infNFe.getIde().getNatOp(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Issuer box: label, name, street with number and district, city and state, postal code with
     * phone, and CNPJ with state registration, each boxed and left-aligned with a leading space.
     */
    private void geraEmitente() {
        imprimir(linhaFP
                + PrinterCommands.colocarNaCaixa(" EMITENTE:", esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getXNome(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getEnderEmit().getXLgr() + ", " + infNFe.getEmit().getEnderEmit().getNro() + ", " + infNFe.getEmit().getEnderEmit().getXBairro(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getEnderEmit().getXMun() + " - " + infNFe.getEmit().getEnderEmit().getUF(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(" CEP " + infNFe.getEmit().getEnderEmit().getCEP() + PrinterCommands.espacos(5) + "Tel. " + infNFe.getEmit().getEnderEmit().getFone(), esquerda, tamanhoLinhaDentroCaixaFP)
                + PrinterCommands.colocarNaCaixa(" CNPJ " + infNFe.getEmit().getCNPJ() + PrinterCommands.espacos(5) + "IE " + infNFe.getEmit().getIE(), esquerda, tamanhoLinhaDentroCaixaFP)
                + fechaCaixaFP);
    }

    private void gerarEmitenteTexto() {
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(" EMITENTE:", esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getXNome(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getEnderEmit().getXLgr()
                + ", "
                + infNFe.getEmit().getEnderEmit().getNro()
                + ", "
                + infNFe.getEmit().getEnderEmit().getXBairro(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + infNFe.getEmit().getEnderEmit().getXMun()
                + " - "
                + infNFe.getEmit().getEnderEmit().getUF(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(" CEP " + infNFe.getEmit().getEnderEmit().getCEP()
                + PrinterCommands.espacos(5)
                + "Tel. "
                + infNFe.getEmit().getEnderEmit().getFone(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(PrinterCommands.colocarNaCaixa(" CNPJ " + infNFe.getEmit().getCNPJ()
                + PrinterCommands.espacos(5)
                + "IE " + infNFe.getEmit().getIE(), esquerda, tamanhoLinhaDentroCaixaFP)).append("\n");
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Two-column box: the left column is padded to 35 characters by pdR and the right column is 10
     * wide, so 1 + 35 + 1 + 10 + 1 = 48 per line. The right column shows the issue date and blank
     * exit date and time fields.
     */
    private void geraDestinatario() {
        dataEmissao = tratarData(infNFe.getIde().getDhEmi());
        if (infNFe.getIde().getDhSaiEnt() != null) {
            dataSaida = tratarData(infNFe.getIde().getDhSaiEnt());
            // Characters 11 to 18 of a yyyy-MM-ddTHH:mm:ss timestamp are the HH:mm:ss part.
            horaSaida = infNFe.getIde().getDhSaiEnt().substring(11, 19);
        }

        // The recipient's state registration is optional, so a missing value prints as an empty
        // string after IE instead of the word null.
        String ie = "";

        if (infNFe.getDest().getIE() != null) {
            ie = infNFe.getDest().getIE();
        }

        imprimir(
                linhaFP
                        + "|" + PrinterCommands.pdR("DESTINATARIO:", 35) + "|  EMISSAO |"
                        + "|" + PrinterCommands.pdR(infNFe.getDest().getXNome(), 35) + "|" + dataEmissao + "|"
                        + "|" + PrinterCommands.pdR(infNFe.getDest().getEnderDest().getXLgr() + ", " + infNFe.getDest().getEnderDest().getNro() + ", " + infNFe.getDest().getEnderDest().getXBairro(), 35) + "|   SAIDA  |"
                        + "|" + PrinterCommands.pdR(infNFe.getDest().getEnderDest().getXMun() + " - " + infNFe.getDest().getEnderDest().getUF(), 35) + "|__/__/____|"
                        + "|" + PrinterCommands.pdR("CEP " + infNFe.getDest().getEnderDest().getCEP() + PrinterCommands.espacos(5) + "Tel. " + infNFe.getDest().getEnderDest().getFone(), 35) + "| HR SAIDA |"
                        + "|" + PrinterCommands.pdR("CNPJ " + infNFe.getDest().getCNPJ() + PrinterCommands.espacos(4) + "IE " + ie, 35) + "| __:__:__ |"
                        + "|___________________________________|__________|");
    }

    /**
     * Text counterpart of geraDestinatario; it recomputes the same dates and builds the same seven
     * lines, each ended by a newline.
     */
    private void gerarDestinatarioTexto() {
        dataEmissao = tratarData(infNFe.getIde().getDhEmi());
        if (infNFe.getIde().getDhSaiEnt() != null) {
            dataSaida = tratarData(infNFe.getIde().getDhSaiEnt());
            horaSaida = infNFe.getIde().getDhSaiEnt().substring(11, 19);
        }

        String ie = "";
        if (infNFe.getDest().getIE() != null) {
            ie = infNFe.getDest().getIE();
        }

        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR("DESTINATARIO:", 35) + "|  EMISSAO |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR(infNFe.getDest().getXNome(), 35) + "|" + dataEmissao + "|").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR(infNFe.getDest().getEnderDest().getXLgr() + ", " + infNFe.getDest().getEnderDest().getNro() + ", " + infNFe.getDest().getEnderDest().getXBairro(), 35) + "|   SAIDA  |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR(infNFe.getDest().getEnderDest().getXMun() + " - " + infNFe.getDest().getEnderDest().getUF(), 35) + "|__/__/____|").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR("CEP " + infNFe.getDest().getEnderDest().getCEP() + PrinterCommands.espacos(5) + "Tel. " + infNFe.getDest().getEnderDest().getFone(), 35) + "| HR SAIDA |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR("CNPJ " + infNFe.getDest().getCNPJ() + PrinterCommands.espacos(4) + "IE " + ie, 35) + "| __:__:__ |").append("\n");
        conteudoNota.append("|___________________________________|__________|").append("\n");
    }

    /**
     * Installment table, built only when the invoice has a billing section. The header is added
     * even when no rows follow. Each pass takes up to three installments and writes a date line, a
     * value line and a divider, every one 48 wide.
     */
    private void geraDadosFinanceiros() {
        StringBuilder dados = new StringBuilder();
        Integer duplicatasRestantes = 0;
        if (infNFe.getCobr() != null) {
            int TAMANHO_DUP = infNFe.getCobr().getDup().size();
            dados.append(PrinterCommands.colocarNaLinha("DADOS FINANCEIROS ", esquerda, tamanhoLinhaFN));
            // Counts down from size - 1 and reads index size - remaining. With six installments: 5
            // remaining reads indexes 1, 2, 3; then 2 remaining reads 4, 5; then 0 ends the loop.
            // With zero or one installment the body never runs.
            for (duplicatasRestantes = TAMANHO_DUP - 1; duplicatasRestantes > 0; ) {
                if (duplicatasRestantes > 2) {
                    dados.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 2)).getDVenc()) + "|");
                    // Column widths add to 48: "|Vlr:" plus 10 is 15, "|Vlr: " plus 10 is 16
                    // twice, plus the closing bar.
                    dados.append("|Vlr:" + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 10)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getVDup()), 10)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 2)).getVDup()), 10) + "|");
                    dados.append("|______________|_______________|_______________|");
                    duplicatasRestantes = duplicatasRestantes - 3;
                } else if (duplicatasRestantes > 1) {
                    dados.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getDVenc()) + "|               |");
                    // Here the first cell starts with "|Vlr: " (6 characters), so its value is
                    // padded to 9 instead of 10 to keep that cell at 15 characters.
                    dados.append("|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 9)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getVDup()), 10) + "|               |");
                    dados.append("|______________|_______________|_______________|");
                    duplicatasRestantes = duplicatasRestantes - 2;
                } else if (duplicatasRestantes == 1) {
                    // Single remaining installment: one filled cell, the other two left blank at
                    // their 15-character widths.
                    dados.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|               |               |");
                    dados.append("|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 9)
                            + "|               |               |");
                    dados.append("|______________|_______________|_______________|");
                    duplicatasRestantes = duplicatasRestantes - 1;
                }
            }
            imprimir(dados.toString());
        }
    }

    /**
     * Text counterpart of geraDadosFinanceiros with the same countdown and index arithmetic, each
     * line ended by a newline.
     */
    private void gerarDadosFinanceirosTexto() {
        Integer duplicatasRestantes = 0;
        if (infNFe.getCobr() != null) {
            int TAMANHO_DUP = infNFe.getCobr().getDup().size();
            conteudoNota.append(PrinterCommands.colocarNaLinha("DADOS FINANCEIROS ", esquerda, tamanhoLinhaFN)).append("\n");
            for (duplicatasRestantes = TAMANHO_DUP - 1; duplicatasRestantes > 0; ) {
                if (duplicatasRestantes > 2) {
                    conteudoNota.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 2)).getDVenc()) + "|").append("\n");
                    conteudoNota.append("|Vlr:" + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 10)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getVDup()), 10)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 2)).getVDup()), 10) + "|").append("\n");
                    conteudoNota.append("|______________|_______________|_______________|").append("\n");
                    duplicatasRestantes = duplicatasRestantes - 3;
                } else if (duplicatasRestantes > 1) {
                    conteudoNota.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|Dt.: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getDVenc()) + "|               |").append("\n");
                    conteudoNota.append("|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 9)
                            + "|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes - 1)).getVDup()), 10) + "|               |").append("\n");
                    conteudoNota.append("|______________|_______________|_______________|").append("\n");
                    duplicatasRestantes = duplicatasRestantes - 2;
                } else if (duplicatasRestantes == 1) {
                    conteudoNota.append("|Dt: " + tratarData(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getDVenc())
                            + "|               |               |").append("\n");
                    conteudoNota.append("|Vlr: " + PrinterCommands.pdL(formatarValor(infNFe.getCobr().getDup().get(TAMANHO_DUP - (duplicatasRestantes)).getVDup()), 9)
                            + "|               |               |").append("\n");
                    conteudoNota.append("|______________|_______________|_______________|").append("\n");
                    duplicatasRestantes = duplicatasRestantes - 1;
                }
            }
        }
    }

    /**
     * Rearranges a yyyy-MM-dd prefix (characters 0 to 3, 5 and 6, 8 and 9) into dd/MM/yyyy. Input
     * shorter than 10 characters throws.
     */
    private String tratarData(String data) {
        return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
    }

    /**
     * Product table with two lines per item, then a divider between items but not after the one at
     * the last index, since the box bottom follows directly. Items are read from list index 1 up
     * to size - 1.
     */
    private void geraProdutos() {
        Det produto;
        StringBuilder produtos = new StringBuilder();
        produtos.append(PrinterCommands.colocarNaLinha("PRODUTOS ", esquerda, tamanhoLinhaFN));
        produtos.append(linhaFP);
        produtos.append("|Num|Codigo| Produto                         "
                + "  || CFOP | Unid |  Qtde. | VlUnit. | Valor Total |"
                + "|----------------------------------------------|");
        // The loop index is also the printed item number.
        for (int i = 1; i < infNFe.getDet().size(); i++) {
            produto = infNFe.getDet().get(i);
            // First item line: 1 + 3 + 1 + 6 + 1 + 35 + 1 = 48. The number is padded to three
            // characters and its padding spaces become zeros, so 7 left-padded becomes 007.
            produtos.append("|"
                    + PrinterCommands.pdL(String.valueOf(i), 3).replace(" ", "0")
                    + " " + PrinterCommands.pdL(produto.getProd().getCProd(), 6)
                    + " " + PrinterCommands.pdR(produto.getProd().getXProd(), 35) + "|");
            // Second item line: 1 + 6 + 1 + 6 + 1 + 7 + 3 + 8 + 3 + 11 + 1 = 48. The quantity only
            // has its dot swapped for a comma, while the prices go through formatarValor.
            produtos.append("|"
                    + PrinterCommands.pdL(produto.getProd().getCFOP(), 6)
                    + " " + PrinterCommands.pdL(produto.getProd().getUCom(), 6)
                    + " " + PrinterCommands.pdL(produto.getProd().getQCom().replace(".", ","), 7)
                    + " X " + PrinterCommands.pdL(formatarValor(produto.getProd().getVUnCom()), 8)
                    + " = " + PrinterCommands.pdL(formatarValor(produto.getProd().getVProd()), 11) + "|");
            if (i != infNFe.getDet().size() - 1) {
                produtos.append("|----------------------------------------------|");
            }
        }
        produtos.append(fechaCaixaFP);
        imprimir(produtos.toString());
    }

    /**
     * Text counterpart of geraProdutos; the header is split into two explicit lines here, and the
     * item rows have the same widths.
     */
    private void gerarProdutosTexto() {
        Det produto;
        conteudoNota.append(PrinterCommands.colocarNaLinha("PRODUTOS ", esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append("|Num|Codigo| Produto                         "
                + "  |").append("\n");
        conteudoNota.append("| CFOP | Unid |  Qtde. | VlUnit. | Valor Total |").append("\n");
        conteudoNota.append("|----------------------------------------------|").append("\n");
        for (int i = 1; i < infNFe.getDet().size(); i++) {
            produto = infNFe.getDet().get(i);
            conteudoNota.append("|"
                    + PrinterCommands.pdL(String.valueOf(i), 3).replace(" ", "0")
                    + " " + PrinterCommands.pdL(produto.getProd().getCProd(), 6)
                    + " " + PrinterCommands.pdR(produto.getProd().getXProd(), 35) + "|").append("\n");
            conteudoNota.append("|"
                    + PrinterCommands.pdL(produto.getProd().getCFOP(), 6)
                    + " " + PrinterCommands.pdL(produto.getProd().getUCom(), 6)
                    + " " + PrinterCommands.pdL(produto.getProd().getQCom().replace(".", ","), 7)
                    + " X " + PrinterCommands.pdL(formatarValor(produto.getProd().getVUnCom()), 8)
                    + " = " + PrinterCommands.pdL(formatarValor(produto.getProd().getVProd()), 11) + "|").append("\n");
            if (i != infNFe.getDet().size() - 1) {
                conteudoNota.append("|----------------------------------------------|").append("\n");
            }
        }
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Compact table: one row per item with columns 15, 4, 3, 5, 7 and 7 wide, which adds up to 48
     * only when the CFOP is the usual 4 characters, since it is appended without padding.
     * Descriptions longer than 15 characters continue on extra rows.
     */
    private void geraProdutosLeandro() {
        StringBuilder produtosLeandro = new StringBuilder();
        produtosLeandro.append(PrinterCommands.colocarNaLinha("PRODUTOS ", esquerda, tamanhoLinhaFN));
        produtosLeandro.append(linhaFP);
        produtosLeandro.append("|Produto        |CFOP|Un |Qtde |Vlr Uni|Total  ||"
                + "----------------------------------------------|");
        for (int i = 1; i < infNFe.getDet().size(); i++) {
            Det produto = infNFe.getDet().get(i);
            String ncm = produto.getProd().getNCM();
            String xProdNota = produto.getProd().getXProd();
            // The description shown is the NCM code and the product name joined by a hyphen.
            String descricao = ncm + "-" + xProdNota;
            String quantidadeProdutoNota = produto.getProd().getQCom().replace(".", ",");
            String valorUnitario = formatarValor(produto.getProd().getVUnCom());
            String valorTotal = formatarValor(produto.getProd().getVProd());
            produtosLeandro.append("|" + PrinterCommands.pdL(ncm + "-" + xProdNota, 15)
                    + "|" + produto.getProd().getCFOP()
                    + "|" + PrinterCommands.pdL(produto.getProd().getUCom(), 3)
                    + "|" + PrinterCommands.pdL(quantidadeProdutoNota, 5)
                    + "|" + PrinterCommands.pdL(valorUnitario, 7)
                    + "|" + PrinterCommands.pdL(valorTotal, 7) + "|");
            String descProduto = "";
            // Everything past the first 15 characters is cut into 15-character pieces. For a
            // 40-character description the rest is 25 characters: index 14 flushes characters 15
            // to 29 and the last index flushes the remaining 10.
            String textoCompleto = descricao.length() > 15 ? descricao.substring(15) : "";
            for (int index = 0; index < textoCompleto.length(); index++) {
                descProduto += textoCompleto.charAt(index);
                if ((index + 1) % 15 == 0 || index == textoCompleto.length() - 1) {
                    // Continuation row: 1 + 15 + 1 + 30 blanks + 1 = 48, leaving the numeric
                    // columns empty.
                    produtosLeandro.append("|" + PrinterCommands.pdL(descProduto, 15) + "|                              |");
                    descProduto = "";
                }
            }
            if (i != infNFe.getDet().size() - 1) {
                produtosLeandro.append("|----------------------------------------------|");
            }
        }
        produtosLeandro.append(fechaCaixaFP);
        imprimir(produtosLeandro.toString());
    }

    /**
     * Text counterpart of geraProdutosLeandro with the same row and wrapping logic; only the two
     * header lines differ from the printed variant.
     */
    private void gerarProdutosLeandroTexto() {
        conteudoNota.append(PrinterCommands.colocarNaLinha("PRODUTOS ", esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append("|Item|Cod|Descrição                           |").append("\n");
        conteudoNota.append("| CFOP|Un|Qtd  |V.Unit |V.Total|").append("\n");
        conteudoNota.append("|----------------------------------------------|").append("\n");
        for (int i = 1; i < infNFe.getDet().size(); i++) {
            Det produto = infNFe.getDet().get(i);
            String ncm = produto.getProd().getNCM();
            String xProdNota = produto.getProd().getXProd();
            String descricao = ncm + "-" + xProdNota;
            String quantidadeProdutoNota = produto.getProd().getQCom().replace(".", ",");
            String valorUnitario = formatarValor(produto.getProd().getVUnCom());
            String valorTotal = formatarValor(produto.getProd().getVProd());
            conteudoNota.append("|" + PrinterCommands.pdL(ncm + "-" + xProdNota, 15)
                    + "|" + produto.getProd().getCFOP()
                    + "|" + PrinterCommands.pdL(produto.getProd().getUCom(), 3)
                    + "|" + PrinterCommands.pdL(quantidadeProdutoNota, 5)
                    + "|" + PrinterCommands.pdL(valorUnitario, 7)
                    + "|" + PrinterCommands.pdL(valorTotal, 7) + "|").append("\n");
            String descProduto = "";
            String textoCompleto = descricao.length() > 15 ? descricao.substring(15) : "";
            for (int index = 0; index < textoCompleto.length(); index++) {
                descProduto += textoCompleto.charAt(index);
                if ((index + 1) % 15 == 0 || index == textoCompleto.length() - 1) {
                    conteudoNota.append("|" + PrinterCommands.pdL(descProduto, 15) + "|                              |").append("\n");
                    descProduto = "";
                }
            }
            if (i != infNFe.getDet().size() - 1) {
                conteudoNota.append("|----------------------------------------------|").append("\n");
            }
        }
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Tax summary in three bands, each row adding up to 48: ICMS bases and values (8, 8, 11, 16),
     * charges and totals (7, 5, 5, 9, 5, 10), and volumes with the grand total (9, 36). The
     * transport volume section must be present or getVol() leads to a NullPointerException.
     */
    private void geraDadosImpostos() {
        imprimir(PrinterCommands.colocarNaLinha("CALCULO DO IMPOSTO ", esquerda, tamanhoLinhaFN) +
                linhaFP +
                "| BICMS  | VICMS  |  BICMS ST |  Valr ICMS SUB |" +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVBC()), 8) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVICMS()), 8) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVBCST()), 11) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVST()), 16) + "|" +
                "|----------------------------------------------|" +
                "| Frete | Seg |Desc.|Out Desp | IPI |Vlr Prod. |" +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVFrete()), 7) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVSeg()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVDesc()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVOutro()), 9) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVIPI()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVProd()), 10) + "|" +
                "|----------------------------------------------|" +
                "| Volumes | Valor Total                        |" +
                "|" + PrinterCommands.pdR(formatarValor(infNFe.getTransp().getVol().getQVol()), 9) +
                "|" + PrinterCommands.pdR(formatarValor(infNFe.getTotal().getICMSTot().getVNF()), 36) + "|" +
                ImprimirNotaFiscal.fechaCaixaFP);
    }

    /**
     * Text counterpart of geraDadosImpostos with the same column widths, each row ended by a
     * newline.
     */
    private void gerarDadosImpostosTexto() {
        conteudoNota.append(PrinterCommands.colocarNaLinha("CALCULO DO IMPOSTO ", esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(linhaFP).append("\n");
        conteudoNota.append("| BICMS  | VICMS  |  BICMS ST |  Valr ICMS SUB |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVBC()), 8) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVICMS()), 8) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVBCST()), 11) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVST()), 16) + "|").append("\n");
        conteudoNota.append("|----------------------------------------------|").append("\n");
        conteudoNota.append("| Frete | Seg |Desc.|Out Desp | IPI |Vlr Prod. |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVFrete()), 7) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVSeg()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVDesc()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVOutro()), 9) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVIPI()), 5) +
                "|" + PrinterCommands.pdL(formatarValor(infNFe.getTotal().getICMSTot().getVProd()), 10) + "|").append("\n");
        conteudoNota.append("|----------------------------------------------|").append("\n");
        conteudoNota.append("| Volumes | Valor Total                        |").append("\n");
        conteudoNota.append("|" + PrinterCommands.pdR(formatarValor(infNFe.getTransp().getVol().getQVol()), 9) +
                "|" + PrinterCommands.pdR(formatarValor(infNFe.getTotal().getICMSTot().getVNF()), 36) + "|").append("\n");
        conteudoNota.append(ImprimirNotaFiscal.fechaCaixaFP).append("\n");
    }

    /**
     * Boxes the complementary information text as passed, with no check for null or empty input.
     */
    private void geraDadosAdicionais() {
        imprimir(PrinterCommands.colocarNaLinha("DADOS ADICIONAIS ", esquerda, tamanhoLinhaFN) +
                        linhaFP +
                        PrinterCommands.colocarNaCaixa(infNFe.getInfAdic().getInfCpl(), esquerda, tamanhoLinhaDentroCaixaFP) +
                        fechaCaixaFP
        );
    }

    /**
     * Unlike the printed version, null or empty complementary text is skipped and only the empty
     * box is written.
     */
    private void gerarDadosAdicionaisTexto() {
        conteudoNota.append(PrinterCommands.colocarNaLinha("DADOS ADICIONAIS ", esquerda, tamanhoLinhaFN)).append("\n");
        conteudoNota.append(linhaFP).append("\n");
        String infCpl = infNFe.getInfAdic().getInfCpl();
        if (infCpl != null && !infCpl.isEmpty()) {
            // The boxed text is split on bars, and each non-empty piece is re-wrapped in bars with
            // a newline, so every boxed segment lands on its own text line.
            String[] linhas = PrinterCommands.colocarNaCaixa(infCpl, esquerda, tamanhoLinhaDentroCaixaFP).split("\\|");
            for (String linha : linhas) {
                if (!linha.isEmpty()) {
                    conteudoNota.append("|").append(linha).append("|\n");
                }
            }
        }
        conteudoNota.append(fechaCaixaFP).append("\n");
    }

    /**
     * Normalizes a decimal string to Brazilian style with two decimals and dot grouping, for
     * example 1234.5 becomes 1.234,50 and 12,5 becomes 12,50. Unparseable input is returned with
     * its dots turned into commas, and null input throws a NullPointerException.
     */
    public static String formatarValor(String valor) {
        String valorVirgula = valor.replace(".", ",");
        try {
            // Commas are turned back into dots because Double.parseDouble only accepts a dot as
            // the decimal mark.
            double valorNumerico = Double.parseDouble(valorVirgula.replace(",", "."));
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            // The separators are set explicitly, so the output does not depend on the device's
            // default locale.
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat formatoBrasileiro = new DecimalFormat("#,##0.00", symbols);
            valor = formatoBrasileiro.format(valorNumerico);
        } catch (NumberFormatException e) {
            System.out.println("Erro ao converter o valor: " + e.getMessage());
            valor = valorVirgula;
        }
        return valor;
    }
}
