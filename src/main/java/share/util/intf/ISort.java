/*
 * A two-argument int comparison with the same signature as ICompare.
 */
package share.util.intf;

public interface ISort<E> {
    int compare(E e1, E e2);
}
