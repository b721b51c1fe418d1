/*
 * Holds one string, set with setText and read with getText; it starts null.
 */
package com.torranex.rade;

class Label {
    String text;

    public String getText() {
        return text;
    }

    public void setSpareA(String spareA) {
    }

    public void setSpareB(String spareB) {
    }

    public void setText(String text) {
        this.text = text;
    }
}
