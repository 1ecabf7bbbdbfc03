// Stand-in for pdfium-android's PdfDocument (native code that cannot run on the JVM): an open
// document of the PdfiumCore stand-in.
package com.shockwave.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
