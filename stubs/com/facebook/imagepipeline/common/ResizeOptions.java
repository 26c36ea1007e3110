// Stand-in for Fresco's ResizeOptions: the size (px) a decoded image is brought down toward.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
