// Stand-in for iText 7's com.itextpdf.kernel.pdf.PdfStream (iText 7 is not used here): a page content
// stream, held as OpenPDF direct content.
package com.itextpdf.kernel.pdf;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfStream {
    private final PdfContentByte content;

    PdfStream(PdfContentByte content) {
        this.content = content;
    }

    /** Stand-in only: the OpenPDF content a PdfCanvas writes to. */
    public PdfContentByte getContentByte() {
        return content;
    }
}
