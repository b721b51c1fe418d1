package com.torranex.rade;

import c.d.c.i.u0.a_2;

/**
 * Page event handler that writes "Page N of" on each page and leaves a template where the total
 * count is filled in later.
 */
public class PageNumberRenderer implements c.d.c.e.c_2 {
    protected a_2 document;
    protected float margin = 20;
    protected float footerX = 300;
    protected float footerY = 25;
    protected float gap =4.5f;
    protected float smallGap=3f;

    public PageNumberRenderer(c.d.c.i.j pdfDocument)  {

        // The template is sized margin by margin, so the total page number must fit in that small
        // box.
        document = new a_2(new c.d.c.g.e_2(0, 0, margin, margin));

    }

    @Override
    public void a(c.d.c.e.a_2 currentDocument) {
        c.d.c.e.d_2 pageEvent = (c.d.c.e.d_2) currentDocument;
        c.d.c.i.j pdf = pageEvent.b();
        // Get page object.
        c.d.c.i.y page = pageEvent.c();
        int pageNumber = pdf.x(page);

        c.d.c.g.e_2 pageSize = page.x();
        c.d.c.i.o0.d_2 canvas = new c.d.c.i.o0.d_2(page.v(), page.A(), pdf);
        c.d.d.f_2<c.d.d.a_2> alignCanvas = new c.d.d.a_2(canvas, pdf, pageSize);


        c.d.d.i.j pageStr = new c.d.d.i.j();
        pageStr.R("Page ");
        pageStr.R(String.valueOf(pageNumber));
        pageStr.R(" of");

        // Right-aligned at footerX, so the text ends there and the template placed just to its
        // right follows it.
        alignCanvas.J(pageStr, footerX, footerY, c.d.d.l.i.RIGHT);
        // Place the template that later receives the total page count.
        canvas.e(document, footerX+gap, footerY-smallGap);
        canvas.y();
    }

    // Writes the final page count into the shared template.
    public void drawTotalPages(c.d.c.i.j pdf) {
        // Must run only after all pages exist, otherwise the count written into every page's
        // template is too small.
        int total = pdf.v();
        c.d.d.a_2 footer = new c.d.d.a_2(document, pdf);
        footer.K(String.valueOf(total), 0F, smallGap, c.d.d.l.i.LEFT);

    }
}
