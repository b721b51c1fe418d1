// Stand-in for iText 7's com.itextpdf.kernel.pdf.PdfDocument (iText 7 is not used here). It hands on
// to an OpenPDF document and writer (A4). OpenPDF's page events dispatch iText 7's "StartPdfPage" and
// "EndPdfPage" events to the registered handlers, which draw on the page that starts or ends. As in
// iText 7, a page that ends because the layout needs another counts that next page already, so
// getNumberOfPages() equals the ending page's number only for the last page, which ends at close().
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.PageSize;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PdfDocument {
    private final Document document;
    private final com.lowagie.text.pdf.PdfWriter writer;
    private final List<PdfPage> pages = new ArrayList<>();
    private final Map<String, List<IEventHandler>> handlers = new LinkedHashMap<>();
    private boolean closing;

    public PdfDocument(PdfWriter pdfWriter) {
        document = new Document(new com.lowagie.text.Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight()));
        writer = com.lowagie.text.pdf.PdfWriter.getInstance(document, pdfWriter.outputStream);
        writer.setPageEvent(new PdfPageEventHelper() {
            @Override
            public void onStartPage(com.lowagie.text.pdf.PdfWriter w, Document d) {
                // OpenPDF's close() starts one more page that it then drops: no event for it
                if (!closing) {
                    dispatch(PdfDocumentEvent.START_PAGE);
                }
            }

            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter w, Document d) {
                dispatch(PdfDocumentEvent.END_PAGE);
            }
        });
    }

    private void dispatch(String type) {
        PdfDocumentEvent event = new PdfDocumentEvent(type, pages.get(writer.getPageNumber() - 1));
        for (IEventHandler handler : handlers.getOrDefault(type, List.of())) {
            handler.handleEvent(event);
        }
    }

    public void addEventHandler(String type, IEventHandler handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    public PageSize getDefaultPageSize() {
        // Always A4 in this stub; iText 7 gives the document's default page size, A4 unless set
        // otherwise.
        return PageSize.A4;
    }

    /** Adds a page after the last one; the first call opens the document with its first page. */
    public PdfPage addNewPage() {
        PdfPage page = new PdfPage(this);
        pages.add(page);
        if (pages.size() == 1) {
            document.open();
        } else {
            document.newPage();
        }
        return page;
    }

    public int getNumberOfPages() {
        return pages.size();
    }

    public int getPageNumber(PdfPage page) {
        return pages.indexOf(page) + 1;
    }

    public void close() {
        closing = true;
        document.close();
    }

    /** Stand-in only: the OpenPDF writer that the canvases and the layout draw with. */
    public com.lowagie.text.pdf.PdfWriter getOpenPdfWriter() {
        return writer;
    }
}
