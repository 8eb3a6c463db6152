// Stand-in for the ad SDK's missing class ImageLoader: it fetches no image, and the view keeps
// what it shows.
package ee.galdetra.sdk.networkcacheutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader {
    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView, Drawable placeholder, Drawable errorImage, ImageLoadOptions options) {
    }
}
