// Stand-in for iText 7's com.itextpdf.kernel.pdf.PdfWriter (iText 7 is not used here): the file a
// PdfDocument is written to.
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {
    final OutputStream outputStream;

    public PdfWriter(String filename) throws FileNotFoundException {
        outputStream = new FileOutputStream(filename);
    }
}
