/*
 * Renders a boleto payment slip as one tall 576×3100 RGB_565 bitmap, then either shares it as a
 * stored image or sends it to a Bluetooth printer. Both public entry points store the Context
 * first and then call criarBitmap. criarBitmap rotates its canvas and draws three landscape
 * sections one after another along the long axis: the seller's copy, the delivery receipt, and the
 * compensation slip with the barcode. carregarLogoBanco relies on that stored Context to read logo
 * assets, and getFonte builds the Paint for each text size or line weight. Imprimir chooses its
 * print path from the device address text and from whether getDatecPrinter returns an object.
 */
package br.com.norbeno.uprint.business.impressao;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import br.com.norbeno.uprint.data.model.boleto.Boleto;
import br.com.norbeno.uprint.util.BarI25;
import br.com.norbeno.uprint.util.BluetoothPrinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Between calls it keeps only the last Context and printer it was given; each call redraws the
 * whole image from the Boleto passed in.
 */
public class ImprimirBoleto {

    /**
     * Assigned on every Imprimir call and read only inside that call, so it holds the printer
     * passed most recently.
     */
    private BluetoothPrinter mPrinter;
    /**
     * Imprimir and imprimirPDF assign this, and carregarLogoBanco reads it.
     */
    private Context contextBoletos = null;

    /**
     * Builds the slip bitmap, stores it in the device's image collection titled with the nosso
     * número, and opens a share chooser for the stored item; nothing is printed here.
     */
    public void imprimirPDF(Context context, Boleto mBoleto) {

        Bitmap inImage;
        // Logo loading inside criarBitmap reads the assets through contextBoletos.
        this.contextBoletos = context;
        inImage = criarBitmap(mBoleto);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // insertImage writes the bitmap into MediaStore and returns the new item's content URI as
        // a string; the title is the nosso número and the description is null.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, mBoleto.getNossoNumero(), null);
        // insertImage returns null when the image could not be stored, and there is nothing to share.
        if (path == null) {
            Toast.makeText(context, "Não foi possível salvar o boleto", Toast.LENGTH_LONG).show();
            return;
        }

        // The URI string is parsed back into a Uri so the receiving app can open the stored image
        // through EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

        // Wrapping the intent in createChooser makes the user pick the receiving app on every
        // share, with "Selecione" as the chooser title.
        context.startActivity(Intent.createChooser(shareIntent, "Selecione"));

    }

