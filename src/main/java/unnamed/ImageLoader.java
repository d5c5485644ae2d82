package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.utils.MyUtils;

/**
 * Puts album art into an image view: a drawable, or an image uri with a default drawable for when
 * the uri is missing or unreadable.
 */
public class ImageLoader {

    public final Context context;
    public String uri;
    public int resId;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader load(String uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader defaultImage(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view) {
        MyUtils.loadImage(uri, view, resId);
    }
}
