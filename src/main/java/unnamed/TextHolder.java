/*
 * Adds a GifTextView to the shared row views of BaseHolder.
 */
package unnamed;

import com.mideza.lock.components.feedbacklistview.view.GifTextView;

final class TextHolder extends BaseHolder {
    GifTextView textView;

}
