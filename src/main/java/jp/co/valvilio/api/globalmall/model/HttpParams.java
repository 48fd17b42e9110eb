package jp.co.valvilio.api.globalmall.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpParams is a custom data structure that functions similar to a HashMap
 * except it allows multiple values for a single key. This allows a query
 * string like "key=foo&key=bar" to be created by putting two values into a
 * key.
 * 
 */
public class HttpParams extends HashMap<String, List<String>> {

    private static final long serialVersionUID = 1L;

    /**
     * Adds a param value to the list of values for the named param.
     */
    public void addParam(String name, String value) {
        // Values for a name build up in insertion order and duplicates are kept, so adding "foo"
        // twice under "key" sends key=foo twice.
        if (this.containsKey(name)) {
            this.get(name).add(value);
        }
        else {
            List<String> values = new ArrayList<String>();
            values.add(value);
            this.put(name, values);
        }
    }

    /**
     * Encodes the list of params into a url encoded string.
     * 
     * @param encoding
     *            The character encoding to use
     * @return The encoded params as bytes in the given encoding
     */
    public byte[] encode(String encoding) {
        StringBuilder builder = new StringBuilder();
        try {
            // Keys come out in HashMap order, not insertion order, and every pair is followed by
            // '&'. Example: {"key": ["foo", "bar"]} encodes to "key=foo&key=bar&". An empty map
            // gives an empty array.
            for (Map.Entry<String, List<String>> entry : this.entrySet()) {
                String key = URLEncoder.encode(entry.getKey(), encoding);
                for (String value : entry.getValue()) {
                    builder.append(key);
                    builder.append('=');
                    builder.append(URLEncoder.encode(value, encoding));
                    builder.append('&');
                }
            }
            return builder.toString().getBytes(encoding);
        }
        catch (UnsupportedEncodingException e) {
            // Turns the checked exception into an unchecked one, so callers need no throws clause.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }
}
