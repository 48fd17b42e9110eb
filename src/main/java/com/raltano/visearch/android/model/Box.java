package com.raltano.visearch.android.model;

/**
 * A rectangle in an image, in pixels: (x1, y1) top left, (x2, y2) bottom right.
 */
public class Box {
    public final int x1;
    public final int y1;
    public final int x2;
    public final int y2;

    public Box(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
