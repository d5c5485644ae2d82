package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Holds the values for launching an IntentSender. Each getter returns its field exactly as set,
 * which is null or 0 if the field was never assigned.
 */
public class IntentSenderRequest extends BaseIntentResult {

    public IntentSender   sender;
    public Intent         intent;
    public Bundle         extras;
    public int            requestCode;
    public int            flagsMask;
    public int            flagValues;

    public int getFlagValues() {

        return flagValues;
    }

    public Intent getIntent() {

        return intent;
    }

    public int getRequestCode() {

        return requestCode;
    }

    public int getFlagsMask() {

        return flagsMask;
    }

    public IntentSender getSender() {

        return sender;
    }

    public Bundle getExtras() {

        return extras;
    }

}
