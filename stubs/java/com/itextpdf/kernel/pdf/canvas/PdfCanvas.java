// Stand-in for iText 7's com.itextpdf.kernel.pdf.canvas.PdfCanvas (iText 7 is not used here): draws
// on a page content stream through OpenPDF.
package com.itextpdf.kernel.pdf.canvas;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfResources;
import com.itextpdf.kernel.pdf.PdfStream;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.lowagie.text.pdf.PdfContentByte;

public class PdfCanvas {
    private final PdfContentByte content;
    private final PdfDocument document;

    /**
     * The resources argument is ignored; OpenPDF keeps each page's resources itself.
     */
    public PdfCanvas(PdfStream contentStream, PdfResources resources, PdfDocument document) {
        this.content = contentStream.getContentByte();
        this.document = document;
    }

    /** Places the form (an OpenPDF template, written when the document closes) at x, y. */
    public PdfCanvas addXObject(PdfFormXObject xObject, float x, float y) {
        content.addTemplate(xObject.getTemplate(document), x, y);
        return this;
    }

    /** Nothing to free: OpenPDF writes the content with its page. */
    public void release() {
    }

    /** Stand-in only: the OpenPDF content the layout Canvas writes to. */
    public PdfContentByte getContentByte() {
        return content;
    }
}
