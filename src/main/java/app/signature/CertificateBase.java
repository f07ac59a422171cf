/*
 * Gives certificate objects a hash code that is fixed when they are built, taken from a 25-byte
 * prefix, and an equality test that compares their full bytes. Subclasses supply those bytes
 * through getBytes. asWrapper wraps the bytes so that another CertData can unwrap and compare
 * them. equals rejects early when the hash differs, then unwraps the other side's bytes through
 * its wrapper. It answers false when that remote call fails.
 */
package app.signature;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import common.CertData;
import common.CertDataStub;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

abstract class CertificateBase extends CertDataStub {
    private final int hashCodeValue;

    // The hash is taken over the first 25 bytes of the certificate only.
    protected CertificateBase(byte[] leadingBytes) {
        Preconditions.checkArgument(leadingBytes.length == 25);
        this.hashCodeValue = Arrays.hashCode(leadingBytes);
    }

    /**
     * Encodes one byte per char in ISO-8859-1. Java requires that charset to exist, so the catch
     * only turns the checked exception into an error.
     */
    protected static byte[] toLatin1Bytes(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int getHashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof CertData) {
            boolean result = true;

            try {
                CertData other = (CertData) obj;
                // The cheap hash check comes first, so the wrapper call, which may throw
                // RemoteException, is reached only for matching hashes.
                if (other.getHashCode() != this.hashCodeValue) {
                    result = false;
                } else {
                    IObjectWrapper wrapper = other.asWrapper();
                    if (wrapper == null) {
                        result = false;
                    } else {
                        // The other object's wrapper must hold a byte array, or this cast throws.
                        byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(wrapper);
                        result = Arrays.equals(this.getBytes(), otherBytes);
                    }
                }

                return result;
            } catch (RemoteException e) {
                // The failure is logged and falls through, so an unreachable peer counts as
                // unequal.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }

        return false;
    }

    @Override
    public final IObjectWrapper asWrapper() {
        return ObjectWrapper.wrap(this.getBytes());
    }

    /**
     * Must start with the 25 bytes given to the constructor; otherwise two objects with equal
     * bytes could carry different hash codes.
     */
    abstract byte[] getBytes();

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }
}
