/*
 * Turns the first page of a PDF at a content Uri into a bitmap, and holds one bitmap in a static
 * slot so other code can pass it along.
 */
package com.quavorio.eclaims.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;

public class BitmapUtils {

    /**
     * Single process-wide slot, null until set; each set replaces the previous bitmap.
     */
    private static Bitmap cacheBitmap;

    // Renders the first page of the PDF into a bitmap
    public static Bitmap generateImageFromPdf(Context context, Uri uri) throws FileNotFoundException {

        int pageNumber = 0;
        PdfiumCore pdfiumCore = new PdfiumCore(context);
        // openFileDescriptor throws FileNotFoundException for an unreadable Uri, and that
        // exception propagates to the caller.
        PdfDocument pdf = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"));
        pdfiumCore.openPage(pdf, pageNumber);
        // Page size in PDF points is used directly as pixels. Example: a 612 by 792 point page
        // gives a 612 by 792 ARGB_8888 bitmap of 612*792*4 = 1,938,816 bytes.
        int width = pdfiumCore.getPageWidthPoint(pdf, pageNumber);
        int height = pdfiumCore.getPageHeightPoint(pdf, pageNumber);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pdfiumCore.renderPageBitmap(pdf, bitmap, pageNumber, 0, 0,
                width, height);
        pdfiumCore.closeDocument(pdf);


        return bitmap;
    }

    public static Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public static void setCacheBitmap(Bitmap cacheBitmap) {
        BitmapUtils.cacheBitmap = cacheBitmap;
    }
}
