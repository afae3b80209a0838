/*
 * Wheel adapter that shows an array of items as text. Index and count come straight from the
 * array.
 */
package unnamed;

import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;

public final class SpinnerTextAdapter<T> extends WheelTextAdapter {
    public final T[] items2;

    public SpinnerTextAdapter(AlarmEditDetailActivity context, Object[] items) {
        super(context);
        // The cast is unchecked because of type erasure, so no element type is checked here.
        this.items2 = (T[]) items;
    }

    @Override
    public final CharSequence getItemText(int index) {
        T[] tArr = this.items2;
        // Any index outside 0 to length - 1 returns null instead of throwing.
        if (index < 0 || index >= tArr.length) {
            return null;
        }
        T t = tArr[index];
        return t instanceof CharSequence ? (CharSequence) t : t.toString();
    }

    @Override
    public final int getItemsCount() {
        return this.items2.length;
    }
}
