// Stand-in for iText 7's com.itextpdf.kernel.events.IEventHandler (iText 7 is not used here): what
// PdfDocument.addEventHandler registers.
package com.itextpdf.kernel.events;

public interface IEventHandler {
    void handleEvent(Event event);
}
