/*
 * Part of the stand-in server: reads the data set in stubs/data (XML files whose records have the
 * shape the service answers with) and writes records back out as XML.
 */
package net.renmefen.stub;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Data {
    private static final Map<String, Element> FILES = new HashMap<String, Element>();

    private Data() {
    }

    public static File dir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    /** The root element of a data file, read once. */
    public static synchronized Element load(String name) {
        Element root = FILES.get(name);
        if (root == null) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                root = factory.newDocumentBuilder().parse(new File(dir(), name)).getDocumentElement();
            } catch (Exception e) {
                throw new IllegalStateException("cannot read stubs/data/" + name, e);
            }
            FILES.put(name, root);
        }
        return root;
    }

    /** The records (child elements) of a data file. */
    public static List<Element> records(String file) {
        return children(load(file));
    }

    public static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<Element>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    public static Element child(Element parent, String name) {
        for (Element e : children(parent)) {
            if (name.equals(e.getLocalName()) || name.equals(e.getTagName())) {
                return e;
            }
        }
        return null;
    }

    /** The text of a record's field, or "" when it has none. */
    public static String text(Element record, String field) {
        Element e = child(record, field);
        return e == null ? "" : e.getTextContent().trim();
    }

    /** The records of a file whose field equals the value. */
    public static List<Element> where(String file, String field, String value) {
        List<Element> list = new ArrayList<Element>();
        for (Element e : records(file)) {
            if (value != null && value.equals(text(e, field))) {
                list.add(e);
            }
        }
        return list;
    }

    /** A record as XML, for the answer. */
    public static String xml(Node node) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records as XML, one after the other, without the named fields (those the answer lacks). */
    public static String xml(List<Element> records, String... leaveOut) {
        StringBuilder out = new StringBuilder();
        for (Element e : records) {
            out.append(xml(without(e, leaveOut)));
        }
        return out.toString();
    }

    /** A record's fields as XML (the record's own element left out), without the named fields. */
    public static String inner(Element record, String... leaveOut) {
        StringBuilder out = new StringBuilder();
        for (Element e : children(without(record, leaveOut))) {
            out.append(xml(e));
        }
        return out.toString();
    }

    /** A copy of the record without the named fields. */
    public static Element without(Element record, String... fields) {
        Element copy = (Element) record.cloneNode(true);
        for (String field : fields) {
            Element e;
            while ((e = child(copy, field)) != null) {
                copy.removeChild(e);
            }
        }
        return copy;
    }

    /** A new record of that name with the given fields (name, value, name, value, ...). */
    public static synchronized Element row(String name, String... fields) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element row = factory.newDocumentBuilder().newDocument().createElement(name);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                put(row, fields[i], fields[i + 1]);
            }
            return row;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a field to a record made by {@link #row}. */
    public static void put(Element row, String field, String value) {
        Element e = row.getOwnerDocument().createElement(field);
        e.setTextContent(value);
        row.appendChild(e);
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
