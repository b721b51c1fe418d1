// Stand-in for iText 7's com.itextpdf.layout.Canvas (iText 7 is not used here): a root that draws on a
// PdfCanvas (a page's content) or into a PdfFormXObject (an OpenPDF template).
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.xobject.PdfFormXObject;
import com.lowagie.text.pdf.PdfContentByte;

public class Canvas extends RootElement<Canvas> {
    private final PdfContentByte content;

    /**
     * Ignores pdfDocument and rootArea.
     */
    public Canvas(PdfCanvas pdfCanvas, PdfDocument pdfDocument, Rectangle rootArea) {
        this.content = pdfCanvas.getContentByte();
    }

    public Canvas(PdfFormXObject formXObject, PdfDocument pdfDocument) {
        this.content = formXObject.getTemplate(pdfDocument);
    }

    @Override
    PdfContentByte contentByte() {
        return content;
    }
}
