// Stand-in for iText 7's com.itextpdf.layout.hyphenation.HyphenationConfig (iText 7 is not used
// here): language, country and the least characters left before and after a hyphen. It is kept but
// not applied: the stand-in breaks lines at spaces only.
package com.itextpdf.layout.hyphenation;

public class HyphenationConfig {
    protected String lang;
    protected String country;
    protected int leftMin;
    protected int rightMin;

    public HyphenationConfig(String lang, String country, int leftMin, int rightMin) {
        this.lang = lang;
        this.country = country;
        this.leftMin = leftMin;
        this.rightMin = rightMin;
    }
}
