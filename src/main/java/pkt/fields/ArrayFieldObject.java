package pkt.fields;

import java.util.ArrayList;

/** ArrayField 的值 */
public class ArrayFieldObject<E> extends ArrayList<E> {
}
