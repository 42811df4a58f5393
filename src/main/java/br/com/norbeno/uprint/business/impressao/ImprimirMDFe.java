/*
 * Prints a simplified auxiliary document for an MDFe as fixed-width text sections, many drawn as
 * boxes, followed by an access-key barcode and a QR code. imprimirMDFe pulls the 44-digit key from
 * the raw XML, detects the printer kind and then emits the sections in a fixed order. All the
 * sections read the mdfeProc and mPrinter fields, so they depend on that setup having run first.
 * Output takes one of three routes: the leopardoA7 flag, a non-null Datec printer object, or
 * BluetoothPrinter's own methods. For images there is a further branch on printers whose name
 * contains "XR".
 */
package br.com.norbeno.uprint.business.impressao;

import android.graphics.Bitmap;
import android.graphics.Color;

import br.com.norbeno.uprint.data.model.MDFe.InfNFe;
import br.com.norbeno.uprint.data.model.MDFe.InfProt;
import br.com.norbeno.uprint.data.model.MDFe.MDFe;
import br.com.norbeno.uprint.data.model.MDFe.MdfeProc;
import br.com.norbeno.uprint.util.BarI25;
import br.com.norbeno.uprint.util.BluetoothPrinter;
import br.com.norbeno.uprint.util.PrinterCommands;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

public class ImprimirMDFe {

    /**
     * Alignment codes are passed as the second argument of colocarNaCaixa and colocarNaLinha.
     */
    private static String letraPequena = "";
    private static int esquerda = 0;
    private static int central = 2;
    private static int direita = 1;

    /**
     * A box is built as linhaFP for the top, rows from colocarNaCaixa at an inner width of
     * tamanhoLinhaDentroCaixaFP, and this closing line for the bottom.
     */
    private static String fechaCaixaFP = "|______________________________________________|";
    private String espacoCaixaFP = "|                                              |";
    private String linhaFP = "________________________________________________";
    private int tamanhoLinhaDentroCaixaFP = 46;
    private int tamanhoLinhaFN = 46;

    private BluetoothPrinter mPrinter;
    /**
     * Holds the key in space-separated groups of four; every printing use strips the spaces again.
     */
    private String chaveMDFe = "";
    private MdfeProc mdfeProc;
    private InfProt infProtmdfe;
    private String arquivoXML;

    /**
     * Exceptions from extrairChaveAcesso, the printer detection and the text-building steps reach
     * the caller, since those have no try. Printer calls inside imprimir, resetar,
     * geraChaveAcesso, geraQrCode and finalizar are caught and printed. Whenever this returns, it
     * returns true.
     */
    public boolean imprimirMDFe(MDFe maniDFe, String arquivoXML, BluetoothPrinter mPrinter) {
        // extrairChaveAcesso runs before mPrinter is assigned because it uses only the XML text.
        this.mdfeProc = maniDFe.getMdfeProc();
        this.arquivoXML = arquivoXML;
        this.extrairChaveAcesso();
        this.mPrinter = mPrinter;

        // The flag is stored on the shared printer object. It is true when the address contains
        // the prefix, or when the device name contains "LEOPARDO" in any letter case.
        this.mPrinter.leopardoA7 = this.mPrinter.getDevice().getAddress().contains("00:02:5B") || this.mPrinter.getDevice().getName().toUpperCase().contains("LEOPARDO");
        this.resetar();

        this.DadosEmpresa();
        this.geraChaveAcesso();
        this.geraCabecalho();
        this.InfoCarregamento();
        this.ModalCarga();
        this.Protocolo();
        this.InfoVeiCondutor();
        this.DocumentoRelacionados();
        this.geraQrCode();
        this.finalizar();

        return true;
    }

