/*
 * Holds a label, code and kind as strings, each written by one setter and returned unchanged by
 * its matching getter, with null for any field never set.
 */
package com.torranex.rade;

class LabelRecord {

    String label;
    String code;
    String kind;

    public String getKind() {
        return kind;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setDate(String date) {

    }

    public void setBalance(String balance) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
