/*
 * Looks up a string resource through the context that AppContextProvider returns.
 */
package unnamed;

public class ResourceUtils {

    public static String getString(int resId) {
        return AppContextProvider.get().getString(resId);
    }
}
