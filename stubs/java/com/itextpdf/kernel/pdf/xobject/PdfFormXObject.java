// Stand-in for iText 7's com.itextpdf.kernel.pdf.xobject.PdfFormXObject (iText 7 is not used here):
// a form of the given box, held as an OpenPDF template made on first use; its content may be drawn
// after it is placed, up to the document's close.
package com.itextpdf.kernel.pdf.xobject;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.lowagie.text.pdf.PdfTemplate;

public class PdfFormXObject {
    private final Rectangle bBox;
    private PdfTemplate template;

    public PdfFormXObject(Rectangle bBox) {
        this.bBox = bBox;
    }

    /** Stand-in only: the OpenPDF template of this form in the given document. */
    public PdfTemplate getTemplate(PdfDocument document) {
        if (template == null) {
            template = PdfTemplate.createTemplate(document.getOpenPdfWriter(), bBox.getWidth(), bBox.getHeight());
        }
        return template;
    }
}
