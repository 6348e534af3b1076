/*
 * Shows the promoted app from AdSettings as a full-screen dialog and reports its life to a
 * HouseAdListener. load records whether there is something to show and tells the listener at once.
 * show builds the dialog, spends the loaded flag and reports the ad shown. Open opens the link and
 * reports leaving the app, while Close dismisses the dialog and reports the close. Subclasses can
 * narrow canLoad and add views through addContent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The house interstitial: a full-screen dialog with the promoted app's title, an open and a close button. */
public class HouseInterstitialAd {

    protected final Context context;
    protected HouseAdListener listener;
    private Dialog dialog;
    /**
     * Set by load and cleared by show, so each load allows one show.
     */
    private boolean loaded;

    public HouseInterstitialAd(Context context) {
        this.context = context;
    }

    public void setListener(HouseAdListener listener) {
        this.listener = listener;
    }

    protected boolean canLoad() {
        return AdSettings.hasApp();
    }

    public void load() {
        loaded = canLoad();
        if (loaded) {
            // The listener is called without a null check, so setListener must come first.
            listener.onAdLoaded();
        } else {
            listener.onAdLoadFailed("no app to promote");
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Adds what the dialog shows between the title and the buttons. */
    protected void addContent(LinearLayout layout) {
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(AdSettings.current.title);
        layout.addView(title);
        addContent(layout);
        Button open = new Button(context);
        open.setText("Open");
        open.setOnClickListener(v -> {
            AdSettings.openLink(context);
            listener.onApplicationLeft();
        });
        layout.addView(open);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        layout.addView(close);

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(layout);
        // Back cannot dismiss the dialog, so Close, or a subclass calling close(), is the only way
        // out.
        dialog.setCancelable(false);
        dialog.show();
        loaded = false;
        listener.onAdShown();
    }

    protected void close() {
        destroy();
        listener.onAdClosed();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
