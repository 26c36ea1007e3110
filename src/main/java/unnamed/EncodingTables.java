package unnamed;

/**
 * Holds a mapping of index-->char for encoding values from 0 to 63.
 */
final class EncodingTables {
	/**
	 * Character i encodes 6-bit value i (0..63); padChar fills short final groups.
	 */
	static char padChar;
	static String charTable;

	EncodingTables() {
	}

	static {
		/** A reordered Base64 alphabet */
		charTable = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";
		EncodingTables.padChar = '=';
	}
}
