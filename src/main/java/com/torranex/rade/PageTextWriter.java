package com.torranex.rade;

import c.d.c.e.a_2;

/**
 * Page event handler that writes the given text as a centred header on each page.
 */
public class PageTextWriter implements c.d.c.e.c_2 {
    String text;

    public PageTextWriter(String text) {
        this.text = text;
    }

    @Override
    public void a(a_2 event) {
        c.d.c.e.d_2 ev = (c.d.c.e.d_2) event;
        c.d.c.i.j document = ev.b();
        c.d.c.i.y page = ev.c();
        c.d.c.g.e_2 pageSize = page.x();
        c.d.c.i.o0.d_2 canvas = new c.d.c.i.o0.d_2(page.v(), page.A(),document);
        c.d.d.a_2 headerText = new c.d.d.a_2(canvas,document,pageSize);
        headerText.B(18f);
        // Placed at half the page width and 30 units below the page's top edge.
        headerText.K(text,(pageSize.k()/2.0F),pageSize.j() - 30.0F,c.d.d.l.i.CENTER);
    }
}
