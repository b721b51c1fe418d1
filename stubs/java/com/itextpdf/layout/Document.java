// Stand-in for iText 7's com.itextpdf.layout.Document (iText 7 is not used here): lays paragraphs out
// through OpenPDF's ColumnText, filling its areas in turn (the page less iText 7's 36pt margins, or
// the columns of a ColumnDocumentRenderer) and adding a page when the last area is full.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;

public class Document extends RootElement<Document> {
    private final PdfDocument pdfDocument;
    private Rectangle[] areas;
    private int area;
    private ColumnText columnText;

    public Document(PdfDocument pdfDoc) {
        this.pdfDocument = pdfDoc;
        PageSize pageSize = pdfDoc.getDefaultPageSize();
        areas = new Rectangle[]{new Rectangle(36, 36, pageSize.getWidth() - 72, pageSize.getHeight() - 72)};
    }

    public void setRenderer(ColumnDocumentRenderer renderer) {
        areas = renderer.columns;
    }

    public Document add(Paragraph paragraph) {
        if (columnText == null) {
            pdfDocument.addNewPage();
            columnText = new ColumnText(contentByte());
            startArea(0);
        }
        columnText.addElement(openPdfParagraph(paragraph));
        try {
            while (ColumnText.hasMoreText(columnText.go())) {
                if (area + 1 < areas.length) {
                    startArea(area + 1);
                } else {
                    pdfDocument.addNewPage();
                    startArea(0);
                }
            }
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    private void startArea(int index) {
        area = index;
        Rectangle r = areas[index];
        columnText.setSimpleColumn(r.getX(), r.getY(), r.getX() + r.getWidth(), r.getTop());
    }

    public void close() {
        pdfDocument.close();
    }

    @Override
    PdfContentByte contentByte() {
        return pdfDocument.getOpenPdfWriter().getDirectContent();
    }
}
