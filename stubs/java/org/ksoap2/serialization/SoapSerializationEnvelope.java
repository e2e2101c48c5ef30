/*
 * Stand-in for ksoap2-android (no registry serves it here): the envelope the app builds its
 * requests in.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
