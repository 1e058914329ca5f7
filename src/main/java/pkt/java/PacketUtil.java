/*
 * Compares and copies packet data objects. isEqual walks an array of BaseField descriptors and
 * asks each BasePacket whether a field is omitted and what its value is. It then compares each
 * value by field kind: scalars through EqualUtil, strings and pt values through equals, nested
 * objects and alternatives by recursion, arrays element by element, and packet fields through
 * BasePacket.isEqual. MapFieldObject instances get a further pass over their keys and values.
 * copyFields copies non-static fields from one object to another by reflection, recursing into
 * nested objects and collection elements.
 */
package pkt.java;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import pkt.codec.EqualUtil;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;
import pkt.util.BArray;

import share.log.FLog;

import errorlog.ErrorLog;

/**
 * 包相关工具类
 */
public class PacketUtil {
	
	/**
	 * Compares descriptor arrays by instance identity, not equals: the result is true only when
	 * both arrays have the same length and each position holds the very same BaseField object. Two
	 * empty arrays give true, and a null array throws NullPointerException when its length is
	 * read.
	 */
	static public boolean haveSameFields( BaseField []fields1, BaseField [] fields2 ){
		if( fields1.length != fields2.length )
			return false;
		for( int i = 0 ; i < fields1.length ; i ++ ){
			if( fields1[i] != fields2[i] )
				return false;
		}
		return true;
	}
	
	
	/**
	 * Same comparison with bWriteMsg set to true, so every mismatch that has a message is logged
	 * or asserted.
	 */
	public static boolean isEqual( BaseField [] fields, BasePacket packet1, Object obj1, BasePacket packet2, Object obj2 ){
		return isEqual( fields, packet1, obj1, packet2, obj2, true);
	}
	
