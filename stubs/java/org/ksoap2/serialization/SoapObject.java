/*
 * Stand-in for ksoap2-android (no registry serves it here): an element with named children, used
 * both for requests and for the parsed answer. A child element that holds other elements, or
 * nothing, is a SoapObject; one that holds text is a SoapPrimitive.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The first child of that name, or null when there is none. */
    public Object getProperty(String name) {
        // An absent name gives null in this stub, unlike ksoap2, which throws a RuntimeException.
        PropertyInfo property = find(name);
        return property == null ? null : property.getValue();
    }

    /** Whether there is a child of that name. */
    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** The child's text: "" when it is absent or not a text value. */
    public String getPrimitivePropertySafelyAsString(String name) {
        Object value = getProperty(name);
        return value instanceof SoapPrimitive ? value.toString() : "";
    }

    /** The child's text; an absent child is an error. */
    public String getPrimitivePropertyAsString(String name) {
        PropertyInfo property = find(name);
        if (property == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        Object value = property.getValue();
        return value instanceof SoapPrimitive ? value.toString() : "";
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo property : properties) {
            if (name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }
}