    /**
     * Newlines are removed, then runs of two spaces are removed in three passes. The key is the
     * text between `Id="MDFe` (8 characters, hence the +8) and `"><ide>`. The loop appends groups
     * at offsets 4 to 40, giving 11 groups of four. For example, a key starting "35191234" becomes
     * "3519 1234 ...". If either marker is missing, or the key is shorter than 44 characters,
     * substring throws, and that exception reaches the caller.
     */
    private void extrairChaveAcesso() {
        this.arquivoXML = this.arquivoXML.replace("\n", "");
        this.arquivoXML = this.arquivoXML.replace("  ", "");
        this.arquivoXML = this.arquivoXML.replace("  ", "");
        this.arquivoXML = this.arquivoXML.replace("  ", "");

        this.chaveMDFe = this.arquivoXML.substring(this.arquivoXML.indexOf("Id=\"MDFe") + 8, this.arquivoXML.indexOf("\"><ide>"));
        String chaveTemp = this.chaveMDFe.substring(0, 4);

        for (int i = 4; i < 44; i += 4) {
            chaveTemp += " " + this.chaveMDFe.substring(i, i + 4);
        }

        this.chaveMDFe = chaveTemp;
    }

    /**
     * Leopardo printers take priority over the Datec check. The generic path resets and then sets
     * centered alignment and normal font.
     */
    private void resetar() {
        try {
            if (this.mPrinter.leopardoA7) {
                this.mPrinter.ResetLeopardo();
            } else if (this.mPrinter.getDatecPrinter() == null) {
                this.mPrinter.Reset();
                this.mPrinter.printUnicode(PrinterCommands.ESC_ALIGN_CENTER);
                this.mPrinter.printUnicode(PrinterCommands.FONT_NORMAL);
            } else {
                this.mPrinter.getDatecPrinter().reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one string: a top line, then rows for the label, name, street with number and
     * district, city with state, postal code with phone, and company registration with state
     * registration, then a closing line. Any null object in the getter chain throws outside a try.
     */
    private void DadosEmpresa() {
        String EMITENTE = this.linhaFP + PrinterCommands.colocarNaCaixa(" EMPRESA:", esquerda, tamanhoLinhaDentroCaixaFP) + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + mdfeProc.getMDFe().getInfMDFe().getEmit().getxNome(), esquerda, tamanhoLinhaDentroCaixaFP) + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getxLgr() + ", " + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getNro() + ", " + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getxBairro(), esquerda, tamanhoLinhaDentroCaixaFP) + PrinterCommands.colocarNaCaixa(PrinterCommands.espacos(1) + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getxMun() + " - " + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getUf(), esquerda, tamanhoLinhaDentroCaixaFP) + PrinterCommands.colocarNaCaixa(" CEP " + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getCep() + PrinterCommands.espacos(5) + "Tel. " + mdfeProc.getMDFe().getInfMDFe().getEmit().getEnderEmit().getFone(), esquerda, tamanhoLinhaDentroCaixaFP) + PrinterCommands.colocarNaCaixa(" CNPJ " + mdfeProc.getMDFe().getInfMDFe().getEmit().getCnpj() + PrinterCommands.espacos(5) + "IE " + mdfeProc.getMDFe().getInfMDFe().getEmit().getIe(), esquerda, tamanhoLinhaDentroCaixaFP) + fechaCaixaFP;
        this.imprimir(EMITENTE);
    }

    /**
     * Four unboxed lines give the document title beside the model, series and number from the ide
     * block.
     */
    private void geraCabecalho() {
        String Cabecalho = letraPequena +
                PrinterCommands.colocarNaLinha("DAMDFE SIMPLIFICADA " + PrinterCommands.espacos(10) + "MODELO " + mdfeProc.getMDFe().getInfMDFe().getIde().getMod(), esquerda, tamanhoLinhaFN) +
                PrinterCommands.colocarNaLinha("Documento Auxiliar de " + PrinterCommands.espacos(10) + "Serie " + mdfeProc.getMDFe().getInfMDFe().getIde().getSerie(), esquerda, tamanhoLinhaFN) +
                PrinterCommands.colocarNaLinha("Manifesto Eletronico de " + PrinterCommands.espacos(10) + " Numero " + mdfeProc.getMDFe().getInfMDFe().getIde().getnMDF(), esquerda, tamanhoLinhaFN) +
                PrinterCommands.colocarNaLinha("Documentos Fiscais ", esquerda, tamanhoLinhaFN);

        this.imprimir(Cabecalho);
    }

    /**
     * The emission date line is followed by a box whose data row pads "1/1" to 5 columns and the
     * loading and unloading states to 14 and 15 columns, matching the header separators.
     */
    private void InfoCarregamento() {
        String InfCarregamento =
                PrinterCommands.colocarNaLinha("D/H EMISSAO " + mdfeProc.getMDFe().getInfMDFe().getIde().getDhEmi(), esquerda, tamanhoLinhaFN) +
                        linhaFP +
                        PrinterCommands.colocarNaCaixa(" FL  | UF CARREGA.  |  UF DESCARREG |", esquerda, tamanhoLinhaDentroCaixaFP) +
                        PrinterCommands.colocarNaCaixa(PrinterCommands.pdL("1/1", 5) + '|' + PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getIde().getUFIni(), 14) + '|' +
                                PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getIde().getUFFim(), 15) + '|', esquerda, tamanhoLinhaDentroCaixaFP) +
                        fechaCaixaFP;

