/*
 * Binds an n70 to the object returned by j(): i passes j() to e.y, b asks j().C about the cause,
 * and invoke runs i and returns sv0.a.
 */
package unnamed;

public final class lg extends i70
        implements kg {

    public final n70 e;

    public lg(n70 job) {
        e = job;
    }

    @Override
    public final boolean b(Throwable cause) {
        return j().C(cause);
    }

    @Override
    public final void i(Throwable cause) {
        this.e.y(this.j());
    }

    @Override
    public final Object invoke(Object cause) {
        this.i((Throwable) cause);
        return sv0.a;
    }
}
