/*
 * Reads and writes a line-based properties format whose values are strings, string arrays or
 * nested Properties, parsed recursively. The constructor trims each line, skips comments and
 * splits the line at its first '='. parseValue turns braces into a String[] and brackets into a
 * nested Properties whose entries are split at ';' outside deeper brackets. save and toString
 * write the same shapes back through format, and the typed getters and setters read and store
 * those shapes by key.
 */
package com.lanretro.itools.util;

import com.lanretro.itools.lang.DynamicClassException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Properties whose values are strings, string lists or nested properties.
 * File syntax, one entry a line:
 * <pre>
 * key=value
 * key={a,b,c}
 * key=[k=v;k2={a,b};k3=[...]]
 * </pre>
 * Lines starting with # are comments.
 */
public class Properties extends java.util.Properties {

    public Properties() {
    }

    public Properties(InputStream in) throws IOException {
        // ISO-8859-1 maps each byte to one char and is the charset save writes.
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            // Lines starting with ! are skipped as comments too, as in java.util.Properties files.
            if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '!')
                continue;
            putEntry(this, line);
        }
    }

    /** Reads the class path resource of that name (e.g. "/pkg/file.properties"). */
    public Properties(String resource) throws IOException {
        this(open(resource));
    }

    private static InputStream open(String resource) throws IOException {
        InputStream in = Properties.class.getResourceAsStream(resource);
        if (in == null)
            throw new FileNotFoundException(resource);
        return in;
    }

    private static void putEntry(Properties p, String entry) {
        // The line is split at the first '=', so a=b=c gives key a and value b=c; a line without
        // '=' becomes a key with an empty value.
        int eq = entry.indexOf('=');
        if (eq < 0)
            p.put(entry.trim(), "");
        else
            p.put(entry.substring(0, eq).trim(), parseValue(entry.substring(eq + 1).trim()));
    }

    private static Object parseValue(String s) {
        // Example: {x,y} becomes the array x, y, and [a=1;b={p,q}] becomes nested properties with
        // a=1 and b={p,q}. Anything else, even a lone {, stays a string.
        if (s.startsWith("{") && s.endsWith("}"))
            return split(s.substring(1, s.length() - 1), ',');
        if (s.startsWith("[") && s.endsWith("]")) {
            Properties p = new Properties();
            // Nested entries go back through putEntry, so they can nest again to any depth.
            String[] entries = split(s.substring(1, s.length() - 1), ';');
            for (int i = 0; i < entries.length; i++)
                putEntry(p, entries[i]);
            return p;
        }
        return s;
    }

    /** Splits at the separator where it is outside brackets and braces. */
    private static String[] split(String s, char sep) {
        Vector v = new Vector();
        int depth = 0, start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Depth counts brackets and braces alike, so a ';' inside {a;b} or a ',' inside [...]
            // does not split.
            if (c == '{' || c == '[')
                depth++;
            else if (c == '}' || c == ']')
                depth--;
            else if (c == sep && depth == 0) {
                v.addElement(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        // A blank string gives no items, so {} is an empty array. Otherwise the text after the
        // last separator is always added, so "a," gives a and "".
        if (s.trim().length() > 0)
            v.addElement(s.substring(start).trim());
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    private static String format(Object value) {
        if (value instanceof String[]) {
            String[] list = (String[]) value;
            StringBuffer sb = new StringBuffer("{");
            for (int i = 0; i < list.length; i++)
                sb.append(i > 0 ? "," : "").append(list[i]);
            return sb.append('}').toString();
        }
        if (value instanceof Properties) {
            StringBuffer sb = new StringBuffer("[");
            boolean first = true;
            // Hashtable key order is unspecified, so nested entries and saved lines need not come
            // out in the order they were read.
            for (Enumeration e = ((Properties) value).keys(); e.hasMoreElements(); first = false) {
                Object key = e.nextElement();
                sb.append(first ? "" : ";").append(key).append('=').append(format(((Properties) value).get(key)));
            }
            return sb.append(']').toString();
        }
        // A Class is written by its name and reads back as a String, which getClass turns back
        // into the class.
        if (value instanceof Class)
            return ((Class) value).getName();
        return String.valueOf(value);
    }

    /** Writes the properties in the syntax the constructor reads. */
    public void save(OutputStream out) throws IOException {
        PrintWriter w = new PrintWriter(new java.io.OutputStreamWriter(out, "ISO-8859-1"));
        for (Enumeration e = keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            w.println(key + "=" + format(get(key)));
        }
        w.flush();
        // PrintWriter hides write failures, so checkError after the flush is the only way to
        // notice them here.
        if (w.checkError())
            throw new IOException("cannot write properties");
    }

    public String toString() {
        return format(this);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true", in any case; an absent key gives false.
        return Boolean.valueOf(getString(key)).booleanValue();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    public int getInteger(String key) {
        // An absent key passes null to parseInt, which throws NumberFormatException.
        return Integer.parseInt(getString(key));
    }

    /** The nested properties under that key. */
    public Properties getProperties(String key) {
        return (Properties) get(key);
    }

    /** The list under that key; a plain value is a list of one; empty if absent. */
    public String[] getStringList(String key) {
        Object value = get(key);
        if (value == null)
            return new String[0];
        // Example: a saved line x=a reads back as the string a, so this wraps it as a one-item
        // list.
        if (value instanceof String)
            return new String[] {(String) value};
        return (String[]) value;
    }

    public Class getClass(String key) throws KeyNotFoundException, ClassNotFoundException {
        Object value = get(key);
        if (value == null)
            throw new KeyNotFoundException(key);
        if (value instanceof Class)
            return (Class) value;
        return Class.forName((String) value);
    }

    /**
     * A new instance of the class named under that key, made by its
     * constructor with those parameter types; null if the key is absent.
     */
    public Object getNewInstanceOfClass(String key, Class[] parameterTypes, Object[] args) throws DynamicClassException {
        String className = getString(key);
        if (className == null)
            return null;
        try {
            // Any failure, such as a missing class, no matching public constructor or an exception
            // inside it, is passed with the class name to DynamicClassException.
            return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            throw new DynamicClassException(className, e);
        }
    }

    public void set(String key, int value) {
        // Numbers and booleans are stored as strings, so they save and read back the same way as
        // parsed values.
        put(key, Integer.toString(value));
    }

    public void set(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void set(String key, String value) {
        put(key, value);
    }

    public void set(String key, Class value) {
        put(key, value);
    }
}
