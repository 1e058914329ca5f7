/*
 * Static helpers that build new arrays from existing ones, run equals-based set operations with
 * nested loops, cut arrays into chunks and sort in place. Result arrays are created with
 * Array.newInstance from a caller-supplied class, so they carry a real runtime element type rather
 * than Object[]. Most methods copy into a fresh ArrayList or array and leave their inputs
 * untouched; only the sort overloads reorder the caller's array. The reflective sort looks up a
 * field or no-arg method by name and compares its values per type.
 */
package share.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import share.util.intf.ICompare;
import share.util.intf.IFilter;
import share.util.intf.IFilterMapper;
import share.util.intf.IMapper;
import share.util.intf.ISort;
import share.util.intf.MapResult;

/**
 * 关于数组的工具函数都放在这里，这些函数的参数以及一些important的变量有些是array有些是list，容易混淆。<br/>
 * 所以命名规则如下：<br/>
 * 得到元素类型尽量能用 getElementType 函数或者逻辑上接近这个函数的,<br/>
 * 总得来说基本上用Array更多一些,但是为了方便操作,很多地方需要List,提供toList和toArray函数完成相互转换.
 */
public class ArrayUtil {
	
	/**
	 * Every element goes through Class.cast, so one that is not a destType instance throws
	 * ClassCastException. Null elements pass through unchanged, and a null array returns null.
	 */
	@SuppressWarnings("unchecked")
	public static<Src, Dest> Dest[] castTo(Class<Dest> destType, Src[] arrSrc){
		if(arrSrc == null) return null;
		int len = arrSrc.length;
		Object[] arrDest = (Object[]) Array.newInstance(destType, len);
		for(int i=0;i<len;i++){
			arrDest[i] = destType.cast(arrSrc[i]);
		}
		return (Dest[]) arrDest;
	}
	
	/**
	 * Two passes: the first sums the lengths to size the result, the second copies each array at a
	 * running offset. For lengths 2 and 3 the total is 5 and the second array lands at index 2. A
	 * null inner array throws NullPointerException.
	 */
	@SafeVarargs
	@SuppressWarnings("unchecked")
	public static <E> E[] concate(Class<E> eleType,E[] ...arrs){
		int totalLength = 0;
		for(int i=0;i<arrs.length;i++){
			E[] arr = arrs[i];
			totalLength+=arr.length;
		}
		Object[] ret = (Object[]) Array.newInstance(eleType, totalLength);
		int startIndex = 0;
		for(int i=0;i<arrs.length;i++){
			E[] arr = arrs[i];
			System.arraycopy(arr, 0, ret, startIndex, arr.length);
			startIndex+=arrs[i].length;
		}
		return (E[])ret;
	}
	
	/**
	 * Keeps each arr1 element with no equal element in arr2, preserving order and duplicates, so
	 * [a,b,a] minus [b] gives [a,a]. A null element in arr1 throws on equals.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E[] diff(E[] arr1,E[] arr2,Class<E> eleType){
		ArrayList<E> list = new ArrayList<E>();
		L1: for(E element1:arr1){
			for(E element2:arr2){
				if(element1.equals(element2)) continue L1;
			}
			list.add(element1);
		}
		return list.toArray((E[]) Array.newInstance(eleType, list.size()));
	}
	
	/**
	 * Keeps the elements for which isOK is true, in their original order.
	 */
	public static <E> E[] filter(E[] arr, IFilter<E> filter, Class<E> eleType) {
		ArrayList<E> list = new ArrayList<E>();
		for(int i=0;i<arr.length;i++) {
			E orig = arr[i]; 
			if(filter.isOK(orig)){
				list.add(orig);
			}
		}
		return toArray(eleType, list);
	}
	
	/**
	 * Returns null when arr is not an array.
	 */
	public static Class<?> getElementType(Object arr){
		return arr.getClass().getComponentType();
	}
	
