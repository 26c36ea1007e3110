/*
 * Holds the row views that ImageHolder and TextHolder both extend: a container layout, a progress
 * bar, an icon, a time text and a message frame.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BaseHolder {
      RelativeLayout layout;
      ProgressBar progress;
      ImageView icon;
      TextView time;
      FrameLayout messageLayout;

}
