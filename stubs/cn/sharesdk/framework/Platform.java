// Stand-in for ShareSDK's Platform: share() hands the content on (ShareSDK.lastShareParams) and
// reports a completed share to the listener on the main thread; the user is taken as having shared.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        deliver(this, params, listener);
    }

    /** Records the shared content and reports onComplete on the main thread. */
    public static void deliver(final Platform platform, ShareParams params, final PlatformActionListener listener) {
        ShareSDK.lastShareParams = params;
        if (listener == null) {
            return;
        }
        // Completion is always reported, posted to the main looper. ShareSDK's Platform.share goes
        // through the real platform and may report onError or onCancel instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The action code is not read by any listener.
                listener.onComplete(platform, 0, new HashMap<String, Object>());
            }
        });
    }

    /** The content of a share. */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String imagePath;
        public String url;
        public String site;
        public String siteUrl;
        public String comment;
        public String address;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
