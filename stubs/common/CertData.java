// Stand-in for Play services' certificate data interface: no Play services here; a certificate's hash and wrapped bytes.
package common;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CertData {
    int getHashCode() throws RemoteException;

    IObjectWrapper asWrapper() throws RemoteException;
}
