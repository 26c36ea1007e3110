/*
 * Caches the six child views of one recommendation card so RecommendAdapter can rebind a recycled
 * card without looking them up.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class RecommendViewHolder {

    TextView descriptionView;
    TextView praiseTextView;
    TextView authorView;
    SimpleDraweeView praiseImage;
    SimpleDraweeView backgroundImage;
    LinearLayout praiseLayout;
    final RecommendAdapter adapter;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
