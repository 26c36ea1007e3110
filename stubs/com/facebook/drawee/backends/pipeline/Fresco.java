// Stand-in for Fresco's entry point: initialize() and a builder of controllers for an ImageRequest.
// Fresco's own pipeline needs Android native libraries, so SimpleDraweeView does the loading here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class Fresco {

    /** Nothing to set up: images are loaded by SimpleDraweeView itself. */
    public static void initialize(Context context) {
    }

    public static ControllerBuilder newDraweeControllerBuilder() {
        return new ControllerBuilder();
    }

    public static class ControllerBuilder {
        private ImageRequest imageRequest;

        /** The old controller is not reused; build() always makes a new one. */
        public ControllerBuilder setOldController(DraweeController oldController) {
            return this;
        }

        public ControllerBuilder setImageRequest(ImageRequest imageRequest) {
            this.imageRequest = imageRequest;
            return this;
        }

        public DraweeController build() {
            return new DraweeController(imageRequest);
        }
    }
}
