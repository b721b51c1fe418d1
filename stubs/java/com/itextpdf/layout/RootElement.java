// Stand-in for iText 7's com.itextpdf.layout.RootElement (iText 7 is not used here): what a Canvas and
// a Document share; showTextAligned writes one line at a point through OpenPDF's ColumnText.
package com.itextpdf.layout;

import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.property.TextAlignment;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;

public abstract class RootElement<T> extends ElementPropertyContainer<T> {

    /** The OpenPDF content this root draws on. */
    abstract PdfContentByte contentByte();

    @SuppressWarnings("unchecked")
    public T showTextAligned(Paragraph paragraph, float x, float y, TextAlignment textAlign) {
        ColumnText.showTextAligned(contentByte(), openPdfAlignment(textAlign),
                new Phrase(paragraph.getText(), openPdfFont(paragraph)), x, y, 0);
        return (T) this;
    }

    public T showTextAligned(String text, float x, float y, TextAlignment textAlign) {
        return showTextAligned(new Paragraph(text), x, y, textAlign);
    }
}