	// 逐个比较字段；obj1 和 obj2 类型不同时视为不相等
	public static boolean isEqual( BaseField []fields, BasePacket packet1, Object obj1, BasePacket packet2, Object obj2, boolean bWriteMsg ){
		// The identity check also covers the case where both objects are null, so the null test
		// below it never changes the result.
		if( obj1 == obj2 )
			return true;
		if( obj1 == null && obj2 == null  ) // 两个都为空，返回True
			return true;
		// Exactly one null object counts as unequal.
		if( obj1 == null || obj2 == null )
			return false;
		// Requires the exact same runtime class; a subclass instance compared with its superclass
		// instance is unequal even if every field matches.
		if( obj1.getClass() != obj2.getClass() ){
			return false;
		}
		// Each descriptor is checked in array order, and the first difference ends the comparison
		// with false.
		for( BaseField f : fields ){
			// Each packet judges omission for its own object, and the two must agree. A field
			// present on one side and omitted on the other is a mismatch before any value is read.
			if( packet1.isOmit(f, obj1) != packet2.isOmit(f, obj2) ){
				if( bWriteMsg ){
					ErrorLog.log("isEqual function failed，isOmit is different， field=", f );
				}
				return false;
			}
			// When both sides omit the field, its value is not compared at all.
			if( packet1.isOmit(f, obj1) == true )
					continue;
			Object value1, value2;
			// A pt field takes its value from the packet itself through get_pt, not from obj1 or
			// obj2, so nested objects of the same packet see the same pt value.
			if( f.isPt() ){
				value1 = packet1.get_pt();
			}else{
				value1 = packet1.getFieldValue(f, obj1);
			}
			if( f.isPt() ){
				value2 = packet2.get_pt();
			}else{
				value2 = packet2.getFieldValue(f, obj2);
			}
			// Two null values are equal and the next field is checked; exactly one null value
			// makes the whole comparison false.
			if( value1 == null && value2 == null )
				continue;
			if( value1 == null || value2 == null )
				return false;
			// 在这里处理AlterField, ArrayField, PacketField
			if( f instanceof IntField ){
				// Numeric, boolean and byte fields all go through EqualUtil.isEqual, while the
				// string and pt branches below call equals on value1.
				if( EqualUtil.isEqual(value1, value2) == false ){ 
					if( bWriteMsg )	{
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof LongField ){
				if( EqualUtil.isEqual(value1, value2) == false ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof FloatField ){
				if( EqualUtil.isEqual(value1, value2) == false ){
					EqualUtil.isEqual(value1, value2);
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different,  field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof DoubleField ){
				if( EqualUtil.isEqual(value1, value2) == false ){
					EqualUtil.isEqual(value1, value2);
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof BooleanField ){
				if( EqualUtil.isEqual(value1, value2) == false ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof BytesField ){
				if( EqualUtil.isEqual(value1, value2) == false  ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed，values are different， field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof StringField ){
				if( value1.equals(value2) == false ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof PtField ){
				if( value1.equals(value2) == false ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed, values are different, field=" + f + " value1=" + value1 + " value2=" + value2 );
					}
					return false;
				}
			}else if( f instanceof AlterField ){
				// AlterField is tested before the ObjectField branch, so an AlterField that is
				// also an ObjectField is compared here by the object its AlterFieldObject selects,
				// m_objSelect.
				AlterField alter = (AlterField)f;
				AlterFieldObject alterObj1 = (AlterFieldObject)value1;
				AlterFieldObject alterObj2 = (AlterFieldObject)value2;
				// 比较值
				if( alterObj1 == alterObj2 || alterObj1.m_objSelect == alterObj2.m_objSelect ){
					// Identical obj1 and obj2 return at the top of the method, so here the
					// containers differ. Two distinct containers whose alternatives select one
					// shared object are therefore reported unequal.
					if( obj1 == obj2 ){ // 同一个对象，可能相等
					}else{	// 不同的对象
						if( bWriteMsg )
							ErrorLog.log("isEqual function failed, two different Object but AlterField point to same object， field=", f );
						return false;
					}
				}else{ // 不指向同一对象，则，比较指向的值
					// 比较类型
					if( alterObj1.m_objSelect.getClass() != alterObj2.m_objSelect.getClass() ){
						if( bWriteMsg )
							ErrorLog.log("isEqual function failed, AlterField point to different class, field=", f );
						return false;
					}
					// Each packet resolves the descriptor of the selected alternative itself; if
					// either lookup returns null, the values cannot be compared and the result is
					// false.
					ObjectField sel1 = packet1.getSelectField(alter, alterObj1 );
					ObjectField sel2 = packet2.getSelectField(alter, alterObj2 );
					if( sel1 == null || sel2 == null ){
						if( bWriteMsg ){
							FLog.assertFalse("AlterField cna't find select object" );
						}
						return false;
					}
					// Both selections must use the same descriptor instances before the recursion
					// compares their fields. The recursive call uses the five-argument overload,
					// so nested mismatches are logged even when bWriteMsg is false.
					if( haveSameFields( sel1.getFields(), sel2.getFields() ) == false ){
						if( bWriteMsg ){
							ErrorLog.log("isEqual function failed，the object value that AlterField point to is different, field=", f );
						}
						return false;
					}else{
						if( isEqual( sel1.getFields(), packet1, alterObj1.m_objSelect, packet2, alterObj2.m_objSelect) == false ){
							if( bWriteMsg ){
								ErrorLog.log("isEqual function failed，the object value that AlterField point to is different, field=", f );
							}
							return false;
						}
					}
				}
			}else if( f instanceof ObjectField || f instanceof MapField ){
				// MapField 也按 ObjectField 的字段比较
				if( isEqual( ((ObjectField) f).getFields(), packet1, value1, packet2, value2) == false ){
					if( bWriteMsg )
						ErrorLog.log("isEqual function failed，the object value that ObjectField point to is different, field=", f );
					return false;
				}
			}else if( f instanceof ArrayField ){
				// Arrays are compared by the kind of their element descriptor, which applies to
				// every element.
				ArrayField af = (ArrayField)f;
				ArrayFieldObject obj01 = (ArrayFieldObject)value1;
				ArrayFieldObject obj02 = (ArrayFieldObject)value2;
				// 字段类型
				BaseField field = af.getElementField();
				// 字段长度
				int size = obj01.size();
				// Sizes are checked first; for example, sizes 3 and 4 give false without touching
				// any element.
				if( size != obj02.size() ){
					if( bWriteMsg )
						ErrorLog.log("isEqual function failed，size of ArrayField is different, field=", f );
					return false;
				}
				// 值
				if( field instanceof ElementValueField ){
					// Plain value elements are compared position by position with equals, so the
					// same elements in a different order are unequal. A null element in the first
					// array throws NullPointerException.
					for( int i = 0 ; i < size ; i ++ ){
						Object objElm1 = obj01.get(i);
						Object objElm2 = obj02.get(i);
						if( objElm1.equals(objElm2) == false ){
							if( bWriteMsg )
								FLog.assertFalse("isEqual function failed，elements of ArrayField are different, field=" + f + " i=" + i + "\r\n objElm1=" + objElm1 + " objElm2=" + objElm2 );
							return false;
						}
					}
				}else if( field instanceof PacketField ){
					// Packet elements delegate to BasePacket.isEqual, one index at a time.
					for( int i = 0 ; i < size ; i ++ ){
						BasePacket p1 = (BasePacket) obj01.get(i);
						BasePacket p2 = (BasePacket) obj02.get(i);
						if( p1.isEqual(p2) == false ){
							if( bWriteMsg )
								FLog.assertFalse("isEqual function failed，elements of ArrayField are different, field=" + f + " i=" + i + "\r\n p1=" + p1 + " p2=" + p2 );
							return false;
						}
					}
				}else if( field instanceof ObjectField ){
					for( int i = 0 ; i < size ; i ++ ){
						Object objElm1 = obj01.get(i);
						Object objElm2 = obj02.get(i);
						// An alternative element follows the same rules as the single AlterField
						// case above. The identity test at the next step looks at the outer
						// containers obj1 and obj2, not at the elements.
						if( field instanceof AlterField ){
							AlterField alter = (AlterField)field;
							AlterFieldObject alterObj1 = (AlterFieldObject)objElm1;
							AlterFieldObject alterObj2 = (AlterFieldObject)objElm2;
							// 比较值
							if( alterObj1 == alterObj2 || alterObj1.m_objSelect == alterObj2.m_objSelect ){
								if( obj1 == obj2 ){ // 同一个对象，可能相等
								}else{	// 不同的对象
									if( bWriteMsg )
										ErrorLog.log("isEqual function failed，two different Objects，but AlterField point to same object， field=", f );
									return false;
								}
							}else{ // 不指向同一对象，则，比较指向的值
								// 比较类型
								if( alterObj1.m_objSelect.getClass() != alterObj2.m_objSelect.getClass() ){
									if( bWriteMsg )
										ErrorLog.log("isEqual function failed，but AlterField point to different class object， field=", f );
									return false;
								}
								ObjectField sel1 = packet1.getSelectField(alter, alterObj1);
								ObjectField sel2 = packet2.getSelectField(alter, alterObj2);
								if( sel1 == null || sel2 == null ){
									if( bWriteMsg ){
										FLog.assertFalse("AlterField can't find select object");// 没找到的话，程序有BUG
									}
									return false;
								}
								if( haveSameFields( sel1.getFields(), sel2.getFields() ) == false ){
									if( bWriteMsg ){
										ErrorLog.log("isEqual function failed，the object value that AlterField point to is different, field=", f );
									}
									return false;
								}else{
									if( isEqual( sel1.getFields(), packet1, alterObj1.m_objSelect, packet2, alterObj2.m_objSelect) == false ){
										if( bWriteMsg ){
											FLog.assertFalse("isEqual function failed，the object value that AlterField point to is different, field=" + f + "\r\n obj1=" + obj1 + " obj2=" + obj2);
										}
										return false;
									}
								}
							}
						}else if( isEqual( ((ObjectField) field).getFields(), packet1, objElm1, packet2, objElm2 ) == false ){
							if( bWriteMsg )
								ErrorLog.log("isEqual function failed，the object value that AlterField point to is different, field=", f );
							return false;
						}
					}
				}else{
					// An unsupported element kind is only logged; this field then counts as
					// matching and the loop goes on.
					if( bWriteMsg )
						ErrorLog.log("Error! ArrayField should not have Element Field, elmField=", field );
				}
			}else if( f instanceof PacketField ){
				// A nested packet value is compared by the packet's own isEqual.
				if( ((BasePacket)value1).isEqual( (BasePacket)value2 ) == false )	{
					if( bWriteMsg )
						ErrorLog.log("isEqual function failed，elements of PacketField are different, field=", f );
					return false;
				}
			}else if( f instanceof ElementValueField ){
				// A bare element-value descriptor at field level is reported, but it does not end
				// the comparison.
				if( bWriteMsg )
					ErrorLog.log("Error! should not have ValueField, f=", f );
			}else{
				// Unknown field kinds are likewise only logged, so they never make the result
				// false.
				if( bWriteMsg )
					ErrorLog.log("PacketUtil.isEqual error! field is not supported, f=", f );
			}
		}
		// Map中还有数据要比较
		if( obj1 instanceof MapFieldObject ){
			// After the declared fields, a map object also has entries to compare. Casting obj2 to
			// MapFieldObject is sound here because both objects passed the exact-class check.
			MapFieldObject m1 = (MapFieldObject)obj1;
			MapFieldObject m2 = (MapFieldObject)obj2;
			// Both key arrays are sorted so that insertion order does not matter; for example,
			// keys {b, a} and {a, b} both become {a, b}. The sort needs keys that are mutually
			// Comparable, or Arrays.sort throws ClassCastException.
			Object [] keys1 = m1.keys();
			Object [] keys2 = m2.keys();
			// 排序比较Key是否是同一个
			Arrays.sort( keys1 );
			Arrays.sort( keys2 );
			// Keys must match in count and then pairwise after sorting; only then are the values
			// examined.
			boolean bKeyValueSame = keys1.length == keys2.length ? true : false;
			if( bKeyValueSame ){
				for( int i = 0 ; i < keys1.length ; i ++ ){
					if( keys1[i].equals(keys2[i]) == false ){
						bKeyValueSame = false;
						break;
					}
				}
			}
			if( bKeyValueSame ){
				// Values are compared with equals under the same key, and a null value in the
				// first map throws NullPointerException.
				for( Object key : keys1 ){
					Object objElm1 = m1.get(key);
					Object objElm2 = m2.get(key);
					if( objElm1.equals(objElm2) == false ){
						if( bWriteMsg ){
							FLog.assertFalse("isEqual function failed，value of MapFieldObject is different，" 
									+ "Key="+key
									+"，Value = 「" + objElm1 + " (type:"+objElm1.getClass().getName()+")" 
									+"」 and 「"+ objElm2 + " (type:"+objElm2.getClass().getName()+")" +"」" );
						}
						return false;
					}
				}
			}else{
				// Both key mismatches return false; the branch only chooses which message is
				// written.
				if( keys1.length != keys2.length  ){
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed，key length of MapFieldObject is different" );
					}
				}else{
					if( bWriteMsg ){
						FLog.assertFalse("isEqual function failed，key value of MapFieldObject is different" );
					}
				}
				return false;
			}
		}
		return true;
	}
	

	 /**
	  * 通过反射把 src 的非静态字段复制到 dest，可代替拷贝构造函数
	  */
	 static public void copyFields( Object src, Object dest  ){
			// Only fields declared by src's own runtime class are visited, not inherited ones, and
			// each is read from src and written to dest through the same Field object.
			try {
				Field []fields = src.getClass().getDeclaredFields(); // src和dest应该是同一个类型实例
				for( Field f : fields ){
					// 类变量，直接忽略
					if( Modifier.isStatic(f.getModifiers()) )
							continue;
					// 基本数据类型
					Class c = f.getType(); // 获得变量类型
					// Final primitive fields are skipped, but final reference fields still go
					// through the branches below.
					if( c.isPrimitive() && Modifier.isFinal(f.getModifiers()) )// 不复制Final型变量
						continue;
					// Primitive fields are copied by value through the typed getter and setter
					// pair.
					if( c == int.class ){
						f.setInt(dest, f.getInt(src) );
					}else if( c == boolean.class ){
						f.setBoolean(dest, f.getBoolean(src) );
					}else if( c == long.class ){
						f.setLong(dest, f.getLong(src) );
					}else if( c == double.class ){
						f.setDouble(dest, f.getDouble(src) );
					}else if( c == float.class ){
						f.setFloat(dest, f.getFloat(src) );
					}else if( c == byte.class ){
						f.setByte(dest, f.getByte(src) );
					}else if( c == short.class ){
						f.setShort(dest, f.getShort(src) );
					}else if( c == char.class ){
						f.setChar(dest, f.getChar(src) );
					}else if( byte[].class.isAssignableFrom(c) ){
						// A null byte array in src leaves dest's field unchanged instead of
						// clearing it.
						byte []b = (byte[]) f.get(src);
						if( b != null ){
							f.set(dest, new BArray(b).getBytes() );
						}
					}else{
						// Reference fields are dispatched on the runtime class of the source
						// value; a null source value matches none of the instanceof tests and
						// reaches the final else branch.
						Object field = f.get(src);
						if( field instanceof String){
							// Strings are assigned directly, so dest shares the same String
							// instance.
							f.set(dest, f.get(src) ); // 直接赋值
						}else if( field instanceof HashMap ){
							// 直接复制
							HashMap src_map = (HashMap)field;
							// HashMap entries are added to the map that dest already holds, so
							// that map must not be null. Keys present only in dest are kept, and
							// values are shared, not copied.
							HashMap dest_map = (HashMap)f.get(dest);
							for( Object key : src_map.keySet() ){
								dest_map.put(key, src_map.get(key) );
							}
						}else if( field instanceof MapFieldObject ){
							// A map object first has its own declared fields copied recursively,
							// and then its entries are put into dest's existing map.
							copyFields( f.get(src), f.get(dest) );
							MapFieldObject src_map = (MapFieldObject)field;	
							MapFieldObject dest_map = (MapFieldObject)f.get(dest);
							for( Object key : src_map.keySet() ){
								dest_map.put(key, src_map.get(key) );
							}
						}else if( field instanceof ArrayFieldObject ){
							// Elements are appended to dest's existing array, so dest should start
							// empty. For example, a dest holding 2 elements and a src holding 3
							// ends with 5.
							ArrayFieldObject src_array = (ArrayFieldObject)field;
							ArrayFieldObject dest_array = (ArrayFieldObject)f.get(dest);
							int size = src_array.size();
							for( int i = 0 ; i < size ; i ++ ){
								// 复制数组中元素
								Object sub_src = src_array.get(i);
								// 基本数据类型直接加入
								c = sub_src.getClass();
								// Boxed primitives and Strings are added as the same instances;
								// any other element is rebuilt as a new object below.
								if( c == int.class || c == Integer.class )
									dest_array.add(sub_src);
								else if( c == boolean.class || c == Boolean.class )
									dest_array.add(sub_src);
								else if( c == long.class || c == Long.class )
									dest_array.add(sub_src);
								else if( c == short.class || c == Short.class )
									dest_array.add(sub_src);
								else if( c == byte.class || c == Byte.class )
									dest_array.add(sub_src);
								else if( c == char.class || c == Character.class )
									dest_array.add(sub_src);
								else if( c == double.class || c == Double.class )
									dest_array.add(sub_src);
								else if( c == float.class || c == Float.class )
									dest_array.add(sub_src);
								// 支持的对象类型也需要复制
								else if( c == String.class ){
									dest_array.add(sub_src);
								}else{
									// A new element needs a no-argument constructor; if it is
									// missing, NoSuchMethodException is caught below and the copy
									// stops.
									Object sub_dest = c.getDeclaredConstructor().newInstance();
									copyFields( sub_src, sub_dest );
									// copyFields does not transfer the selected alternative of an
									// AlterFieldObject, so BasePacket.copySelectField is called
									// after the field copy.
									if( sub_src instanceof AlterFieldObject ){
										BasePacket.copySelectField( (AlterFieldObject)sub_src, (AlterFieldObject)sub_dest );
									}
									dest_array.add(sub_dest);
								}
							}
						}else if( field instanceof ArrayList ){
							// ArrayList fields follow the same element rules as ArrayFieldObject,
							// again appending to the list dest already holds.
							ArrayList src_array = (ArrayList)field;
							ArrayList dest_array = (ArrayList)f.get(dest);
							int size = src_array.size();
							for( int i = 0 ; i < size ; i ++ ){
								// 复制数组中元素
								Object sub_src = src_array.get(i);
								// 基本数据类型直接加入
								c = sub_src.getClass();
								if( c == int.class || c == Integer.class )
									dest_array.add(sub_src);
								else if( c == boolean.class || c == Boolean.class )
									dest_array.add(sub_src);
								else if( c == long.class || c == Long.class )
									dest_array.add(sub_src);
								else if( c == short.class || c == Short.class )
									dest_array.add(sub_src);
								else if( c == byte.class || c == Byte.class )
									dest_array.add(sub_src);
								else if( c == char.class || c == Character.class )
									dest_array.add(sub_src);
								else if( c == double.class || c == Double.class )
									dest_array.add(sub_src);
								else if( c == float.class || c == Float.class )
									dest_array.add(sub_src);
								// 支持的对象类型也需要复制
								else if( c == String.class ){
									dest_array.add(sub_src);
								}else{
									Object sub_dest = c.getDeclaredConstructor().newInstance();
									copyFields( sub_src, sub_dest );
									if( sub_src instanceof AlterFieldObject ){
										BasePacket.copySelectField( (AlterFieldObject)sub_src, (AlterFieldObject)sub_dest );
									}
									dest_array.add(sub_dest);
								}
							}
						}else if( field instanceof AlterFieldObject ){
							// The dest alternative object must already exist. Its plain fields are
							// copied first, and then the selection is copied separately.
							AlterFieldObject src_alter = (AlterFieldObject)field;
							AlterFieldObject dest_alter = (AlterFieldObject)f.get(dest);
							copyFields(src_alter, dest_alter);
							// 最重要的字段任然要注意
							BasePacket.copySelectField(src_alter, dest_alter);
						}else{
							// Any other object is copied deeply: a null in src clears dest's
							// field, a missing dest object is created with the no-argument
							// constructor, and then the fields are copied recursively.
							Object srcObj = f.get(src);
							if( srcObj == null ){
								f.set(dest, null);
							}else{
								// dest 中对象为空时新建一个
								Object destObj = f.get(dest);
								if( destObj == null ){
									destObj = srcObj.getClass().getDeclaredConstructor().newInstance();
									f.set(dest, destObj);
								}
								copyFields( srcObj, destObj );
							}
						}
					}
				}
			} catch (IllegalAccessException e) {
				// Reflection failures are reported through FLog.assertException and not rethrown,
				// so dest may be left partly copied.
				FLog.assertException(e);
			} catch (InstantiationException e) {
				FLog.assertException(e);
			} catch (NoSuchMethodException e) {
				FLog.assertException(e);
			} catch (InvocationTargetException e) {
				FLog.assertException(e);
			} 
		}
}
