// Stand-in for iText 7's com.itextpdf.kernel.events.PdfDocumentEvent (iText 7 is not used here): the
// start-page and end-page events of a PdfDocument, with the page they concern.
package com.itextpdf.kernel.events;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;

public class PdfDocumentEvent extends Event {
    public static final String START_PAGE = "StartPdfPage";
    public static final String END_PAGE = "EndPdfPage";

    protected PdfPage page;

    public PdfDocumentEvent(String type, PdfPage page) {
        super(type);
        this.page = page;
    }

    public PdfDocument getDocument() {
        return page.getDocument();
    }

    public PdfPage getPage() {
        return page;
    }
}
