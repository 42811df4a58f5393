/*
 * Draws a fixed sample label (title, two description lines, an EAN-13 barcode, a reference and a
 * price) into a 300x170 bitmap and sends it to a Bluetooth printer. The public imprimir stores the
 * printer and context, then resets the printer, draws and prints the label, and feeds paper, in
 * that order. Each printing step branches on whether the BluetoothPrinter exposes a Datec printer
 * object and catches and prints its own exceptions, so a failing step does not stop the later
 * ones.
 */
package br.com.norbeno.uprint.business.impressao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import br.com.norbeno.uprint.util.BarI25;
import br.com.norbeno.uprint.util.BluetoothPrinter;
import br.com.norbeno.uprint.util.PrinterCommands;

import com.google.zxing.BarcodeFormat;

public class ImprimirEtiqueta {

    /**
     * Assigned on each call to the public imprimir; the printing steps read it, so it must be set
     * before any of them runs.
     */
    private BluetoothPrinter mPrinter;
    private Context impContext = null;

    /**
     * Whenever this returns, it returns true, since every step catches its own exceptions; the
     * boolean reports nothing about whether the printer accepted the data.
     */
    public boolean imprimir(BluetoothPrinter bPrinter, Context context) {
        this.mPrinter = bPrinter;
        this.impContext = context;
        resetar();

        ProcesarDadosColetados();

        //Finalizar
        finalizar();

        return true;
    }

    private void finalizar() {
        try {
            // On the Datec path, paper is fed 210 units and then flushed; other printers use
            // BluetoothPrinter's own feedPaper.
            if (this.mPrinter.getDatecPrinter() != null) {
                this.mPrinter.getDatecPrinter().feedPaper(210);
                this.mPrinter.getDatecPrinter().flush();
            } else {
                this.mPrinter.feedPaper();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imprimir(String text) {
        try {
            if (this.mPrinter.getDatecPrinter() != null) {
                // The regex drops every non-ASCII character before sending, so "Rodoviário" prints
                // as "Rodovirio".
                this.mPrinter.getDatecPrinter().printText(text.replaceAll("[^\\p{ASCII}]", ""));
            } else {
                this.mPrinter.printText(text.replaceAll("[^\\p{ASCII}]", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetar() {
        try {

            // On the non-Datec path, the reset comes first, then left alignment and normal font,
            // so later text starts from a known state.
            if (this.mPrinter.getDatecPrinter() == null) {
                this.mPrinter.Reset();
                this.mPrinter.printUnicode(PrinterCommands.ESC_ALIGN_LEFT);
                this.mPrinter.printUnicode(PrinterCommands.FONT_NORMAL);
            } else {
                this.mPrinter.getDatecPrinter().reset();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ProcesarDadosColetados() {
        try {
            String Descricao = "GENERICO VIDRO TESTE";
            String DescricaoC2 = "GENERICO VIDROTESTE ";

            // drawText takes the text baseline as y, so the title sits at y 25 and the
            // descriptions at 40 and 58. The 260x50 barcode drawn at y 60 covers rows 60 to 109,
            // leaving room for the reference at 130 and the price at 145.
            Bitmap c2 = Bitmap.createBitmap(300, 170, Bitmap.Config.RGB_565);
            Canvas ca2 = new Canvas(c2);
            ca2.drawColor(Color.WHITE);

            ca2.drawText("KRAFTI SISTEMAS", 30, 25, getFonte(2));

            ca2.drawText(Descricao, 10, 40, getFonte(3));
            ca2.drawText(DescricaoC2, 10, 58, getFonte(3));

            String codigoBarras = "2015413049179";

            BarI25 b = new BarI25();
            Bitmap bm = b.encodeAsBitmap(codigoBarras, BarcodeFormat.EAN_13, 260, 50);

            ca2.drawBitmap(bm, 0, 60, getFonte(5));

            ca2.drawText("REF: 2", 60, 130, getFonte(1));

            ca2.drawText("Valor R$ 9,25", 100, 145, getFonte(4));


            // The finished label is drawn again onto a second bitmap of the same size, and this
            // copy is the one that gets printed.
            Bitmap bResult = Bitmap.createBitmap(300, 170, Bitmap.Config.RGB_565);
            Canvas ca = new Canvas(bResult);
            ca.drawBitmap(c2, 0, 0, getFonte(5));

            if (this.mPrinter.getDatecPrinter() != null) {

                int mWidth      = bResult.getWidth();
                int mHeight     = bResult.getHeight();

                // The Datec call takes raw pixels, so the 300*170 = 51000 ARGB values are copied
                // out first. Recycling only after getPixels keeps that copy valid, but bResult
                // must not be touched again afterwards.
                int mData[] = new int[mWidth*mHeight];
                bResult.getPixels(mData, 0, mWidth, 0, 0, mWidth, mHeight);
                bResult.recycle();
                this.mPrinter.getDatecPrinter().printCompressedImage(mData, mWidth, mHeight, 1, false);

            } else {
                this.mPrinter.imprimirImagem(bResult);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void imprimirImagem(Bitmap bit) {
        try {
            // Devices whose Bluetooth address contains this prefix wait 750 ms and get
            // ResetLeopardo before the image is sent.
            if (this.mPrinter.getDevice().getAddress().contains("00:02:5B")) //LEOPARDO
            {
                Thread.sleep(750);
                this.mPrinter.ResetLeopardo();
                this.mPrinter.imprimirImagem(bit);
            } else {

                if (this.mPrinter.getDatecPrinter() != null) {
                    int mWidth      = bit.getWidth();
                    int mHeight     = bit.getHeight();

                    int mData[] = new int[mWidth*mHeight];
                    bit.getPixels(mData, 0, mWidth, 0, 0, mWidth, mHeight);
                    bit.recycle();
                    this.mPrinter.getDatecPrinter().reset();
                    this.mPrinter.getDatecPrinter().printCompressedImage(mData, mWidth, mHeight, 1, false);

                    this.mPrinter.getDatecPrinter().feedPaper(110);
                    this.mPrinter.getDatecPrinter().flush();
                } else {
                    this.mPrinter.Reset();
                    this.mPrinter.imprimirImagem(bit);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 0 to 4 select a sans-serif typeface and text size, and codes 5 and 6 select a stroke
     * style of width 1 or 3. Any other code returns a paint with only linear text set.
     */
    private Paint getFonte(int tamanho) {
        Paint paint = new Paint(Color.BLACK);

        paint.setLinearText(true);

        switch (tamanho) {
            case 0:
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                paint.setTextSize(38);
                break;
            case 1:
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                paint.setTextSize(25);
                break;
            case 2:
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                paint.setTextSize(30);
                break;
            case 3:
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                paint.setTextSize(18);
                break;
            case 4:
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                paint.setTextSize(18);
                break;
            case 5:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                break;
            case 6:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                break;
        }

        return paint;
    }
}
