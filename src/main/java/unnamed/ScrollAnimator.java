/*
 * Animates the target's vertical scroll from fromY to toY as a Runnable that reposts itself on the
 * given handler. The first run only records the start time. Later runs map elapsed time onto an
 * accelerate-decelerate curve lasting 190 ms and scroll to the interpolated position, reposting
 * every 16 ms until toY is reached or running is cleared.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.mideza.lock.utils.PullToRefreshBase;

/** 滚动操作，通过Handler每隔16ms执行一次*/
public final class ScrollAnimator implements Runnable {
    public final Handler handler;
    public boolean running;
    final PullToRefreshBase target;
    private final Interpolator interpolator;
    private final int fromY;
    private final int toY;
    private long startTime;
    private int currentY;

    /** 自定义的滚动动画*/
    public ScrollAnimator(PullToRefreshBase target, Handler handler, int fromY, int toY) {
        this.startTime = -1L;
        this.currentY = -1;
        this.target = target;
        this.running = true;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void run() {
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time scaled to 0..1000 over 190 ms; e.g. 95 ms gives 500, a fraction of 0.5,
            // and anything past 190 ms stays at 1000.
            long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / 190L, 1000L), 0L);
            // At fraction 1 the curve gives 1, so delta equals fromY - toY and currentY lands
            // exactly on toY.
            int delta = Math.round((this.fromY - this.toY) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
            this.currentY = this.fromY - delta;
            this.target.scrollTo(0, this.currentY);
        }

        // Clearing running stops the loop after the current frame.
        if (this.running && this.toY != this.currentY) {
            this.handler.postDelayed(this, 16L);
        }

    }
}
