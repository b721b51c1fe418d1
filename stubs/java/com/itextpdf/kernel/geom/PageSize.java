// Stand-in for iText 7's com.itextpdf.kernel.geom.PageSize (iText 7 is not used here): page sizes in
// points; A4 is iText 7's default.
package com.itextpdf.kernel.geom;

public class PageSize extends Rectangle {
    public static final PageSize A4 = new PageSize(595, 842);

    public PageSize(float width, float height) {
        super(0, 0, width, height);
    }
}
