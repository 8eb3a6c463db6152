/*
 * Null-tolerant helpers for filling native ad views: they set text and start image loads through
 * the SDK's ImageLoader. Both image helpers hide the target view until its image is loaded.
 */
package ee.galdetra.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ee.galdetra.sdk.networkcacheutils.ImageLoadOptions;
import ee.galdetra.sdk.networkcacheutils.ImageLoader;

public class ViewBinder {
    /**
     * A null view is skipped and null text is written as an empty string, which clears any earlier
     * text. A non-null view must be a TextView, or the cast throws.
     */
    public static void setTextSafe(View view, String text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        ((TextView) view).setText(text);
    }

    public static void loadImageHidden(ImageLoader imageLoader, View imageView, String url) {
        ImageLoadOptions options = new ImageLoadOptions();
        options.setInitialReplacementType(ImageLoadOptions.InitialReplacementType.HIDE_IMAGE_VIEW);
        displayImage(imageLoader, imageView, url, options);
    }

    /**
     * Unlike loadImageHidden, this also picks a bitmap decoding method for the larger banner
     * image.
     */
    public static void loadImage(ImageLoader imageLoader, View imageView, String url) {
        ImageLoadOptions options = new ImageLoadOptions();
        options.setBitmapDecodingMethod(ImageLoadOptions.BitmapDecodingMethod.HIGHEST_CONFIG_LOW_MEMORY);
        options.setInitialReplacementType(ImageLoadOptions.InitialReplacementType.HIDE_IMAGE_VIEW);
        displayImage(imageLoader, imageView, url, options);
    }

    private static void displayImage(ImageLoader imageLoader, View imageView, String url,
                                     ImageLoadOptions options) {
        // Any null argument skips the load entirely, so a null URL leaves the view exactly as it
        // was, without hiding it.
        if (imageLoader == null || imageView == null || url == null || options == null) {
            return;
        }
        imageLoader.DisplayImage(url, (ImageView) imageView, null, null, options);
    }
}
