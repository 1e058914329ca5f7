/*
 * Converts one value of type A to one of type B, with no way to signal failure.
 */
package share.util.intf;

public interface IMapper<A, B> {
    B map(A a);
}
