// Stand-in for iText 7's com.itextpdf.layout.ElementPropertyContainer (iText 7 is not used here): the
// font, size and alignment an element or root sets (hyphenation is taken, not applied); an element's
// unset ones come from the root it is drawn on, then iText 7's defaults (Helvetica 12, left).
package com.itextpdf.layout;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.hyphenation.HyphenationConfig;
import com.itextpdf.layout.property.TextAlignment;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

public abstract class ElementPropertyContainer<T> {
    protected PdfFont font;
    protected Float fontSize;
    protected TextAlignment textAlignment;

    @SuppressWarnings("unchecked")
    public T setFont(PdfFont font) {
        this.font = font;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTextAlignment(TextAlignment alignment) {
        this.textAlignment = alignment;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setHyphenation(HyphenationConfig hyphenationConfig) {
        return (T) this;
    }

    /** The OpenPDF font of the paragraph drawn on this root. */
    Font openPdfFont(Paragraph paragraph) {
        PdfFont pdfFont = paragraph.font != null ? paragraph.font : font;
        Float size = paragraph.fontSize != null ? paragraph.fontSize : fontSize;
        try {
            BaseFont baseFont = pdfFont != null ? pdfFont.getBaseFont() : BaseFont.createFont();
            return new Font(baseFont, size != null ? size : 12f);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The paragraph as an OpenPDF paragraph, in the properties it takes from this root. */
    com.lowagie.text.Paragraph openPdfParagraph(Paragraph paragraph) {
        com.lowagie.text.Paragraph result = new com.lowagie.text.Paragraph(paragraph.getText(), openPdfFont(paragraph));
        result.setAlignment(openPdfAlignment(paragraph.textAlignment != null ? paragraph.textAlignment : textAlignment));
        return result;
    }

    static int openPdfAlignment(TextAlignment alignment) {
        if (alignment == null) {
            return Element.ALIGN_LEFT;
        }
        switch (alignment) {
            case CENTER:
                return Element.ALIGN_CENTER;
            case RIGHT:
                return Element.ALIGN_RIGHT;
            case JUSTIFIED:
                return Element.ALIGN_JUSTIFIED;
            default:
                return Element.ALIGN_LEFT;
        }
    }
}
