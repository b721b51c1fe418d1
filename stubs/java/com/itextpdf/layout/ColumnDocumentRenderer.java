// Stand-in for iText 7's com.itextpdf.layout.ColumnDocumentRenderer (iText 7 is not used here): the
// column areas a Document fills in turn on each page.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.Rectangle;

public class ColumnDocumentRenderer {
    final Rectangle[] columns;

    public ColumnDocumentRenderer(Document document, Rectangle[] columns) {
        this.columns = columns;
    }
}
