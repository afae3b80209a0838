/*
 * Typed option map that writes its contents into a MessageDigest and compares and hashes by its
 * stored values.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements Digestible
{
	public final HashCachingArrayMap values;
    
	public Options()
    {
        super();
        values = new HashCachingArrayMap();
    }

    @Override
    public final void updateDigest(MessageDigest md) {
        for (int i = 0; i < values.size(); ++i)
        {
            Option option = (Option)values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = option.updater;
            // Key bytes are encoded in UTF-8 once and cached on the Option, then passed with the
            // value to that option's updater.
            if (option.keyBytes == null)
            {
                option.keyBytes = option.key.getBytes(Digestible.UTF8);
            }
            updater.update(option.keyBytes, value, md);
        }
    }

    public final <T> T getValue(Option<T> option)
    {
		// containsKey is checked first, so an option stored with a null value returns null rather
		// than the option's default.
		if (values.containsKey(option))
        {
            return (T) values.get(option);
        }
        return option.value;
    }
	
	@Override
	public final boolean equals(Object other)
    {
        if (other instanceof Options)
        {
			Options that = (Options)other;
			return values.equals(that.values);
        }
        return false;
    }
	
	@Override
    public final int hashCode()
    {
        return values.hashCode();
    }
	
	@Override
	public final String toString()
    {
        return "Options{values=" + this.values + '}';
    }
}
