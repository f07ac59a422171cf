/*
 * Holds a certificate's full bytes directly, while the base hashes only a 25-byte copy of the
 * leading bytes.
 */
package app.signature;

import java.util.Arrays;

final class ByteArrayCertificate extends CertificateBase {
    private final byte[] bytes;

    ByteArrayCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    final byte[] getBytes() {
        return this.bytes;
    }
}
