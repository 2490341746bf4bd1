/*
 * Declares an empty class with no fields or methods.
 */
package keyvalue;

public class KeyValueUtils {
}
