package unnamed;

/**
 * Three-argument function that casts its first argument to to0 and returns a new i00 built from 2,
 * owner and the second argument.
 */
public final class ResponseMapper extends Lambda implements iz {
    public final qe0 owner;

    public ResponseMapper(qe0 owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public final Object a(Object target, Object value, Object extra) {
        to0 instance = (to0) target;
        return new i00(2, this.owner, value);
    }
}
