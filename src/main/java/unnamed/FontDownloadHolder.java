/*
 * Caches the preview image, status text and size text of one FontDownloadAdapter row, along with
 * its owning adapter.
 */
package unnamed;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class FontDownloadHolder {
    SimpleDraweeView image;
    TextView statusText;
    TextView sizeText;

    FontDownloadHolder(FontDownloadAdapter owner) {
        super();
        this.owner = owner;
    }

    final FontDownloadAdapter owner;
}
