/*
 * A two-argument comparison returning an int, with the same shape as ISort.
 */
package share.util.intf;

public interface ICompare<E> {
    int compare(E e1, E e2);
}
