/*
 * Header view for pull-to-refresh with an arrow, a hint text and a progress bar. Its four state
 * methods switch the text between the pull, release and loading strings passed to the constructor,
 * and drive the arrow. showReleaseHint rotates the arrow from 0 to -180 degrees and showPullHint
 * rotates it back. showLoading hides the arrow and shows the progress bar, and reset shows the
 * arrow with the pull text and hides the progress bar. The direction argument only selects the
 * arrow image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mideza.lock.R;

public final class PullToRefreshHeader extends FrameLayout {
    private String pullText;
    private final ImageView arrowView;
    private final TextView textView;
    private final ProgressBar progressBar;
    private final Animation flipDownAnimation;
    private final Animation flipUpAnimation;
    private String loadingText;
    private String releaseText;

    public PullToRefreshHeader(Context context, int direction,
                     String releaseText, String pullText, String loadingText) {
        super(context);
        // Inflating with this as the root attaches the layout to the header itself, so rootView is
        // this FrameLayout.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pull_to_refresh_header,
                        this);
        this.textView = ((TextView) rootView
                .findViewById(R.id.pull_to_refresh_text));
        this.arrowView = ((ImageView) rootView
                .findViewById(R.id.pull_to_refresh_image));
        this.progressBar = ((ProgressBar) rootView
                .findViewById(R.id.pull_to_refresh_progress));
        LinearInterpolator interpolator = new LinearInterpolator();
        this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at its end angle after the 150 ms turn, so it stays flipped
        // until the opposite animation runs.
        flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150L);
        flipDownAnimation.setFillAfter(true);
        this.releaseText = releaseText;
        this.pullText = pullText;
        this.loadingText = loadingText;
        // Direction 2 selects the up arrow. Any other value falls to the default case, which is
        // written first, sets the down arrow and returns.
        switch (direction) {
            default:
                arrowView.setImageResource(R.mipmap.pulltorefresh_down_arrow);
                return;
            case 2:
                arrowView.setImageResource(R.mipmap.pulltorefresh_up_arrow);
        }
    }

    public final void reset() {
        // Brings back the arrow that showLoading hid, and hides the progress bar again.
        textView.setText(pullText);
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showReleaseHint() {
        textView.setText(releaseText);
        // Clearing first stops any running flip, so the new rotation starts from its own start
        // angle.
        arrowView.clearAnimation();
        arrowView.startAnimation(flipUpAnimation);
    }

    public final void showLoading() {
        textView.setText(loadingText);
        arrowView.clearAnimation();
        // INVISIBLE rather than GONE keeps the arrow's layout space while the progress bar is
        // shown.
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void showPullHint() {
        textView.setText(pullText);
        arrowView.clearAnimation();
        arrowView.startAnimation(flipDownAnimation);
    }
}
