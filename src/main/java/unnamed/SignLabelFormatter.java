/*
 * Turns chart axis values into sign labels. Type 2 labels ±60, type 3 labels half of the top and
 * bottom values, and type 4 labels -60, then 60, 120 and 180 as one to three plus signs. Any other
 * value or type gives an empty string.
 */
package unnamed;

public final class SignLabelFormatter extends ValueFormatter {
	@Override
	public final String formatLabel(float value) {
		int t = this.type;
		if (t == 2) {
			if (value == 60f) {
				return "+";
			} else if (value == -60f) {
				return "-";
			} else return "";
		} else if (t == 3) {
			// Floats are compared exactly, so with topValue 100 only 50.0 gets "+".
			if (value == topValue/2) {
				return "+";
			} else if (value == bottomValue/2) {
				return "-";
			} else return "";
		} else if (t == 4) {
			if (value == -60f) {
				return "-";
			} else if (value == 60f) {
				return "+";
			} else if (value == 120f) {
				return "++";
			} else if (value == 180f) {
				return "+++";
			} else return "";
		}
		return "";
	}
	
	public SignLabelFormatter(int _type) {
		type = _type;
	}

	public SignLabelFormatter(float _bottomValue, float _topValue) {
		type = 3;
		bottomValue = _bottomValue;
		topValue = _topValue;
	}

	public final int type;
	public float bottomValue, topValue;
}
