/*
 * Caches the preview image and in-use marker of one FontListAdapter row, along with its owning
 * adapter.
 */
package unnamed;

import android.widget.ImageView;

import com.mideza.lock.components.SmartImageView;

final class FontViewHolder {
    SmartImageView preview;
    ImageView defaultMark;

    FontViewHolder(FontListAdapter owner) { this.owner = owner; }

    final FontListAdapter owner;
}
