/*
 * Holds two values in final fields, built by the constructor or by the of factory. Either value
 * may be null.
 */
package share.collection;

public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<A, B>(first, second);
    }
}
