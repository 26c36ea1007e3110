/*
 * Adds a photo ImageView to the shared row views of BaseHolder.
 */
package unnamed;

import android.widget.ImageView;

final class ImageHolder extends BaseHolder {
      ImageView photo;

}
