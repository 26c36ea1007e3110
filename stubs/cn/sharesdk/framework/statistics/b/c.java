// Stand-in for ShareSDK's statistics event base (cn.sharesdk.framework.statistics.b.c): the hooks
// an event type fills in, and the fields its record uses.
package cn.sharesdk.framework.statistics.b;

public abstract class c {
    /** Key source of an event's encrypted field. */
    public String f;
    public String m;

    /** Event tag, e.g. "[AUT]". */
    protected abstract String a();

    protected abstract void a(long time);

    protected abstract int b();

    protected abstract int c();

    protected abstract long d();

    protected abstract long e();

    protected abstract void f();

    /** The record starts with the event tag; subclasses append their '|' fields. */
    @Override
    public String toString() {
        return a();
    }
}
