/*
 * Lets subclasses produce certificate bytes on demand. getBytes keeps the result only behind a
 * weak reference, so the garbage collector may drop it and a later call computes it again. Access
 * is synchronized on each instance.
 */
package app.signature;

import java.lang.ref.WeakReference;

abstract class LazyCertificate extends CertificateBase {
    private static final WeakReference EMPTY_REF = new WeakReference(null);
    private WeakReference cachedRef = EMPTY_REF;

    LazyCertificate(byte[] leadingBytes) {
        super(leadingBytes);
    }

    protected abstract byte[] computeBytes();

    // Computes the bytes on demand and keeps them only weakly cached.
    @Override
    final byte[] getBytes() {
        synchronized (this) {
            byte[] cached = (byte[]) this.cachedRef.get();
            // This is null before the first call and after a collection, so computeBytes may run
            // more than once over an object's life.
            if (cached == null) {
                cached = this.computeBytes();
                this.cachedRef = new WeakReference(cached);
            }
            return cached;
        }
    }
}