        this.imprimir(InfCarregamento);
    }

    /**
     * Null CT-e and NF-e counts print as "0". The columns are padded to 7, 7, 13 and 16
     * characters.
     */
    private void ModalCarga() {
        String ModalCarga =
                PrinterCommands.colocarNaLinha("Modal Rodoviário de Carga ", esquerda, tamanhoLinhaFN) +
                        linhaFP +
                        PrinterCommands.colocarNaCaixa(" CT-E  | NF-E  |  PESO TOTAL | VL DA CARGA R$", esquerda, tamanhoLinhaDentroCaixaFP) +
                        PrinterCommands.colocarNaCaixa(PrinterCommands.pdL((mdfeProc.getMDFe().getInfMDFe().getTot().getqCTe() != null ? mdfeProc.getMDFe().getInfMDFe().getTot().getqCTe() : "0"), 7) + '|' +
                                PrinterCommands.pdL((mdfeProc.getMDFe().getInfMDFe().getTot().getqNFe() != null ? mdfeProc.getMDFe().getInfMDFe().getTot().getqNFe() : "0"), 7) + '|' +
                                PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getTot().getqCarga(), 13) + '|' + PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getTot().getvCarga(), 16), esquerda, tamanhoLinhaDentroCaixaFP) +
                        fechaCaixaFP;

        this.imprimir(ModalCarga);
    }

    /**
     * The key is first printed as text in a box, then as a barcode. Leopardo printers whose name
     * lacks "XR" wait 750 ms, reset, and use the printer's own imprimirChave, then wait 750 ms
     * again. All others get a CODE_128 bitmap requested at 72*8 = 576 by 80 pixels.
     */
    private void geraChaveAcesso() {

        this.imprimir(letraPequena +
                linhaFP +
                PrinterCommands.colocarNaCaixa("CHAVE DE ACESSO", esquerda, tamanhoLinhaDentroCaixaFP) +
                PrinterCommands.colocarNaCaixa(this.chaveMDFe.replace(" ", ""), central, tamanhoLinhaDentroCaixaFP) +
                fechaCaixaFP +
                PrinterCommands.colocarNaLinha("CONTROLE DO FISCO", esquerda, tamanhoLinhaFN)
        );

        this.imprimir("\n");

        try {
            if (this.mPrinter.leopardoA7 && !this.mPrinter.getDevice().getName().toUpperCase().contains("XR")) {
                Thread.sleep(750);
                this.resetar();
                this.mPrinter.imprimirChave(chaveMDFe.replace(" ", ""));
                Thread.sleep(750);
            } else {
                BarI25 b = new BarI25();
                Bitmap bm = b.encodeAsBitmap(this.chaveMDFe.replace(" ", ""), BarcodeFormat.CODE_128, 72 * 8, 80);

                if (this.mPrinter.getDatecPrinter() != null) {
                    int mWidth = bm.getWidth();
                    int mHeight = bm.getHeight();

                    int mData[] = new int[mWidth * mHeight];
                    bm.getPixels(mData, 0, mWidth, 0, 0, mWidth, mHeight);
                    bm.recycle();
                    this.mPrinter.getDatecPrinter().printCompressedImage(mData, mWidth, mHeight, 1, false);
                } else if (this.mPrinter.getDevice().getName().toUpperCase().contains("XR")) {
                    // The second argument is 40 minus half the width in bytes; for a
                    // 576-pixel-wide bitmap this is 40 - 36 = 4.
                    this.mPrinter.printUnicode(this.mPrinter.bitmap2PrinterBytes(bm, (int) (40 - bm.getWidth() / 8.0F / 2.0F)));
                } else {
                    this.mPrinter.imprimirImagem(bm);
                }
            }

            this.imprimir("\n\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receipt timestamp is concatenated with "", so a null value prints as the text "null".
     */
    private void Protocolo() {
        String Protocolo =
                PrinterCommands.colocarNaLinha("Protocolo de Autorizacao " + PrinterCommands.espacos(5) + mdfeProc.getProtMDFe().getInfProt().getnProt(), esquerda, tamanhoLinhaFN) +
                        PrinterCommands.colocarNaLinha(mdfeProc.getProtMDFe().getInfProt().getDhRecbto() + "", esquerda, tamanhoLinhaFN);

        this.imprimir(Protocolo);
    }

    /**
     * The plate with its state is padded to 16 columns and the RNTRC to 10; the RNTRC prints blank
     * when the ANTT block is null. The driver's CPF and name are padded to 11 and 22 columns.
     */
    private void InfoVeiCondutor() {
        String InfoVeiCondutor =
                PrinterCommands.colocarNaLinha("VEICULO: ", esquerda, tamanhoLinhaFN) +
                        linhaFP +
                        PrinterCommands.colocarNaCaixa(" PLACA          | RNTRC ", esquerda, tamanhoLinhaDentroCaixaFP) +
                        PrinterCommands.colocarNaCaixa(PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getVeicTracao().getPlaca() + " / " + mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getVeicTracao().getUf(), 16) + '|' + PrinterCommands.pdL((mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getInfANTT() != null ? mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getInfANTT().getRNTRC() : ""), 10), esquerda, tamanhoLinhaDentroCaixaFP) +
                        "|----------------------------------------------|" +
                        PrinterCommands.colocarNaCaixa("CONDUTOR: ", esquerda, tamanhoLinhaDentroCaixaFP) +
                        PrinterCommands.colocarNaCaixa(" CPF/CNPJ  | NOME ", esquerda, tamanhoLinhaFN) +
                        PrinterCommands.colocarNaCaixa(PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getVeicTracao().getCondutor().getCpf(), 11) + "| " + PrinterCommands.pdL(mdfeProc.getMDFe().getInfMDFe().getInfModal().getRodo().getVeicTracao().getCondutor().getxNome(), 22), esquerda, tamanhoLinhaDentroCaixaFP) +
                        fechaCaixaFP;

        this.imprimir(InfoVeiCondutor);
    }

    /**
     * Each list of related documents is printed only when it is non-null, as a heading followed by
     * one access key per line. An empty list prints only its heading.
     */
    private void DocumentoRelacionados() {
        StringBuilder DocumentoRelacionados = new StringBuilder();

        DocumentoRelacionados
                .append(PrinterCommands.colocarNaLinha("DOCUMENTOS RELACIONADOS ", esquerda, tamanhoLinhaFN))
                .append(PrinterCommands.colocarNaLinha(" TP.DOC CNPJ/CPF EMITENTE  SERIE/NR DOCUMENTO", esquerda, tamanhoLinhaFN));

        List<InfNFe> listaInfNFe = mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfNFe();

        if (listaInfNFe != null) {
            DocumentoRelacionados.append(PrinterCommands.colocarNaLinha("NFE :", esquerda, tamanhoLinhaFN));
            for (int i = 0; i < mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfNFe().size(); i++)
                DocumentoRelacionados.append(PrinterCommands.colocarNaLinha(mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfNFe().get(i).getChNFe(), esquerda, tamanhoLinhaFN));
        }

        if (mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfCTe() != null) {
            DocumentoRelacionados.append(PrinterCommands.colocarNaLinha("CTE :", esquerda, tamanhoLinhaFN));
            for (int i = 0; i < mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfCTe().size(); i++)
                DocumentoRelacionados.append(PrinterCommands.colocarNaLinha(mdfeProc.getMDFe().getInfMDFe().getInfDoc().getInfMunDescarga().getInfCTe().get(i).getChCTe(), esquerda, tamanhoLinhaFN));
        }

        this.imprimir(DocumentoRelacionados.toString());
    }

    /**
     * Spaces are removed from the QR content before encoding at a requested 250x250. Each matrix
     * cell is copied to a black or white pixel. On the XR path the offset is 40 - 250/8/2 =
     * 24.375, which the cast truncates to 24.
     */
    private void geraQrCode() {
        this.imprimir(letraPequena + PrinterCommands.colocarNaLinha("QR CODE ", esquerda, tamanhoLinhaFN));

        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(mdfeProc.getMDFe().getInfMDFeSupl().getQrCodMDFe().replace(" ", ""), BarcodeFormat.QR_CODE, 250, 250);

            int qrWidth = bitMatrix.getWidth();
            int qrHeight = bitMatrix.getHeight();

            // Create new blank RGB_565 bitmap
            Bitmap qr = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565);

            // Transfer the QR code matrix to the qr bitmap
            for (int x = 0; x < qrWidth; x++){
                for (int y = 0; y < qrHeight; y++){
                    qr.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            if (this.mPrinter.getDatecPrinter() != null) {
                int mData[] = new int[qrWidth * qrHeight];
                qr.getPixels(mData, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                qr.recycle();
                this.mPrinter.getDatecPrinter().printCompressedImage(mData, qrWidth, qrHeight, 1, false);
            } else if (this.mPrinter.getDevice().getName().toUpperCase().contains("XR")) {

                this.mPrinter.printUnicode(this.mPrinter.bitmap2PrinterBytes(qr, (int) (40 - qrWidth / 8.0F / 2.0F)));
            } else {
                this.mPrinter.imprimirImagem(qr);
            }

            this.imprimir("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leopardo printers are reset and then fed five newlines encoded as gb2312. Datec feeds 210
     * and flushes, and any other printer uses feedPaper.
     */
    private void finalizar() {
        try {
            if (this.mPrinter.leopardoA7) {
                this.mPrinter.ResetLeopardo();

                this.mPrinter.printUnicode("\n\n\n\n\n".getBytes("gb2312"));
            } else if (this.mPrinter.getDatecPrinter() != null) {
                this.mPrinter.getDatecPrinter().feedPaper(210);
                this.mPrinter.getDatecPrinter().flush();
            } else {
                this.mPrinter.feedPaper();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the Leopardo path the text is encoded as ISO-8859-1, so Latin-1 letters such as "á" go
     * out as single bytes, and characters outside Latin-1 become '?'. The other paths pass the
     * string through unchanged.
     */
    private void imprimir(String text) {
        try {
            if (this.mPrinter.leopardoA7) {
                byte[] buf = text.getBytes("ISO_8859_1");
                this.mPrinter.printUnicode(buf, buf.length);
            } else if (this.mPrinter.getDatecPrinter() != null) {
                this.mPrinter.getDatecPrinter().printText(text);
            } else {
                this.mPrinter.printText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
