/*
 * Stand-in for ksoap2-android (no registry serves it here): sends a SOAP 1.1 request with its
 * SOAPAction over HTTP POST and parses the answer into SoapObject/SoapPrimitive, or a SoapFault.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = writeRequest((SoapObject) envelope.bodyOut).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        OutputStream out = connection.getOutputStream();
        out.write(request);
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        byte[] response = readAll(in);
        connection.disconnect();
        // In this stub both dumps are filled only after an answer has been read, so a call that
        // fails before then leaves them as they were; ksoap2 itself records the request before
        // sending it.
        if (debug) {
            requestDump = new String(request, "UTF-8");
            responseDump = new String(response, "UTF-8");
        }
        envelope.bodyIn = parseResponse(response, status);
    }

    private static String writeRequest(SoapObject body) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>");
        writeObject(xml, body);
        xml.append("</v:Body></v:Envelope>");
        return xml.toString();
    }

    private static void writeObject(StringBuilder xml, SoapObject object) {
        xml.append("<n0:").append(object.getName()).append(" xmlns:n0=\"")
                .append(escape(object.getNamespace())).append("\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo property = object.getPropertyInfo(i);
            String prefix = "n" + (i + 1);
            xml.append('<').append(prefix).append(':').append(property.getName())
                    .append(" xmlns:").append(prefix).append("=\"")
                    .append(escape(property.getNamespace() == null ? "" : property.getNamespace())).append("\">");
            if (property.getValue() instanceof SoapObject) {
                writeObject(xml, (SoapObject) property.getValue());
            } else if (property.getValue() != null) {
                xml.append(escape(property.getValue().toString()));
            }
            xml.append("</").append(prefix).append(':').append(property.getName()).append('>');
        }
        xml.append("</n0:").append(object.getName()).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static Object parseResponse(byte[] response, int status) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(response));
        } catch (Exception e) {
            throw new IOException("HTTP " + status + ": not a SOAP answer", e);
        }
        Element body = firstChild(firstChild(document.getDocumentElement(), "Body"), null);
        if (body == null) {
            throw new IOException("HTTP " + status + ": empty SOAP body");
        }
        if ("Fault".equals(body.getLocalName())) {
            return new SoapFault(text(firstChild(body, "faultcode")), text(firstChild(body, "faultstring")));
        }
        return toObject(body);
    }

    private static SoapObject toObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) n;
            PropertyInfo property = new PropertyInfo();
            property.setNamespace(child.getNamespaceURI());
            property.setName(child.getLocalName());
            boolean hasElements = firstChild(child, null) != null;
            String text = child.getTextContent();
            property.setValue(hasElements || text.length() == 0 ? toObject(child) : new SoapPrimitive(text));
            object.addProperty(property);
        }
        return object;
    }

    private static Element firstChild(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }
}
