// Stand-in for Google Mobile Ads (not served, and an ad service is not rebuilt): an ad's manager.
package e.c.b.b.g.a;

import android.os.RemoteException;

public abstract class ec2 {

    // Whether the ad has loaded.
    public abstract boolean k0() throws RemoteException;
}
