/*
 * A clickable text view that shows the promoted app's title in place of a network banner. The
 * constructor gives it a default size and a click that opens AdSettings' link. attachTo centres it
 * horizontally in a host layout, load shows or hides it from AdSettings' current values, and
 * destroy detaches it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The house banner: the promoted app's title; a click opens its link. */
public class HouseBannerAd extends TextView {

    public HouseBannerAd(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Default is 320 x 50 dp; at density 3 that becomes 960 x 150 px.
        setSize(320, 50);
        setOnClickListener(v -> AdSettings.openLink(context));
    }

    /** Width and height in dp. */
    public void setSize(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        // These are minimums only, truncated to whole pixels, so longer text can still enlarge the
        // view.
        setMinWidth((int) (width * density));
        setMinHeight((int) (height * density));
    }

    public void attachTo(View view) {
        // Any other kind of host leaves the banner unattached.
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) view).addView(this, params);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) view).addView(this, params);
        }
    }

    public void load() {
        if (AdSettings.hasApp()) {
            setText(AdSettings.current.title);
            setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a banner with no app takes no space.
            setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
