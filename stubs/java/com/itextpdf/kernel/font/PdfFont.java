// Stand-in for iText 7's com.itextpdf.kernel.font.PdfFont (iText 7 is not used here): a font, held as
// an OpenPDF BaseFont.
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {
    private final BaseFont baseFont;

    PdfFont(BaseFont baseFont) {
        this.baseFont = baseFont;
    }

    /** Stand-in only: the OpenPDF font the layout classes write with. */
    public BaseFont getBaseFont() {
        return baseFont;
    }
}
