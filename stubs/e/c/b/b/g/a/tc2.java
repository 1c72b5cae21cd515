// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): the SDK's settings service; it fetches nothing.
package e.c.b.b.g.a;

import android.os.RemoteException;

public class tc2 {

    public void i2(j9 adapterCreator) throws RemoteException {
    }

    public void w0() throws RemoteException {
    }

    public void O5(String appId, e.c.b.b.e.b<?> listener) throws RemoteException {
    }
}
