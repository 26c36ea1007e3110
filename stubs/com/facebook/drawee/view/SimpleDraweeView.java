// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows the image at a URI
// (file://, res:///<id>, http(s)://), takes a DraweeController, and keeps an aspect ratio.
// A load that fails leaves the view as it is.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private static final String TAG = "SimpleDraweeView";

    private DraweeController controller;
    private float aspectRatio;
    /** The last URI asked for; a download that finishes after another request is dropped. */
    private Uri currentUri;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        load(uri, null);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null && controller.imageRequest != null) {
            load(controller.imageRequest.source, controller.imageRequest.resizeOptions);
        }
    }

    /** Width divided by height; the height follows the measured width. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }

    /**
     * Only file, res and http(s) URIs load, where Fresco also takes content, asset and data URIs;
     * a null uri throws here, while Fresco's setImageURI(null) clears the view.
     */
    private void load(final Uri uri, final ResizeOptions resize) {
        currentUri = uri;
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (resize != null) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(uri.getPath(), options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= resize.width
                        && options.outHeight / (sample * 2) >= resize.height) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } else if ("res".equals(scheme)) {
            try {
                setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            } catch (RuntimeException e) {
                Log.w(TAG, "no image resource for " + uri, e);
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // Each request downloads afresh on a new thread with no cache, and the old image stays
            // shown meanwhile; Fresco caches and clears the view for a new request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap;
                    try (InputStream in = new URL(uri.toString()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        Log.w(TAG, "download failed: " + uri, e);
                        return;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (uri.equals(currentUri)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
