/*
 * When observed data is invalidated, sets the owner's cachedCount to -1; onChanged keeps the
 * DataSetObserver default.
 */
package unnamed;

import android.database.DataSetObserver;

public final class InvalidationObserver extends DataSetObserver
{
	public final NumberRangeAdapter owner;
	
	public InvalidationObserver(NumberRangeAdapter owner)
	{
		super();
		this.owner = owner;
	}

	@Override
    public final void onInvalidated()
    {
        super.onInvalidated();
        owner.cachedCount = -1;
    }
}