	/**
	 * continue L1 stops at the first match, so duplicates in arr2 add nothing, but duplicates in
	 * arr are kept: [1,2,2] with [2,2] gives [2,2].
	 */
	public static int[] interset(int[] arr, int[] arr2) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		L1: for(int item:arr) {
			for(int item2:arr2) {
				if(item == item2) {
					list.add(item);
					continue L1;
				}
			}
		}
		int[] ret = new int[list.size()];
		for(int i=0;i<ret.length;i++) {
			ret[i] = list.get(i);
		}
		return ret;
	}
	
	/**
	 * Maps each element to an array, dropping the elements whose mapping failed.
	 */
	@SuppressWarnings("unchecked")
	public static <A, B> B[] map(A[] arr, IFilterMapper<A, B> mapper, Class<B> classB) {
		if(arr == null) return null;
		ArrayList<B> list = new ArrayList<B>();
		for(A item:arr) {
			MapResult<B> result = mapper.map(item);
			// Failed mappings are skipped, so the result can be shorter than arr.
			if(!result.isFail()) {
				list.add(result.getResult());
			}
		}
		return toArray(classB, list);
	}
	
	/**
	 * different from {@link #map(Object[], IFilterMapper, Class)}, (转化前/后)尺寸是一样的
	 */
	@SuppressWarnings("unchecked")
	public static <A, B> B[] map2(A[] arr, IMapper<A, B> mapper, Class<B> classB) {
		if(arr == null) return null;
		int size = arr.length;
		Object[] dest = (Object[]) Array.newInstance(classB, size);
		for(int i=0;i<size;i++) {
			// Each result is stored into an array of runtime type classB, so a mapper result of
			// another type throws ArrayStoreException.
			dest[i] = mapper.map(arr[i]);
		}
		return (B[]) dest;
	}
	
	@SuppressWarnings("unchecked")
	public static <E> E[] reverse(Class<E> classE, E[] arr) {
		if(arr == null) return null;
		int len = arr.length;
		Object[] ret = (Object[]) Array.newInstance(classE, len);
		for(int i=0;i<len;i++) {
			// Index i takes the mirrored element: for length 3, ret[0]=arr[2] and ret[2]=arr[0].
			ret[i] = arr[len-i-1];
		}
		return (E[]) ret;
	}
	
	/**
	 * Sorts arr in place by delegating each comparison to compare; Arrays.sort on objects is
	 * stable, so elements that compare equal keep their order.
	 */
	public static <E> void sort(E[] arr,final ICompare<E> compare) {
		Arrays.sort(arr, new Comparator<E>() {
			@Override
			public int compare(E o1, E o2) {
			    return compare.compare(o1, o2);
			}
			@Override
			public boolean equals(Object obj) {
			      return obj==this;
			}
		});
	}
	
	/**
	 * Splits the array into chunks of splitLength; the last chunk holds the remainder.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E[][] split(E[] origs,int splitLength) {
		// The chunk count is rounded up. Length 7 with splitLength 3 gives 2 full chunks plus 1
		// for the leftover, so the chunks are [0,3), [3,6) and [6,7). An empty array gives no
		// chunks, and splitLength 0 throws ArithmeticException.
		int origLength = origs.length;
		int halfCnt = origLength/splitLength;
		int leave = origLength%splitLength;
		if(leave >0) halfCnt++;
		// Using the input array's class as the component type makes the outer array a genuine
		// E[][].
		E[][] ret = (E[][]) Array.newInstance(origs.getClass(), halfCnt);
		for(int i=0;i<halfCnt;i++) {
			int startInOrig = i * splitLength;
			// Only the last chunk can be short, and only when there is a remainder. With length 6
			// and splitLength 3, leave is 0, so the last chunk keeps the full length.
			ret[i] = Arrays.copyOfRange(origs, startInOrig, startInOrig+ (i==halfCnt-1? leave>0?leave:splitLength:splitLength));
		}
		return ret;
	}
	
	public static <E> E[] toArray(Class<? extends E>classE, ArrayList<E> list ){
		// The target array is created at exactly list.size(), so toArray fills it and returns that
		// same array.
		return list.toArray((E[]) Array.newInstance(classE, list.size()));
	}
	
	public static <E> ArrayList<E> toList(E[] arr){
		ArrayList<E> list = new ArrayList<E>();
		// A null arr throws NullPointerException.
		for(E item:arr) {
			list.add(item);
		}
		return list;
	}
	
	public static String toString(int[] arr,String split) {
		// A null array yields an empty string rather than throwing.
		if(arr == null) return "";
		StringBuilder ret = new StringBuilder();
		for(int i=0;i<arr.length;i++) {
			// The separator goes only between elements: [1,2,3] with "," gives "1,2,3".
			if(i!=arr.length-1) {
				ret.append(arr[i]+split);
			}else {
				ret.append(arr[i]);
			}
		}
		return ret.toString();
	}
	
	@SuppressWarnings("unchecked")	
	public static<E> E[] union(E[] arr1,E[] arr2,Class<E> classE){
		ArrayList<E> trunk = new ArrayList<E>();
		for(E obj:arr1) {
			trunk.add(obj);
		}
		for(E obj:arr2) {
			if(trunk.indexOf(obj)>=0) continue;
			trunk.add(obj);
		}
		return trunk.toArray((E[]) Array.newInstance(classE, trunk.size()));
	}
	
	public static <E> void sort(E[] arr,final ISort<E> sortable) {
		Arrays.sort(arr,new Comparator<E>(){
			@Override
			public int compare(E e1, E e2) {
				return sortable.compare(e1, e2);
			}
			@Override
			public boolean equals(Object obj) {
				return obj == this;
			}
		});
	}
	
	/**
	 * For each pair, the comparator first looks for a declared field named methodOrField on e1's
	 * class and, when none exists, a declared no-arg method with that name. Both lookups cover
	 * only that class, not its superclasses, and are repeated on every comparison. Any lookup,
	 * access or invocation failure makes the pair compare as equal.
	 */
	public static void sort(final Object[] arr,final String methodOrField, final boolean increase) {
		Arrays.sort(arr, new Comparator<Object>() {
			public int compareByMethod(Object e1, Object e2) {
			      try {
			    	  Method method = e1.getClass().getDeclaredMethod(methodOrField);
			    	  method.setAccessible(true);
			    	  Class<?> returnType = method.getReturnType();
			    	  Object r1 = method.invoke(e1);
			    	  Object r2 = method.invoke(e2);
			    	  // Dispatch follows the method's declared return type, and invoke returns
			    	  // boxed values, which are unboxed here.
			    	  if(returnType == int.class){
				    	  int i1 = (Integer) r1;
				    	  int i2 = (Integer) r2;
				    	  return increase? Integer.compare(i1, i2): Integer.compare(i2, i1);
			    	  }else if(returnType == long.class){
				    	  long l1 = (Long) r1;
				    	  long l2 = (Long) r2;
				    	  // Longs are compared with relational operators, since subtracting them
				    	  // and narrowing to int could flip the sign.
				    	  int ret = l1>l2? 1 : l1==l2 ? 0 : -1;
				    	  return increase? ret : -ret;
			    	  }else if(returnType == boolean.class){
			    		  boolean b1 = (Boolean) r1; 
			    		  boolean b2 = (Boolean) r2;
			    		  // In increasing order false sorts before true.
			    		  if(b1 && b2 || (!b1 && !b2)){
			    			  return 0;
			    		  }else if(!b1 && b2){
			    			  return increase? -1 : 1;
			    		  }else if(b1 && !b2){
			    			  return increase? 1 : -1;
			    		  }else{
			    			  return 0;
			    		  }
			    	  }else if(returnType == byte.class){
			    		  byte b1 = (Byte) r1;
			    		  byte b2 = (Byte) r2;
			    		  // Byte, char and short differences always fit in an int, so subtraction
			    		  // here cannot overflow.
			    		  return increase? b1-b2: b2-b1;
			    	  }else if(returnType == char.class){
			    		  char c1 = (Character) r1;
			    		  char c2 = (Character) r2;
			    		  return increase? c1-c2: c2-c1;
			    	  }else if(returnType == double.class){
			    		  double d1 = (Double) r1;
			    		  double d2 = (Double) r2;
			    		  int ret = d1>d2? 1 : d1==d2 ? 0 : -1;
			    		  return increase? ret : -ret;
			    	  }else if(returnType == float.class){
			    		  float f1 = (Float) r1;
			    		  float f2 = (Float) r2;
			    		  int ret = f1>f2? 1 : f1==f2 ? 0 : -1;
			    		  return increase? ret : -ret;
			    	  }else if(returnType == short.class){
			    		  short s1 = (Short) r1;
			    		  short s2 = (Short) r2;
			    		  return increase? s1-s2: s2-s1;
			    	  }else{
				    	  if(r1 instanceof Comparable<?>) {
				    		  Comparable result1 = (Comparable<?>) r1;
				    		  // Any other return type is compared through Comparable; decreasing
				    		  // order swaps the receiver, calling r2.compareTo(r1).
				    		  int compare = increase? result1.compareTo(r2) : ((Comparable)r2).compareTo(r1);
				    		  return compare;
				    	  }
			    	  }
			    	  // Reached only when a reference-typed result is not Comparable; the pair
			    	  // then compares as 0.
			    	  System.out.println("ListUtil.sort error, method return not Comparable, method="+methodOrField);
			      } catch (NoSuchMethodException e) {
					System.out.println("NoSuchMethodException="+e.getMessage());
				  } catch (InvocationTargetException e) {
					System.out.println("InvocationTargetException="+e.getMessage());
				  } catch (IllegalAccessException e) {
					System.out.println("IllegalAccessException="+e.getMessage());
			      }
			      return 0;
			}
			@Override
			public int compare(Object e1, Object e2) {
				try {
					// The field is resolved from e1's class and then read from e2 as well, so both
					// elements are expected to share that class.
					Class<? extends Object> cls = e1.getClass();
					Field field = null;
					try {
						field = cls.getDeclaredField(methodOrField);
						field.setAccessible(true);
					} catch (NoSuchFieldException e) {
						// Having no field of that name is the signal to compare by a method
						// instead.
						return compareByMethod(e1, e2);
					}
					Class<?> type = field.getType();
					if(type == int.class){
						int i1 = field.getInt(e1);
						int i2 = field.getInt(e2);
						return increase? Integer.compare(i1, i2) : Integer.compare(i2, i1);
					} else if(type == long.class){
						long l1 = field.getLong(e1);
						long l2 = field.getLong(e2);
						int ret = l1>l2? 1 : l1==l2 ? 0 : -1;
						return increase? ret : -ret;
					} else if(type == boolean.class){
						boolean b1 = field.getBoolean(e1);
						boolean b2 = field.getBoolean(e2);
						if(!b1 && !b2) {
							return 0;
						}else if(b1 && b2){
							return 0;
						} else if(!b1 && b2) {
							return increase? -1 : 1;
						} else if(b1 && !b2) {
							return increase? 1 : -1;
						} else {
							return 0;
						}
					} else if(type == byte.class){
						byte b1 = field.getByte(e1);
						byte b2 = field.getByte(e2);
						return increase? b1-b2 : b2-b1;
					} else if(type == char.class){
						char c1 = field.getChar(e1);
						char c2 = field.getChar(e2);
						return increase? c1-c2 : c2-c1;
					} else if(type == double.class){
						double d1 = field.getDouble(e1);
						double d2 = field.getDouble(e2);
						int ret = d1>d2? 1 : d1==d2 ? 0 : -1;
						return increase? ret : -ret;
					} else if(type == float.class){
						float f1 = field.getFloat(e1);
						float f2 = field.getFloat(e2);
						int ret = f1>f2? 1 : f1==f2 ? 0 : -1;
						return increase? ret : -ret;
					} else if(type == short.class){
						short s1 = field.getShort(e1);
						short s2 = field.getShort(e2);
						return increase? s1-s2 : s2-s1;
					}else{
						// Reference-typed fields are read with get and compared the same way as
						// method results.
						Object result1 = field.get(e1);
						Object result2 = field.get(e2);
						if(result1 instanceof Comparable<?>) {
				    		  Comparable comparable1 = (Comparable<?>) result1;
				    		  int ret = increase? comparable1.compareTo(result2) : ((Comparable)result2).compareTo(result1);
				    		  return ret;
				    	} else{
				    		System.out.println("ListUtil.sort error, field not Comparable, field="+methodOrField);
				    	}
					}
				} catch (IllegalAccessException e) {
					// impossible
				}
				// Reached when a field value is not Comparable or the read fails; the pair counts
				// as equal.
				return 0;
			}
			@Override
			public boolean equals(Object obj) {
			   return obj == this;
			}
		});
	}
	
	@SuppressWarnings("unchecked")	
	public static<E> E[] interset(E[] arr1,E[] arr2,Class<E> classE){
		ArrayList<E> trunk = new ArrayList<E>();
		for(E obj:arr1) {
			for(E obj2:arr2) {
				if(obj.equals(obj2)) {
					trunk.add(obj);
					break;
				}
			}
		}
		return trunk.toArray((E[]) Array.newInstance(classE, trunk.size()));
	}
	
	public static byte[][] split(byte[] initBytes,int splitLength) {
		// Same rounding as the generic split: 10 bytes with splitLength 4 give 3 chunks of 4, 4
		// and 2 bytes.
		int keysRequired = initBytes.length / splitLength;
		int extraKeyLength = initBytes.length%splitLength;
		if(extraKeyLength >0) {
			keysRequired++;
		}
		byte[][] keys = new byte[keysRequired][];
		for(int i=0;i<keysRequired;i++) {
			int cpStart = i*splitLength;
			keys[i] = Arrays.copyOfRange(initBytes, cpStart, cpStart+(i==keysRequired-1? (extraKeyLength>0?extraKeyLength:splitLength):splitLength));
		}
		return keys;
	}
	
}
