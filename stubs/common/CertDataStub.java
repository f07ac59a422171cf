// Stand-in for Play services' certificate data base class: no Play services here; a plain base for local certificates.
package common;

public abstract class CertDataStub implements CertData {
}
