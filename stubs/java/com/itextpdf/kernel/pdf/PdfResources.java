// Stand-in for iText 7's com.itextpdf.kernel.pdf.PdfResources (iText 7 is not used here): a page's
// resources; OpenPDF keeps them itself, so this carries nothing.
package com.itextpdf.kernel.pdf;

public class PdfResources {
}
