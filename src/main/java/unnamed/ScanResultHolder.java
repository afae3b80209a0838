/*
 * Pairs a zxing scan Result with its ScanSource; toString returns the decoded text and throws if
 * meta is null.
 */
package unnamed;

import com.google.zxing.Result;

public final class ScanResultHolder {
    public Result meta;
    public ScanSource source;

	@Override
	public String toString() {
		return this.meta.getText();
	}
}
