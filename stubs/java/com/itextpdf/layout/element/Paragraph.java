// Stand-in for iText 7's com.itextpdf.layout.element.Paragraph (iText 7 is not used here): a block of
// text with its own font, size and alignment (those it leaves unset come from where it is drawn).
package com.itextpdf.layout.element;

import com.itextpdf.layout.ElementPropertyContainer;

public class Paragraph extends ElementPropertyContainer<Paragraph> {
    private final StringBuilder text = new StringBuilder();

    public Paragraph() {
    }

    public Paragraph(String text) {
        this.text.append(text);
    }

    public Paragraph add(String text) {
        this.text.append(text);
        return this;
    }

    /** Stand-in only: the paragraph's text. */
    public String getText() {
        return text.toString();
    }
}
