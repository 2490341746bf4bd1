/*
 * Holds a string key and value that can only be read after construction.
 */
package keyvalue;

public class KeyValuePair {
    private String key;
    private String value;

    /**
     * Note the argument order: the value comes first and the key second.
     */
    public KeyValuePair(String value, String key) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
