package com.torranex.rade;

import com.itextpdf.kernel.events.Event;

/**
 * Page event handler that writes the given text as a centred header on each page.
 */
public class PageTextWriter implements com.itextpdf.kernel.events.IEventHandler {
    String text;

    public PageTextWriter(String text) {
        this.text = text;
    }

    @Override
    public void handleEvent(Event event) {
        com.itextpdf.kernel.events.PdfDocumentEvent ev = (com.itextpdf.kernel.events.PdfDocumentEvent) event;
        com.itextpdf.kernel.pdf.PdfDocument document = ev.getDocument();
        com.itextpdf.kernel.pdf.PdfPage page = ev.getPage();
        com.itextpdf.kernel.geom.Rectangle pageSize = page.getPageSize();
        com.itextpdf.kernel.pdf.canvas.PdfCanvas canvas = new com.itextpdf.kernel.pdf.canvas.PdfCanvas(page.newContentStreamBefore(), page.getResources(),document);
        com.itextpdf.layout.Canvas headerCanvas = new com.itextpdf.layout.Canvas(canvas,document,pageSize);
        headerCanvas.setFontSize(18f);
        // Placed at half the page width and 30 units below the page's top edge.
        headerCanvas.showTextAligned(text,(pageSize.getWidth()/2.0F),pageSize.getTop() - 30.0F,com.itextpdf.layout.property.TextAlignment.CENTER);
    }
}
