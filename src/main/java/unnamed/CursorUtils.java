package unnamed;

import java.io.Closeable;

public class CursorUtils {

    /**
     * Closes a cursor or stream; null is ignored and a failure to close is swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
