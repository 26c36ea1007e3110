/*
 * Renders a byte count with a unit from B to GB, dividing by 1024 each time the value exceeds 900.
 */
package unnamed;

public final class FileSizeFormatter {
	
	public static String formatFileSize(long size) {
		String unit = "B";
		float displaySize = size;
		// Example: 950 gives 0.93KB; 500000 gives 488.28, which prints as 488KB because values of
		// 100 or more lose their decimals.
		if (displaySize > 900) {
			unit = "KB";
			displaySize = displaySize / 1024;
		}
		if (displaySize > 900) {
			unit = "MB";
			displaySize = displaySize / 1024;
		}
		if (displaySize > 900) {
			unit = "GB";
			displaySize = displaySize / 1024;
		}
		String result = "";
		if (displaySize < 1) {
			result = String.format("%.2f", displaySize);
		} else if (displaySize < 10) {
			result = String.format("%.2f", displaySize);
		} else if (displaySize < 100) {
			result = String.format("%.2f", displaySize);
		} else {
			result = String.format("%.0f", displaySize);
		}
		return result + unit;
	}
}
