/*
 * Result of a mapping that can fail: fail marks the failure, and result holds the mapped value.
 * The two fields are set together in the constructor.
 */
package share.util.intf;

public class MapResult<B> {
    public final boolean fail;
    public final B result;

    public MapResult(boolean fail, B result) {
        this.fail = fail;
        this.result = result;
    }

    public boolean isFail() {
        return fail;
    }

    public B getResult() {
        return result;
    }
}
