/*
 * Function object of arity 2 tied to mc.createSegment. invoke takes a numeric id and the preceding
 * uf segment, reads that segment's channel e, and returns a new uf built from the id, the previous
 * segment and that channel.
 */
package unnamed;

public final class lc extends tz
    implements hz
{
    public static final lc a = new lc(2, mc.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public lc(int arity, Class owner, String name, String signature, int flags)
    {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object prev)
    {
        long l = ((Number)id).longValue();
        uf segment = (uf)prev;
        prev = mc.a;
        kc channel = segment.e;
        Intrinsics.checkNotNull(channel);
        Object result = new uf(l, segment, channel, 0);
        return result;
    }
}
