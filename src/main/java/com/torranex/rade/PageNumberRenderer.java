/*
 * Writes a "Page N of T" footer on PDF pages with iText, where T is known only once all pages
 * exist. handleEvent draws "Page N of" and places one shared template after it on each page, and
 * drawTotalPages later writes the count into that template, so every page shows it. attach
 * registers only the END_PAGE listener for the total; handleEvent has to be registered for page
 * events on its own.
 */
package com.torranex.rade;

import com.itextpdf.kernel.events.Event;
import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.itextpdf.layout.Canvas;
import com.itextpdf.layout.RootElement;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.property.TextAlignment;

public class PageNumberRenderer implements IEventHandler {
    protected PdfFormXObject totalPagesTemplate;
    protected float margin = 20;
    protected float footerX = 300;
    protected float footerY = 25;
    protected float gap =4.5f;
    protected float smallGap=3f;

    public PageNumberRenderer(PdfDocument pdfDocument)  {

        // The template is a margin-by-margin box, 20 by 20 points, and only what is drawn inside
        // it shows on the pages.
        totalPagesTemplate = new PdfFormXObject(new Rectangle(0, 0, margin, margin));

    }

    @Override
    public void handleEvent(Event event) {
        PdfDocumentEvent pageEvent = (PdfDocumentEvent) event;
        PdfDocument pdf = pageEvent.getDocument();
        // Get page object.
        PdfPage page = pageEvent.getPage();
        int pageNumber = pdf.getPageNumber(page);

        Rectangle pageSize = page.getPageSize();
        // newContentStreamBefore puts the footer beneath the page's existing content.
        PdfCanvas canvas = new PdfCanvas(page.newContentStreamBefore(), page.getResources(), pdf);
        RootElement<Canvas> alignCanvas = new Canvas(canvas, pdf, pageSize);


        Paragraph pageStr = new Paragraph();
        pageStr.add("Page ");
        pageStr.add(String.valueOf(pageNumber));
        pageStr.add(" of");

        // With RIGHT alignment the text ends at footerX; the template then goes at 300 + 4.5 =
        // 304.5 across and 25 - 3 = 22 up.
        alignCanvas.showTextAligned(pageStr, footerX, footerY, TextAlignment.RIGHT);
        // Place the template that later receives the total page count.
        canvas.addXObject(totalPagesTemplate, footerX+gap, footerY-smallGap);
        canvas.release();
    }

    // Has drawTotalPages write the total once all pages exist: when the last page ends (at close),
    // its number is the page count.
    public void attach(final PdfDocument pdf) {
        pdf.addEventHandler(PdfDocumentEvent.END_PAGE, new IEventHandler() {
            @Override
            public void handleEvent(Event event) {
                PdfDocumentEvent pageEvent = (PdfDocumentEvent) event;
                if (pdf.getPageNumber(pageEvent.getPage()) == pdf.getNumberOfPages()) {
                    drawTotalPages(pdf);
                }
            }
        });
    }

    // Writes the final page count into the shared template.
    public void drawTotalPages(PdfDocument pdf) {
        // The count is read at call time, so calling this before every page is added writes a
        // smaller number.
        int total = pdf.getNumberOfPages();
        Canvas footer = new Canvas(totalPagesTemplate, pdf);
        // Drawing at y = smallGap inside a template placed at footerY - smallGap puts the digits
        // on the same baseline as "Page N of", at 25.
        footer.showTextAligned(String.valueOf(total), 0F, smallGap, TextAlignment.LEFT);

    }
}
