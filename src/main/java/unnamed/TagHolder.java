/*
 * Caches the Label of one TagAdapter row and its adapter.
 */
package unnamed;

import com.mideza.lock.components.Label;

final class TagHolder {
    Label label;

    TagHolder(TagAdapter owner) {
        super();
        this.owner = owner;
    }

    final TagAdapter owner;
}
