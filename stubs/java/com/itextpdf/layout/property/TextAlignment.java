// Stand-in for iText 7.1's com.itextpdf.layout.property.TextAlignment (iText 7 is not used here).
package com.itextpdf.layout.property;

public enum TextAlignment {
    LEFT, CENTER, RIGHT, JUSTIFIED
}
