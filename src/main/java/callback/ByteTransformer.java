/*
 * Maps an input byte array and a count to a result array.
 */
package callback;

public interface ByteTransformer {
	byte[] transform(byte[] input, int count);
}