    /**
     * Renders the slip and sends it through one of three printer paths; the Context must be stored
     * before criarBitmap runs, because the logo lookup reads it.
     */
    public void Imprimir(Context context, Boleto mBoleto, BluetoothPrinter printer) {
        this.contextBoletos = context;
        this.mPrinter = printer;

        // Any exception thrown in the branches, including the InterruptedException that
        // Thread.sleep can raise, is caught and only printed, so the caller gets no sign that
        // printing failed.
        try {
            Bitmap inImage;
            // A plain substring test on the device address text, made before the getDatecPrinter
            // test, so a device that matches both takes this path.
            if (mPrinter.getDevice().getAddress().contains("00:02:5B")) {
                // Only this path waits, for 750 ms, before its reset, and the bitmap is built
                // after the reset.
                Thread.sleep(750);
                mPrinter.ResetLeopardo();
                inImage = criarBitmap(mBoleto);
                mPrinter.imprimirImagem(inImage);

            } else if (mPrinter.getDatecPrinter() != null) {

                inImage = criarBitmap(mBoleto);
                // One int per pixel: at 576 by 3100 that is 1,785,600 entries, filled row by row
                // with a stride of w.
                int[] pixels = new int[inImage.getWidth() * inImage.getHeight()]; // The array for the image pixels
                int w = inImage.getWidth();
                int h = inImage.getHeight();
                inImage.getPixels(pixels, 0, w, 0, 0, w, h);
                // recycle frees the bitmap's pixel memory, so the copy into pixels has to happen
                // first and inImage must not be used after this.
                inImage.recycle();

                // Here the reset comes after the bitmap is built, unlike in the other two paths,
                // and the image is followed by a paper feed of 110 and a flush that sends the
                // buffered data.
                mPrinter.getDatecPrinter().reset();
                mPrinter.getDatecPrinter().printCompressedImage(pixels, w, h, 1, false);
                mPrinter.getDatecPrinter().feedPaper(110);
                mPrinter.getDatecPrinter().flush();

            } else {

                // The remaining path resets first and then builds and sends the bitmap through
                // imprimirImagem, like the address-matched path but with no pause.
                mPrinter.Reset();
                inImage = criarBitmap(mBoleto);
                mPrinter.imprimirImagem(inImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * rotate(90, 288, 288) maps a layout point (x, y) to bitmap point (576 − y, x). Layout x,
     * which reaches 2940, therefore runs down the 3100-pixel height, and layout y from 0 to 576
     * runs across the width; for example, text at layout (1420, 65) lands at bitmap (511, 1420).
     */
    public Bitmap criarBitmap(Boleto mBoleto) {
        // RGB_565 stores no alpha, and the canvas is painted white before anything is drawn, so
        // every pixel starts white.
        Bitmap bmp = Bitmap.createBitmap(576, 3100, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        canvas.rotate(90f, 288, 288);

        /** logo empresa cabecalho inferior ***/
        try {

            // One logo bitmap is drawn at the top of each section, at layout x 20, 735 and 1420;
            // any exception while loading it is caught below, so the rest of the slip still draws,
            // without logos.
            Bitmap bmImg = carregarLogoBanco(mBoleto);
            canvas.drawBitmap(bmImg, 20, 0, getFonte(5));
            canvas.drawBitmap(bmImg, 735, 0, getFonte(5));
            canvas.drawBitmap(bmImg, 1420, 0, getFonte(5));

        } catch (Exception e) {
            e.printStackTrace();
        }

        /************************************COMPROVANTE DE VENDEDOR**********************/
        //Linha 1
        canvas.drawRect(20, 50, 675, 566, getFonte(5));
        //Linha 2
        canvas.drawRect(20, 150, 675, 566, getFonte(5));
        //Linha 3
        canvas.drawRect(20, 150, 330, 450, getFonte(5));
        //Linha 4
        canvas.drawRect(240, 50, 340, 0, getFonte(6));
        //Linha 5
        canvas.drawRect(330, 200, 675, 250, getFonte(5));
        //Linha 6
        canvas.drawRect(330, 300, 675, 350, getFonte(5));
        //Linha 7
        canvas.drawRect(330, 400, 675, 450, getFonte(5));


        /******** banco codigo comprovante de venda *******/
        canvas.drawText(mBoleto.getBancoCodigo(), (240 + 15), 40, getFonte(1));
        canvas.drawText("COMP. DO VENDEDOR", (350), 40, getFonte(1));
        //linha 2
        canvas.drawText("Beneficiario:", (40), 65, getFonte(3));
        if (mBoleto.getCedenteNome().length() > 24) {
            canvas.drawText(mBoleto.getCedenteNome().substring(0, 24), 40, 90, getFonte(1));
            canvas.drawText(mBoleto.getCedenteNome().substring(24, mBoleto.getCedenteNome().length()), 40, 90 + 28, getFonte(1));
        } else {
            canvas.drawText(mBoleto.getCedenteNome(), (40), 90, getFonte(1));
        }
        canvas.drawText("CNPJ:", (350), 65, getFonte(3));
        // Right-aligned by assuming about 15 pixels per character at size 25: x = 675 − length ×
        // 15, so an 18-character value starts at x 405 and ends near the box edge at 675.
        canvas.drawText(mBoleto.getCedenteCNPJ(), (675 - (mBoleto.getCedenteCNPJ().length() * 15)), 90, getFonte(1));
        //Linha3
        canvas.drawText("Instrucoes:", (40), 65 + 100, getFonte(3));
        // Juros, multa and desconto are each drawn only when non-blank after trimming, each at its
        // own fixed y (190, 211, 232), so a missing item leaves its row empty instead of moving
        // the later rows up.
        if (!mBoleto.getJuros().trim().equals("")) {
            canvas.drawText("Juros por dia de atraso R$ " + mBoleto.getJuros(), 40, 65 + 125, getFonte(3));
        }
        if (!mBoleto.getMulta().trim().equals("")) {
            canvas.drawText("Multa de R$ " + mBoleto.getMulta(), 40, 211, getFonte(3));
        }
        if (!mBoleto.getDesconto().trim().equals("")) {
            canvas.drawText("Desconto de R$ " + mBoleto.getDesconto(), 40, 232, getFonte(3));
        }
        //linha 4 -> Vencimento
        canvas.drawText("Vencimento:", 350, 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getDataVencimento(), (675 - (mBoleto.getDataVencimento().length() * 15)), 65 + 125, getFonte(1));
        //linha 5
        canvas.drawText("Agência / Código Beneficiário:", 350, 65 + 150, getFonte(3));
        // agenciaConta holds agência/conta and is reused by the compensation slip below, so it
        // must still hold this value there.
        String agenciaConta = mBoleto.getCedenteAgencia() + "/" + mBoleto.getCedenteConta();
        canvas.drawText(agenciaConta, (675 - (agenciaConta.length() * 15)), 65 + 175, getFonte(1));
        //linha 6
        canvas.drawText("Nosso Numero:", 350, 65 + 200, getFonte(3));
        // The nosso número and document number are left-aligned at x 350, unlike the right-aligned
        // values around them.
        canvas.drawText(mBoleto.getNossoNumero(), 350, 65 + 225, getFonte(1));
        //linha 7
        canvas.drawText("Nº do Documento:", 350, 65 + 250, getFonte(3));
        canvas.drawText(mBoleto.getNumeroDocumento(), 350, 65 + 275, getFonte(1));
        //linha 8
        canvas.drawText("(=) Valor do documento:", 350, 65 + 300, getFonte(3));
        canvas.drawText(mBoleto.getValorDocumento(), (675 - (mBoleto.getValorDocumento().length() * 15)), 65 + 325, getFonte(1));

        //Linha 9
        canvas.drawText("CNPJ:", 350, 465, getFonte(3));
        canvas.drawText(mBoleto.getSacadoCPFCNPJ(), (675 - (mBoleto.getSacadoCPFCNPJ().length() * 15)), 490, getFonte(1));
        //linha 10
        canvas.drawText("Pagador:", 40, 465, getFonte(3));
        // Payer names longer than 24 characters are cut to their first 24; unlike the beneficiary
        // name, the remainder is not drawn on a second line.
        if (mBoleto.getSacadoNome().length() > 24) {
            canvas.drawText(mBoleto.getSacadoNome().substring(0, 24), 40, 490, getFonte(1));
        } else {
            canvas.drawText(mBoleto.getSacadoNome(), (40), 490, getFonte(1));
        }
        //linha 11
        canvas.drawText(mBoleto.getSacadoEndereco() + ", " + mBoleto.getSacadoCidade() + " - " + mBoleto.getSacadoUF(), 40, 465 + 50, getFonte(1));
        //linha 12
        canvas.drawText("CEP: " + mBoleto.getSacadoCEP(), (40), 465 + 75, getFonte(1));


        /************************************ RECIBO DE ENTREGA ***************************/
        //Linha 1
        canvas.drawRect(20, 50, 1350, 566, getFonte(5));
        //Linha 2
        canvas.drawRect(20, 150, 1350, 566, getFonte(5));
        //Linha 3
        canvas.drawRect(20, 150, 1005, 450, getFonte(5));
        //Linha 4
        canvas.drawRect(915, 50, 1015, 0, getFonte(6));
        //Linha 5
        canvas.drawRect(1005, 200, 1350, 250, getFonte(5));
        //Linha 6
        canvas.drawRect(1005, 300, 1350, 350, getFonte(5));
        //Linha 7
        canvas.drawRect(1005, 400, 1350, 450, getFonte(5));


        /******** banco codigo recibo de entrega *******/
        canvas.drawText(mBoleto.getBancoCodigo(), 930, 40, getFonte(1));
        // The receipt repeats the seller's copy shifted 675 pixels along layout x: 40 becomes 715,
        // 350 becomes 1025 and the right edge 675 becomes 1350, so the two copies line up field
        // for field.
        canvas.drawText("RECIBO DE ENTREGA", 1025, 40, getFonte(1));
        //linha 2
        canvas.drawText("Beneficiario:", 715, 65, getFonte(3));
        if (mBoleto.getCedenteNome().length() > 24) {
            canvas.drawText(mBoleto.getCedenteNome().substring(0, 24), 715, 90, getFonte(1));
            canvas.drawText(mBoleto.getCedenteNome().substring(24, mBoleto.getCedenteNome().length()), 715, 90 + 28, getFonte(1));
        } else {
            canvas.drawText(mBoleto.getCedenteNome(), 715, 90, getFonte(1));
        }
        canvas.drawText("CNPJ:", 1025, 65, getFonte(3));
        // Right-aligned against 1350 with the same 15-pixels-per-character estimate, e.g. 14
        // characters start at x 1140.
        canvas.drawText(mBoleto.getCedenteCNPJ(), 1350 - (mBoleto.getCedenteCNPJ().length() * 15), 90, getFonte(1));
        //Linha3
        canvas.drawText("Instrucoes:", 715, 65 + 100, getFonte(3));
        if (!mBoleto.getJuros().trim().equals("")) {
            canvas.drawText("Juros por dia de atraso R$ " + mBoleto.getJuros(), 715, 65 + 125, getFonte(3));
        }
        if (!mBoleto.getMulta().trim().equals("")) {
            canvas.drawText("Multa de R$ " + mBoleto.getMulta(), 715, 211, getFonte(3));
        }
        if (!mBoleto.getDesconto().trim().equals("")) {
            canvas.drawText("Desconto de R$ " + mBoleto.getDesconto(), 715, 232, getFonte(3));
        }
        //linha 4 -> Vencimento
        canvas.drawText("Vencimento:", 1025, 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getDataVencimento(), 1350 - (mBoleto.getDataVencimento().length() * 15), 65 + 125, getFonte(1));
        //linha 5
        canvas.drawText("Agência / Código Beneficiário:", 1025, 65 + 150, getFonte(3));
        // Recomputed with the same value, and the slip at the end draws agenciaConta as it stands.
        agenciaConta = mBoleto.getCedenteAgencia() + "/" + mBoleto.getCedenteConta();
        canvas.drawText(agenciaConta, 1350 - (agenciaConta.length() * 15), 65 + 175, getFonte(1));
        //linha 6
        canvas.drawText("Nosso Numero:", 1025, 65 + 200, getFonte(3));
        canvas.drawText(mBoleto.getNossoNumero(), 1025, 65 + 225, getFonte(1));
        //linha 7
        canvas.drawText("Nº do Documento:", 1025, 65 + 250, getFonte(3));
        canvas.drawText(mBoleto.getNumeroDocumento(), 1025, 65 + 275, getFonte(1));
        //linha 8
        canvas.drawText("(=) Valor do documento:", 1025, 65 + 300, getFonte(3));
        canvas.drawText(mBoleto.getValorDocumento(), 1350 - (mBoleto.getValorDocumento().length() * 15), 65 + 325, getFonte(1));

        //Linha 9
        canvas.drawText("CNPJ:", 1025, 465, getFonte(3));
        canvas.drawText(mBoleto.getSacadoCPFCNPJ(), 1350 - (mBoleto.getSacadoCPFCNPJ().length() * 15), 490, getFonte(1));
        //linha 10
        canvas.drawText("Pagador:", 715, 465, getFonte(3));
        // Same 24-character cut as the seller's copy, with no second line.
        if (mBoleto.getSacadoNome().length() > 24) {
            canvas.drawText(mBoleto.getSacadoNome().substring(0, 24), 715, 490, getFonte(1));
        } else {
            canvas.drawText(mBoleto.getSacadoNome(), 715, 490, getFonte(1));
        }
        //linha 11
        canvas.drawText(mBoleto.getSacadoEndereco() + ", " + mBoleto.getSacadoCidade() + " - " + mBoleto.getSacadoUF(), 715, 465 + 50, getFonte(1));
        //linha 12
        canvas.drawText("CEP: " + mBoleto.getSacadoCEP(), 715, 465 + 75, getFonte(1));


        /**************************FICHA DE COMPENSACAO **************************/
        //Linha 1
        canvas.drawRect(1400, 50, 2940, 50 + 426, getFonte(5));
        //Linha 2
        canvas.drawRect(1400, 50, 2600, 50 + 326, getFonte(5));
        //1420  para fixar a coluna esquerda da tabela
        //Linha 3
        canvas.drawRect(2600, 290, 2940, 330, getFonte(5));
        //Linha 4
        canvas.drawLine(2600, 376, 2940, 376, getFonte(5));
        //Linha 5
        canvas.drawRect(1400, 200, 2940, 250, getFonte(5));
        //linha 6
        canvas.drawRect(1400, 100, 2940, 150, getFonte(5));
        //linha 9
        canvas.drawRect(1640, 50, 1740, 0, getFonte(6));
        //linha 10 final ficha
        canvas.drawLine(1400, 50, 2940, 50, getFonte(6));


        //linha 7 primeira coluna inferior esquerda
        canvas.drawRect(1640, 150, 1910, 200, getFonte(5));
        //segunda coluna inferior
        canvas.drawRect(2090, 150, 2220, 200, getFonte(5));
        //terceira coluna inferior
        canvas.drawRect(1660, 200, 1810, 250, getFonte(5));
        //quarta coluna inferior
        canvas.drawRect(1960, 200, 2220, 250, getFonte(5));

        /* Ficha de compensacao *********************/
        canvas.drawText(mBoleto.getBancoCodigo(), (1400 + 255), 40, getFonte(1));
        // The compensation header puts the linha digitável beside the bank code on the same
        // baseline y 40, starting at x 1780.
        canvas.drawText(mBoleto.getLinhaDigitavel(), (1400 + 380), 40, getFonte(1));
        canvas.drawText("local do Pagamento:", (1400 + 20), 65, getFonte(3));
        canvas.drawText(mBoleto.getLocalPagamento(), (1400 + 20), 65 + 25, getFonte(1));
        canvas.drawText("Vencimento:", 2620, 65, getFonte(3));
        // Values in the right column are right-aligned against 2940, the slip's outer edge; for
        // example, a 10-character value starts at x 2790.
        canvas.drawText(mBoleto.getDataVencimento(), 2940 - (mBoleto.getDataVencimento().length() * 15), 65 + 25, getFonte(1));
        canvas.drawText("Beneficiário:", (1400 + 20), 65 + 50, getFonte(3));
        canvas.drawText(mBoleto.getCedenteNome(), (1400 + 20), 65 + 75, getFonte(1));
        canvas.drawText("Agência / Código Beneficiário:", 2620, 65 + 50, getFonte(3));
        canvas.drawText(agenciaConta, 2940 - (agenciaConta.length() * 15), 65 + 75, getFonte(1));
        //linha 7 primeira col da esquereda
        canvas.drawText("Data do Documento:", (1400 + 20), 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getDataDocumento(), (1400 + 20), 65 + 125, getFonte(1));
        canvas.drawText("Nº do Documento:", (1640 + 15), 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getNumeroDocumento(), (1640 + 15), 65 + 125, getFonte(1));
        canvas.drawText("Espécie Doc:", (1940 - 15), 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getEspecieDocumento(), (1940 - 15), 65 + 125, getFonte(1));
        canvas.drawText("Aceite:", (2100 + 5), 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getAceite(), (2100 + 5), 65 + 125, getFonte(1));
        canvas.drawText("Data do Processamento:", (2230 + 5), 65 + 100, getFonte(3));
        canvas.drawText(mBoleto.getDataProcessamento(), (2230 + 5), 65 + 125, getFonte(1));
        canvas.drawText("Nosso Número:", 2620, 65 + 100, getFonte(3));
        // The nosso número is right-aligned here, while both earlier copies draw it left-aligned.
        canvas.drawText(mBoleto.getNossoNumero(), 2940 - (mBoleto.getNossoNumero().length() * 15), 65 + 125, getFonte(1));
        //linha 8 da segunda coluna da esquerda inferior
        canvas.drawText("Uso do Banco:", (1400 + 20), 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getUsoDoBanco(), (1400 + 20), 65 + 175, getFonte(1));
        canvas.drawText("Carteira:", (1660 + 15), 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getCarteira(), (1660 + 15), 65 + 175, getFonte(1));
        canvas.drawText("Espécie:", (1810 + 15), 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getEspecieMoeda(), (1810 + 15), 65 + 175, getFonte(1));
        canvas.drawText("Quantidade:", (1960 + 15), 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getQuantidade(), (1960 + 15), 65 + 175, getFonte(1));
        canvas.drawText("Valor:", (2230 + 5), 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getValor(), (2230 + 5), 65 + 175, getFonte(1));
        canvas.drawText("(=) Valor do documento:", 2620, 65 + 150, getFonte(3));
        canvas.drawText(mBoleto.getValorDocumento(), 2940 - (mBoleto.getValorDocumento().length() * 15), 65 + 175, getFonte(1));
        //Linha 5 primeira tabela da direita superior
        canvas.drawText("INSTRUÇÕES DE RESPONSABILIDADE DO BENEFICIÁRIO. QUALQUER DÚVIDA SOBRE ESTE BOLETO, CONTATE O BENEFICIÁRIO", 1420, 270, getFonte(3));
        // The optional rows sit at y 290, 311 and 332 below the fixed notice at y 270, and the two
        // description lines always draw at 352 and 371 whether or not the optional rows were
        // drawn.
        if (!mBoleto.getJuros().trim().equals("")) {
            canvas.drawText("Juros por dia de atraso R$ " + mBoleto.getJuros(), (1400 + 20), 290, getFonte(3));
        }
        if (!mBoleto.getMulta().trim().equals("")) {
            canvas.drawText("Multa de R$ " + mBoleto.getMulta(), (1400 + 20), 311, getFonte(3));
        }
        if (!mBoleto.getDesconto().trim().equals("")) {
            canvas.drawText("Desconto de R$ " + mBoleto.getDesconto(), (1400 + 20), 332, getFonte(3));
        }
        canvas.drawText(mBoleto.getDescricaolinha1(), (1400 + 20), 352, getFonte(3));
        canvas.drawText(mBoleto.getDescricaolinha2(), (1400 + 20), 371, getFonte(3));
        //L6
        canvas.drawText("(-) Desconto/Abatimento:", 2620, 275, getFonte(3));
        canvas.drawText("(+) Mora/Multa:", 2620, 315, getFonte(3));
        canvas.drawText("(=) Valor Cobrado:", 2620, 355, getFonte(3));
        //L7
        canvas.drawText("Pagador:", (1400 + 20), 390, getFonte(3));
        // Payer block in three columns at x 1420, 2075 and 2600: name, CPF/CNPJ and CEP on y 410;
        // address, IE and UF on y 433; city alone on y 456.
        canvas.drawText(mBoleto.getSacadoNome(), (1400 + 20), 410, getFonte(1));

        canvas.drawText(mBoleto.getSacadoCPFCNPJ(), 2075, 410, getFonte(1));

        canvas.drawText(mBoleto.getSacadoCEP(), 2600, 410, getFonte(1));

        canvas.drawText(mBoleto.getSacadoEndereco(), (1400 + 20), 433, getFonte(1));

        canvas.drawText(mBoleto.getSacadoIE(), 2075, 433, getFonte(1));

        canvas.drawText(mBoleto.getSacadoUF(), 2600, 433, getFonte(1));

        canvas.drawText(mBoleto.getSacadoCidade(), (1400 + 20), 456, getFonte(1));
        //L7
        canvas.drawText("Pagador / Avalista", (1400 + 20), 475, getFonte(3));

        canvas.drawText("Código de Baixa", 2620, 475, getFonte(3));
        //L8
        canvas.drawText("Autenticação Mecânica- FICHA DE COMPENSAÇÃO", 2500, 500, getFonte(3));

        //Imagem do Código de barras
        BarI25 i25 = new BarI25();

        // BarI25 builds the barcode image from getCodigoBarras, and it is placed at layout (1420,
        // 479), just under the "Pagador / Avalista" label at y 475.
        Bitmap i25Bitmap = i25.createI25(mBoleto.getCodigoBarras());

        canvas.drawBitmap(i25Bitmap, (1400 + 20), 479, getFonte(5));

        // The finished drawing is copied unchanged, at the origin, into a second bitmap of the
        // same size and config, and callers receive that copy rather than bmp.
        Bitmap newBmp = Bitmap.createBitmap(576, 3100, Bitmap.Config.RGB_565);
        Canvas newCanvas = new Canvas(newBmp);
        newCanvas.drawBitmap(bmp, 0, 0, getFonte(5));
        //imprime parte do boleto

        return newBmp;
    }

    /**
     * Needs contextBoletos to be set, which both public entry points do before calling
     * criarBitmap; if criarBitmap is called directly first, getAssets throws a
     * NullPointerException, which criarBitmap catches, and the slip is drawn without logos.
     */
    private Bitmap carregarLogoBanco(Boleto mBoleto) throws IOException {
        AssetManager am = contextBoletos.getAssets();
        InputStream is = null;
        // The tests run in order and the first substring match wins. A code such as "104-0" takes
        // the third branch, any code containing "33" is caught before the "748" test, and any code
        // that matches nothing falls through to the asset in the final else.
        if (mBoleto.getBancoCodigo().contains("341-7")) {
            is = am.open("itau.bmp");
        } else if (mBoleto.getBancoCodigo().contains("041-8")) {
            is = am.open("banrisul.bmp");
        } else if (mBoleto.getBancoCodigo().contains("104")) {
            is = am.open("caixa.bmp");
        } else if (mBoleto.getBancoCodigo().contains("756")) {
            is = am.open("sicoob.bmp");
        } else if (mBoleto.getBancoCodigo().contains("237")) {
            is = am.open("bradesco.bmp");
        } else if (mBoleto.getBancoCodigo().contains("33")) {
            is = am.open("santander.bmp");
        } else if (mBoleto.getBancoCodigo().contains("748")) {
            is = am.open("sicredi.bmp");
        } else if (mBoleto.getBancoCodigo().contains("XXX")) {
            is = am.open("kbank.bmp");
        } else {
            is = am.open("brasil.bmp");
        }
        // decodeStream returns null rather than throwing when the data can't be decoded, and the
        // stream is closed once decoding returns.
        Bitmap logo = BitmapFactory.decodeStream(is);
        is.close();
        return logo;
    }

    /**
     * Builds a new Paint on every call, so no two drawing calls share settings, and every style
     * gets linear text. Codes 0–4 set a sans-serif typeface and a text size, codes 5 and 6 switch
     * to stroke outlines of width 1 and 3, and any other code returns an unstyled fill Paint.
     */
    private Paint getFonte(int caracteristica) {
        Paint mPaint = null;
        //1 ==========> normal 25
        //2 ==========> negrito 32
        //3 ==========> normal 18
        //4 ==========> negrito 18
        //5 ==========> p/ retangulos
        mPaint = new Paint(Color.BLACK);
        mPaint.setLinearText(true);

        switch (caracteristica) {

            case 0: //Titulo
                mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mPaint.setTextSize(38);
                break;
            case 1: //texto comun
                mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mPaint.setTextSize(25);
                break;

            case 2:  //Texto negrito
                mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mPaint.setTextSize(32);
                break;
            case 3: //texto normal
                mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mPaint.setTextSize(18);
                break;

            case 4: //texto negrito
                mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mPaint.setTextSize(18);
                break;
            case 5: //Linhas
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1);
                break;
            case 6: //Linhas
                //imprime  tracos
                mPaint.setStyle(Paint.Style.STROKE);
                // Width 3 is used for the header bank-code boxes, whose edges run from y 0 to 50,
                // and for the full-width line at y 50 on the compensation slip.
                mPaint.setStrokeWidth(3);
                break;
        }
        return mPaint;
    }

}
