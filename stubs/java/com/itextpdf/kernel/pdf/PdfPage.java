// Stand-in for iText 7's com.itextpdf.kernel.pdf.PdfPage (iText 7 is not used here): a page of a
// PdfDocument; its content streams are OpenPDF's direct content of the page being written.
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.Rectangle;

public class PdfPage {
    private final PdfDocument document;

    PdfPage(PdfDocument document) {
        this.document = document;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public Rectangle getPageSize() {
        return document.getDefaultPageSize();
    }

    /** A content stream drawn under the page's own content. */
    public PdfStream newContentStreamBefore() {
        return new PdfStream(document.getOpenPdfWriter().getDirectContentUnder());
    }

    public PdfResources getResources() {
        return new PdfResources();
    }
}
