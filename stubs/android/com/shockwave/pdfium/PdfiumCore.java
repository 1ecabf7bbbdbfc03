// Stand-in for pdfium-android's PdfiumCore (native code that cannot run on the JVM): a renderer
// backed by PdfBox-Android. Page sizes are in PDF points (1/72 inch).
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
    }

    /** Reads the whole document and closes fd; an unreadable document throws UncheckedIOException. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return new PdfDocument(PDDocument.load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Throws IndexOutOfBoundsException for a page the document does not have. */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return (int) box(doc, pageIndex).getWidth();
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return (int) box(doc, pageIndex).getHeight();
    }

    /** Draws the page, on its white ground, into the given rectangle of bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        try {
            Bitmap page = new PDFRenderer(doc.document).renderImage(pageIndex,
                    drawSizeX / box(doc, pageIndex).getWidth());
            new Canvas(bitmap).drawBitmap(page, null,
                    new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY), null);
        } catch (IOException | RuntimeException e) {
            Log.w("PdfiumCore", "page " + pageIndex + " not drawn", e);
        }
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException e) {
            Log.w("PdfiumCore", "close failed", e);
        }
    }

    private static PDRectangle box(PdfDocument doc, int pageIndex) {
        return doc.document.getPage(pageIndex).getCropBox();
    }
}
