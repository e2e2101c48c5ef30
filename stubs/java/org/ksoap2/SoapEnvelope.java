/*
 * Stand-in for ksoap2-android (no registry serves it here): a small SOAP 1.1 client with only the
 * members the app calls. Written from the app's callers.
 */
package org.ksoap2;

/** A SOAP envelope: what is sent ({@link #bodyOut}) and what came back ({@link #bodyIn}). */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The answer's body: a SoapObject, or a SoapFault when the server answered with a fault. */
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
