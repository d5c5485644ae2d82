package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Receives every custom command sent to the media session, before the bridge handles its own.
 */
public interface CommandHandler {
    void onCommand(String command, Bundle extras, ResultReceiver cb);
}
