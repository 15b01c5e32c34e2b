// Stand-in for an image-loading library, under the name the code imports: shows the placeholder,
// reads the picture from the url off the main thread and sets it on the main thread; a url that
// fails leaves the placeholder.
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import request.ImageOptions;

public class ImageLoader {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    private String url;
    private ImageOptions options = new ImageOptions();

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        // a later load into the same view wins over an earlier one that finishes after it
        final String wanted = url;
        view.setTag(wanted);
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(wanted).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // the placeholder stays
            }
            final Bitmap loaded = bitmap;
            if (loaded != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (wanted.equals(view.getTag())) {
                        view.setImageBitmap(loaded);
                    }
                });
            }
        });
    }
}
