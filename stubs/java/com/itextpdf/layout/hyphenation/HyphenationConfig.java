// Stand-in for iText 7's com.itextpdf.layout.hyphenation.HyphenationConfig (iText 7 is not used
// here): language, country and the least characters left before and after a hyphen. It is taken but
// not applied: the stand-in breaks lines at spaces only.
package com.itextpdf.layout.hyphenation;

public class HyphenationConfig {
    public HyphenationConfig(String lang, String country, int leftMin, int rightMin) {
    }
}
