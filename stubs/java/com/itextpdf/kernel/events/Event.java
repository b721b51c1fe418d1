// Stand-in for iText 7's com.itextpdf.kernel.events.Event (iText 7 is not used here): an event of a
// named type, handed to an IEventHandler. Only the members the app calls.
package com.itextpdf.kernel.events;

public class Event {
    protected String type;

    public Event(String type) {
        this.type = type;
    }
}
