// Stand-in for iText 7's com.itextpdf.kernel.font.PdfFontFactory (iText 7 is not used here): makes a
// PdfFont from a font program name (the standard 14 fonts, e.g. "Times-Roman") through OpenPDF.
package com.itextpdf.kernel.font;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

public final class PdfFontFactory {
    private PdfFontFactory() {
    }

    public static PdfFont createFont(String fontProgram) throws IOException {
        try {
            return new PdfFont(BaseFont.createFont(fontProgram, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED));
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }
}
