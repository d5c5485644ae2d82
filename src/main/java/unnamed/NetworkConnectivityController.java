package unnamed;

import android.content.Context;
import android.os.Build;

public class NetworkConnectivityController extends vq<qq> {

    public NetworkConnectivityController(Context context, TaskRunner taskRunner) {
        super(hr.c(context, taskRunner).d());
    }

    @Override
    public boolean b(zr workSpec) {
        return workSpec.j.b() == ip.CONNECTED;
    }

    @Override
    public boolean c(qq coreNetworkConstraints) {
        // Below API 26 only a() decides; from API 26 on, both a() and d() must be true to return
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return !coreNetworkConstraints.a();
        } else {
            return !(coreNetworkConstraints.a() && coreNetworkConstraints.d());
        }
    }
}
