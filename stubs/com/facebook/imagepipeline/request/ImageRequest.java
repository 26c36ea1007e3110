// Stand-in for Fresco's ImageRequest: an image source URI with optional resize options.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    public final Uri source;
    public final ResizeOptions resizeOptions;

    ImageRequest(Uri source, ResizeOptions resizeOptions) {
        this.source = source;
        this.resizeOptions = resizeOptions;
    }
}
