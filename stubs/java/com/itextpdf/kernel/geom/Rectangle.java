// Stand-in for iText 7's com.itextpdf.kernel.geom.Rectangle (iText 7 is not used here): a rectangle
// given by its lower-left corner, width and height, in points.
package com.itextpdf.kernel.geom;

public class Rectangle {
    protected float x;
    protected float y;
    protected float width;
    protected float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getTop() {
        return y + height;
    }
}
