/*
 * Maps one value to a MapResult, whose fail flag marks a failed conversion.
 */
package share.util.intf;

/** 转化时可以失败，失败的元素被丢弃 */
public interface IFilterMapper<A, B> {
    MapResult<B> map(A a);
}
