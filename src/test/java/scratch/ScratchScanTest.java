package scratch;

import android.media.MediaScannerConnection;
import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import testutil.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
public class ScratchScanTest {
    @Test
    public void t() throws Exception {
        ShadowLog.stream = System.out;
        TestMediaStore store = TestMediaStore.install();
        File f = new File(Environment.getExternalStorageDirectory(), "a.mp3");
        f.createNewFile();
        System.out.println("CALL " + RuntimeEnvironment.getApplication().getContentResolver().call("media", "scan_file", f.getPath(), null));
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{f.getPath()}, null, (p, u) -> System.out.println("SCANNED " + p + " " + u));
        Thread.sleep(2000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
