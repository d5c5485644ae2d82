package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts with the application context, shown on the main thread from any thread.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        showToast(ResourceUtils.getString(resId));
    }

    public static void showToast(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppContextProvider.get(), text, Toast.LENGTH_SHORT).show());
    }
}
