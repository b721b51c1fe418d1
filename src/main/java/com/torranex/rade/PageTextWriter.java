/*
 * Draws a fixed line of text in 18-point type, centred near the top of a PDF page, each time a
 * page event reaches handleEvent.
 */
package com.torranex.rade;

import com.itextpdf.kernel.events.Event;
import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.Canvas;
import com.itextpdf.layout.property.TextAlignment;

public class PageTextWriter implements IEventHandler {
    String text;

    public PageTextWriter(String text) {
        this.text = text;
    }

    @Override
    public void handleEvent(Event event) {
        PdfDocumentEvent ev = (PdfDocumentEvent) event;
        PdfDocument document = ev.getDocument();
        PdfPage page = ev.getPage();
        Rectangle pageSize = page.getPageSize();
        // newContentStreamBefore places this text before the page's own content, so that content
        // paints over it where they overlap.
        PdfCanvas canvas = new PdfCanvas(page.newContentStreamBefore(), page.getResources(),document);
        Canvas headerCanvas = new Canvas(canvas,document,pageSize);
        headerCanvas.setFontSize(18f);
        // The anchor is the page's horizontal centre, 30 points below the top; an A4 page of 595
        // by 842 points gives x 297.5 and y 812.
        headerCanvas.showTextAligned(text,(pageSize.getWidth()/2.0F),pageSize.getTop() - 30.0F,TextAlignment.CENTER);
    }
}
