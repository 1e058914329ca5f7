package share.util.intf;

public interface IFilter<E> {
    /** true 表示保留该元素 */
    boolean isOK(E e);
}
