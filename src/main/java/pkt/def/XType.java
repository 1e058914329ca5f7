/*
 * Names the value types a field may hold, each with an object-style and a primitive-style type
 * name; XInteger gives Integer and int, while XString gives String for both. The is methods test
 * for exactly one constant, and the allow methods also accept XAny as a wildcard. The static
 * helpers classify runtime values: getCompliantValue passes supported values through,
 * getStringNumberValue parses numeric text into an Integer, Long, Double or Float, and getType
 * maps a value, optionally after that parsing, to its constant.
 */
package pkt.def;

import share.collection.Pair;
import share.log.FLog;
import share.util.StringUtil;

public enum XType {
	XString("String", "String"),
    XInteger("Integer", "int"),
    XLong("Long", "long"),
    XBoolean("Boolean", "boolean"),
    XFloat("Float", "float"),
    XDouble("Double", "double"),
    XBytes("byte[]", "byte[]"),
    XAny("Object", "Object");

    public String bigName;
    public String smallName;

    XType(String bigName, String smallName) {
        this.bigName = bigName;
        this.smallName = smallName;
    }

    /**
     * 类型转化为字符串
     */
    public String toBigType() {
        return bigName;
    }

    /**
     * 类型转化为int,long等基本类型
     */
    public String toSmallType() {
        return smallName;
    }

    public boolean isString() {
        return XString == this;
    }

    public boolean isInteger() {
        return XInteger == this;
    }

    public boolean isLong() {
        return XLong == this;
    }

    public boolean isFloat() {
        return XFloat == this;
    }

    public boolean isDouble() {
        return XDouble == this;
    }

    public boolean isAny() {
        return XAny == this;
    }

    public boolean isBytes() {
        return XBytes == this;
    }


    public boolean isBoolean() {
        return XBoolean == this;
    }


    /**
     * XBoolean, XString, XBytes and XAny count as non-numeric here.
     */
    public boolean isNumber(){
        return this == XInteger || this == XLong || this == XFloat || this == XDouble;
    }

    /**
     * Each allow method is true for its own type and for XAny, so XAny accepts every kind.
     */
    public boolean allowString(){
        return XString == this || XAny == this;
    }

    public boolean allowDouble(){
        return XDouble == this || XAny == this;
    }

    public boolean allowFloat(){
        return XFloat == this || XAny == this;
    }

    public boolean allowInteger(){
        return XInteger == this || XAny == this;
    }

    public boolean allowLong() {
        return XLong == this || XAny == this;
    }

    public boolean allowBytes() {
        return XBytes == this || XAny == this;
    }

    public boolean allowBoolean() {
        return XBoolean == this || XAny == this;
    }

    /**
     * Returns obj itself for the seven supported classes; the casts do not change the value.
     * Anything else is reported through FLog.assertFalse and gives null, and a null obj also
     * reaches that branch, where obj.getClass() throws NullPointerException.
     */
    public static Object getCompliantValue(Object obj) {
        if (obj instanceof String) {
            return (String)obj;
        } else if (obj instanceof Integer) {
            return (Integer)obj;
        } else if (obj instanceof Long) {
            return (Long)obj;
        } else if (obj instanceof Float) {
            return (Float)obj;
        } else if (obj instanceof Double) {
            return (Double)obj;
        } else if (obj instanceof Boolean) {
            return (Boolean)obj;
        } else if (obj instanceof byte[]) {
            return (byte[])obj;
        } else {
            FLog.assertFalse("obj2Type error, not support type: obj.class="  + obj.getClass().getName() + " obj=" + obj);
            return null;
        }
    }

    public static Object getStringNumberValue(String content, boolean preferDouble) {
        // Null text gives null, as does text that no parser accepts.
        if (content == null) {
            return null;
        }
        // Whole-number parsing is skipped when preferDouble is set, so text for 42 then comes back
        // as Double 42.0.
        if (!preferDouble) {
            Pair<Boolean, Long> pair1 = null;

            try {
                pair1 = Pair.of(true, StringUtil.fastParseLong2(content));
            } catch (NumberFormatException e) {
                pair1 = Pair.of(false, 0L);
            }
            if (pair1.first) {
                // A parsed 42 returns Integer 42, while 3000000000 exceeds Integer.MAX_VALUE
                // (2147483647) and stays a Long.
                Long value = pair1.second;
                // 目标尽量转为 int 类型
                if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
                    return value;
                } else {
                    return value.intValue();
                }
            }
        }
        Pair<Boolean, Double> pair2 = null;
        Pair<Boolean, Float> pair3 = null;

        // Double is tried before Float, so decimal text such as 1.5 returns a Double.
        try {
            pair2 = Pair.of(true, Double.parseDouble(content));
        } catch (NumberFormatException e) {
            pair2 = Pair.of(false, 0.0);
        }
        if (pair2.first) {
            return pair2.second;
        }
        try {
            pair3 = Pair.of(true, Float.parseFloat(content));
        } catch (NumberFormatException e) {
            pair3 = Pair.of(false, 0.0f);
        }
        if (pair3.first) {
            return pair3.second;
        }
        return null;
    }

    /**
     * 返回类型永远不包含 JSONArray 与 JSONObject
     *
     * 特别的，返回值永远不可能是 XAny
     */
    public static XType getType(Object obj, boolean preferDouble) {
        // With preferDouble set, numeric strings are classified by their parsed value, and the
        // parse passes false so whole numbers become Integer or Long first: text for 12 gives
        // XInteger and 1.5 gives XDouble. Without preferDouble, or for non-numeric text, a string
        // gives XString.
        if (preferDouble) {
            if (obj instanceof String) {
                Object value = getStringNumberValue((String) obj, false);
                if (value != null) {
                    obj = value;
                }
            }
        }
        if (obj instanceof String) {
            return XString;
        }
        if (obj instanceof Integer) {
            return XInteger;
        }
        if (obj instanceof Long) {
            return XLong;
        }
        if (obj instanceof Boolean) {
            return XBoolean;
        }
        if (obj instanceof Float) {
            return XFloat;
        }
        if (obj instanceof Double) {
            return XDouble;
        }
        if (obj instanceof byte[]) {
            return XBytes;
        }
        // Any other value, including null, a JSONObject or a JSONArray, gives null.
        return null;
    }
}
