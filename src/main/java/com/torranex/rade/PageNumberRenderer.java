package com.torranex.rade;

import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;

/**
 * Page event handler that writes "Page N of" on each page and leaves a template where the total
 * count is filled in later.
 */
public class PageNumberRenderer implements com.itextpdf.kernel.events.IEventHandler {
    protected PdfFormXObject totalPagesTemplate;
    protected float margin = 20;
    protected float footerX = 300;
    protected float footerY = 25;
    protected float gap =4.5f;
    protected float smallGap=3f;

    public PageNumberRenderer(com.itextpdf.kernel.pdf.PdfDocument pdfDocument)  {

        // The template is sized margin by margin, so the total page number must fit in that small
        // box.
        totalPagesTemplate = new PdfFormXObject(new com.itextpdf.kernel.geom.Rectangle(0, 0, margin, margin));

    }

    @Override
    public void handleEvent(com.itextpdf.kernel.events.Event event) {
        com.itextpdf.kernel.events.PdfDocumentEvent pageEvent = (com.itextpdf.kernel.events.PdfDocumentEvent) event;
        com.itextpdf.kernel.pdf.PdfDocument pdf = pageEvent.getDocument();
        // Get page object.
        com.itextpdf.kernel.pdf.PdfPage page = pageEvent.getPage();
        int pageNumber = pdf.getPageNumber(page);

        com.itextpdf.kernel.geom.Rectangle pageSize = page.getPageSize();
        com.itextpdf.kernel.pdf.canvas.PdfCanvas canvas = new com.itextpdf.kernel.pdf.canvas.PdfCanvas(page.newContentStreamBefore(), page.getResources(), pdf);
        com.itextpdf.layout.RootElement<com.itextpdf.layout.Canvas> alignCanvas = new com.itextpdf.layout.Canvas(canvas, pdf, pageSize);


        com.itextpdf.layout.element.Paragraph pageStr = new com.itextpdf.layout.element.Paragraph();
        pageStr.add("Page ");
        pageStr.add(String.valueOf(pageNumber));
        pageStr.add(" of");

        // Right-aligned at footerX, so the text ends there and the template placed just to its
        // right follows it.
        alignCanvas.showTextAligned(pageStr, footerX, footerY, com.itextpdf.layout.property.TextAlignment.RIGHT);
        // Place the template that later receives the total page count.
        canvas.addXObject(totalPagesTemplate, footerX+gap, footerY-smallGap);
        canvas.release();
    }

    // Has drawTotalPages write the total once all pages exist: when the last page ends (at close),
    // its number is the page count.
    public void attach(final com.itextpdf.kernel.pdf.PdfDocument pdf) {
        pdf.addEventHandler(com.itextpdf.kernel.events.PdfDocumentEvent.END_PAGE, new com.itextpdf.kernel.events.IEventHandler() {
            @Override
            public void handleEvent(com.itextpdf.kernel.events.Event event) {
                com.itextpdf.kernel.events.PdfDocumentEvent pageEvent = (com.itextpdf.kernel.events.PdfDocumentEvent) event;
                if (pdf.getPageNumber(pageEvent.getPage()) == pdf.getNumberOfPages()) {
                    drawTotalPages(pdf);
                }
            }
        });
    }

    // Writes the final page count into the shared template.
    public void drawTotalPages(com.itextpdf.kernel.pdf.PdfDocument pdf) {
        // Must run only after all pages exist, otherwise the count written into every page's
        // template is too small.
        int total = pdf.getNumberOfPages();
        com.itextpdf.layout.Canvas footer = new com.itextpdf.layout.Canvas(totalPagesTemplate, pdf);
        footer.showTextAligned(String.valueOf(total), 0F, smallGap, com.itextpdf.layout.property.TextAlignment.LEFT);

    }
}
