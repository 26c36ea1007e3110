// Stand-in for Fresco's DraweeController: carries the image request a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * A class here, where Fresco's DraweeController is an interface.
 */
public class DraweeController {
    public final ImageRequest imageRequest;

    public DraweeController(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }
}
