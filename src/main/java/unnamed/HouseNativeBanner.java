package unnamed;

import android.content.Context;

/** The house banner's larger form, for the medium rectangle: 300 x 250 dp times scale. */
public class HouseNativeBanner extends HouseBannerAd {

    public HouseNativeBanner(Context context, int scale) {
        super(context);
        // Scale 2 gives 600 x 500 dp; scale 0 leaves no minimum size.
        setSize(300 * scale, 250 * scale);
    }
}
