/*
 * Converts between Java primitives and byte arrays in an explicit byte order or in the machine's
 * native order. Every overload without a boolean flag asks isBigEndian() for the host order, so
 * its bytes differ between big- and little-endian machines. Reads gather the bytes
 * most-significant first and join them with composeInt or composeLong. Writes split a value with
 * right shifts. float and double go through their raw int and long bit patterns. No bounds are
 * checked, so an offset too close to the array end throws ArrayIndexOutOfBoundsException.
 */
package share.util;

import java.nio.ByteOrder;

public class BitsUtil {
	/**
	 * Reads two bytes at offset and offset+1, naming b1 the high byte and b0 the low byte for the
	 * chosen order. For {0x12, 0x34}, big-endian gives 0x1234 and little-endian gives 0x3412.
	 */
	public static char readChar(byte[] p, int offset, boolean isBigEndian) {
	    byte b0, b1; 
		if (isBigEndian) {
	      b1 = p[offset]; 
	      b0 = p[offset + 1]; 
	    } else {
	      b1 = p[offset + 1]; 
	      b0 = p[offset];
	    } 
	    // Precedence makes b0 & 0xFF bind before the OR, which keeps a negative low byte from
	    // sign-extending over the high byte; the sign bits of b1 above bit 15 are dropped by the
	    // char cast.
	    return (char)((b1 << 8) | b0 & 0xFF);
	  }
	  
	/**
	 * Treats the byte at offset+3 as most significant, so {0x78, 0x56, 0x34, 0x12} yields
	 * 0x12345678.
	 */
	public static int readIntLE(byte[] p, int offset) { 
	    byte b3, b2, b1, b0; 
	    b3 = p[offset + 3]; 
	    b2 = p[offset + 2]; 
	    b1 = p[offset + 1];
	    b0 = p[offset];
	    return composeInt(b3, b2, b1, b0); 
	}

	public static char bytes2Char(byte[] b, int offset, boolean isBigEndian) { 
	    return readChar(b, offset, isBigEndian); 
	}

	/**
	 * Like bytes2Float(byte[], boolean), this overload always decodes from index 0 of the array.
	 */
	public static double bytes2Double(byte[] b, boolean isBigEndian) { 
	    double d; 
	    if (isBigEndian) {
	    	d = Double.longBitsToDouble(readLongBE(b, 0));
	    } else {
	    	d = Double.longBitsToDouble(readLongLE(b, 0));
	    }
	    return d;
	}
	
	public static float bytes2Float(byte[] b, boolean isBigEndian) {
	    float f; 
	    if (isBigEndian) {
	    	f = Float.intBitsToFloat(readIntBE(b, 0));
	    } else {
	    	f = Float.intBitsToFloat(readIntLE(b, 0));
	    } 
	    return f; 
	}

	public static int bytes2Int(byte[] b, int offset, boolean isBigEndian) {
	    int i; 
	    if (isBigEndian) { 
	    	i = readIntBE(b, offset); 
	    } else {
	    	i = readIntLE(b, offset); 
	    } 
	    return i; 
	}

	public static long bytes2Long(byte[] b, int offset, boolean isBigEndian) { 
	    long l; 
	    if (isBigEndian) {
	    	l = readLongBE(b, offset); 
	    } else{
	    	l = readLongLE(b, offset);
	    }
	    return l; 
	}
	
	public static short bytes2Short(byte[] b, int offset, boolean isBigEndian) {
	    return readShort(b, offset, isBigEndian); 
	}
	
	/**
	 * Uses the host byte order, so the same four bytes decode to different ints on big- and
	 * little-endian machines.
	 */
	public static int bytes2Int(byte[] b, int offset) {
	
	    int i; 
	    if (isBigEndian()) {
	    	i = readIntBE(b, offset);
	    }else {
	    	i = readIntLE(b, offset);
	    } 
	    return i; 
	}

	public static long bytes2Long(byte[] b, int offset) {

	    long l; 
	    if (isBigEndian()) {
	    	l = readLongBE(b, offset); 
	    } else {
	    	l = readLongLE(b, offset); 
	    }
	    return l; 
	}

	public static short bytes2Short(byte[] b, int offset) {
	    return readShort(b, offset, isBigEndian()); 
	}

	/**
	 * Byte at offset is most significant, byte at offset+7 least; needs eight bytes from offset.
	 */
	public static long readLongBE(byte[] p, int offset) {
	
	    byte b7, b6, b5, b4, b3, b2, b1, b0; 
	    b7 = p[offset]; 
	    b6 = p[offset + 1]; 
	    b5 = p[offset + 2];
	    b4 = p[offset + 3]; 
	    b3 = p[offset + 4];
	    b2 = p[offset + 5]; 
	    b1 = p[offset + 6];
	    b0 = p[offset + 7]; 
	    return composeLong(b7, b6, b5, b4, b3, b2, b1, b0); 
	}
	
	public static byte[] char2Bytes(char c, boolean isBigEndian) {

	    byte[] b = new byte[2]; 
	    writeChar(b, 0, c, isBigEndian); 
	    return b; 
	}
	
	/**
	 * Mirror of readLongBE: byte at offset+7 is most significant and byte at offset least.
	 */
	public static long readLongLE(byte[] p, int offset) { 

	    byte b7, b6, b5, b4, b3, b2, b1, b0; 
	    b7 = p[offset + 7]; 
	    b6 = p[offset + 6]; 
	    b5 = p[offset + 5];
	    b4 = p[offset + 4]; 
	    b3 = p[offset + 3];
	    b2 = p[offset + 2]; 
	    b1 = p[offset + 1];
	    b0 = p[offset]; 
	    return composeLong(b7, b6, b5, b4, b3, b2, b1, b0); 
	  }

	/**
	 * doubleToRawLongBits keeps NaN payload bits as they are, so a NaN survives the round trip
	 * through bytes2Double bit for bit.
	 */
	public static byte[] double2Bytes(double d, boolean isBigEndian) {
	    byte[] b = new byte[8]; 
	    if (isBigEndian) {
	    	writeLongBE(b, 0, Double.doubleToRawLongBits(d));
	    }else { 
	    	writeLongLE(b, 0, Double.doubleToRawLongBits(d));
	    } 
	    return b; 
	}
	
	public static byte[] float2Bytes(float value, boolean isBigEndian) {
	    byte[] b = new byte[4]; 
	    if (isBigEndian) { 
	    	writeIntBE(b, 0, Float.floatToRawIntBits(value));
	    } else {
	    	writeIntLE(b, 0, Float.floatToRawIntBits(value));
	    } 
	    return b; 
	}
	
	public static byte[] int2Bytes(int value, boolean isBigEndian) {
	    byte[] b = new byte[4]; 
	    if (isBigEndian) {
	    	writeIntBE(b, 0, value); 
	    }else {
	    	writeIntLE(b, 0, value);
	    }
	    return b;
	}

	/**
	 * True only when the JVM reports big-endian native order; on common x86-64 hardware this is
	 * false and the no-flag overloads write little-endian.
	 */
	public static boolean isBigEndian ()
	{
		return ( ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN );
	}
	
	public static byte[] long2Bytes(long value, boolean isBigEndian) {
	
	    byte[] b = new byte[8]; 
	    if (isBigEndian) {
	    	writeLongBE(b, 0, value); 
	    }else {
	    	writeLongLE(b, 0, value); 
	    }
	    return b; 
	}
	
	/**
	 * Writes into the caller's array in native order, overwriting offset through offset+7.
	 */
	public static void putLong(byte[] b, int offset, long value) {

	    if (isBigEndian()) {
	    	writeLongBE(b, offset, value); 
		    }else {
		    	writeLongLE(b, offset, value); 
		    }
	  }

	public static byte[] short2Bytes(short s, boolean isBigEndian) {
	
	    byte[] b = new byte[2]; 
	    writeShort(b, 0, s, isBigEndian); 
	    return b; 
	}
	
	public static char bytes2Char(byte[] b, boolean isBigEndian) {
	    return readChar(b, 0, isBigEndian); 
	}

	public static int bytes2Int(byte[] b, boolean isBigEndian) {
	
	    int i; 
	    if (isBigEndian){
	    	i = readIntBE(b, 0); 
	    }
	    else {
	    	i = readIntLE(b, 0); 
	  	}
	    return i;
	}
	
	public static long bytes2Long(byte[] b, boolean isBigEndian) {

	    long l; 
	    if (isBigEndian) {
	    	l = readLongBE(b, 0); 
	    }
	    else {
	    	l = readLongLE(b, 0); 
	    }
	    return l; 
	}
	
	public static short bytes2Short(byte[] b, boolean isBigEndian) {
	    return readShort(b, 0, isBigEndian); 
	}
	
	public static char bytes2Char(byte[] b, int offset) {
	    return readChar(b, offset, isBigEndian()); 
	  }
	  
	public static double bytes2Double(byte[] b, int offset) {
	  double d; 
	  if (isBigEndian()) {
		  d = Double.longBitsToDouble(readLongBE(b, offset)); 
	  }	  else {
		  d = Double.longBitsToDouble(readLongLE(b, offset)); 
	  }
	  return d;
	}
	  
	public static float bytes2Float(byte[] b, int offset) {

		float f; 
	    if (isBigEndian()) {
	      f = Float.intBitsToFloat(readIntBE(b, offset));
	    } else {
	      f = Float.intBitsToFloat(readIntLE(b, offset));
	    }
	    return f; 
	  }

	public static byte[] char2Bytes(char c) {

	    byte[] b = new byte[2]; 
	    writeChar(b, 0, c, isBigEndian()); 
	    return b; 
	}

	public static byte[] short2Bytes(short s) {

	    byte[] b = new byte[2]; 
	    writeShort(b, 0, s, isBigEndian()); 
	    return b; 
	}

	public static byte[] double2Bytes(double d) {
	    byte[] b = new byte[8]; 
	    if (isBigEndian()) {
	    	writeLongBE(b, 0, Double.doubleToRawLongBits(d));
	    } else { 
	    	writeLongLE(b, 0, Double.doubleToRawLongBits(d));
	    } 
	    return b; 
	}

	public static byte[] float2Bytes(float value) {
	    byte[] b = new byte[4]; 
	    if (isBigEndian()) { 
	    	writeIntBE(b, 0, Float.floatToRawIntBits(value));
	    } else {
	    	writeIntLE(b, 0, Float.floatToRawIntBits(value));
	    } 
	    return b; 
	}
	
	public static int readIntBE(byte[] p, int offset) { 
	    byte b3, b2, b1, b0; 
	    b3 = p[offset]; 
	    b2 = p[offset + 1]; 
	    b1 = p[offset + 2];
	    b0 = p[offset + 3]; 
	    return composeInt(b3, b2, b1, b0); 
	}
	
	public static byte[] int2Bytes(int value) {

	    byte[] b = new byte[4]; 
	    if (isBigEndian()) {
	    	writeIntBE(b, 0, value);
	    } else {
	    	writeIntLE(b, 0, value);
	    }
	    return b;
	    }
	  
	/**
	 * Delegates to putLong, so the layout follows the host order like the other no-flag overloads.
	 */
	public static byte[] long2Bytes(long value) {

	    byte[] b = new byte[8]; 
	    putLong(b, 0, value); 
	    return b; 
	}

	/**
	 * Same byte selection as readChar, but the result is signed: big-endian {0xFF, 0xFE} gives
	 * (short)0xFFFE, which is -2.
	 */
	public static short readShort(byte[] p, int offset, boolean isBigEndian) { 
	    byte b1, b0; 
		if (isBigEndian) {
	      b1 = p[offset]; 
	      b0 = p[offset + 1]; 
	    } else {
	      b1 = p[offset + 1]; 
	      b0 = p[offset];
	    } 
	    return (short)((b1 << 8) | b0 & 0xFF);
	  }
	
	public static void writeChar(byte[] p, int offset, char c, boolean isBigEndian) {

		if (isBigEndian) { 
			// The shift amount '\b' is a char literal whose value is 8, so this stores the high
			// byte of c.
			p[offset] = (byte)(c >> '\b');
			p[offset + 1] = (byte)c;
		}else {
			p[offset] = (byte)c;
			p[offset + 1] = (byte)(c >> '\b');
	    } 
	}

	/**
	 * Stores the least significant byte at offset and the most significant at offset+3; readIntLE
	 * reverses this.
	 */
	public static void writeIntLE(byte[] p, int offset, int i) {

		p[offset + 3] = (byte)(i >> 24); 
	    p[offset + 2] = (byte)(i >> 16); 
	    p[offset + 1] = (byte)(i >> 8); 
	    p[offset] = (byte)i; 
	  }

	public static void writeIntBE(byte[] p, int offset, int i) {

	    p[offset] = (byte)(i >> 24); 
	    p[offset + 1] = (byte)(i >> 16); 
	    p[offset + 2] = (byte)(i >> 8); 
	    p[offset + 3] = (byte)i; 
	}
	
	public static void writeLongBE(byte[] p, int offset, long l) {

	    // The (int) cast before (byte) does not change the result; only the low eight bits of each
	    // shifted value are kept.
	    p[offset] = (byte)(int)(l >> 56); 
	    p[offset + 1] = (byte)(int)(l >> 48); 
	    p[offset + 2] = (byte)(int)(l >> 40); 
	    p[offset + 3] = (byte)(int)(l >> 32);
 
	    p[offset + 4] = (byte)(int)(l >> 24); 
	    p[offset + 5] = (byte)(int)(l >> 16); 
	    p[offset + 6] = (byte)(int)(l >> 8); 
	    p[offset + 7] = (byte)(int)l; 
	  }
	
	public static void writeLongLE(byte[] p, int offset, long l) {
	    
		p[offset + 7] = (byte)(int)(l >> 56); 
	    p[offset + 6] = (byte)(int)(l >> 48); 
	    p[offset + 5] = (byte)(int)(l >> 40); 
	    p[offset + 4] = (byte)(int)(l >> 32);

	    p[offset + 3] = (byte)(int)(l >> 24); 
	    p[offset + 2] = (byte)(int)(l >> 16); 
	    p[offset + 1] = (byte)(int)(l >> 8); 
	    p[offset] = (byte)(int)l;
	}
	  
	  /**
	   * The byte cast keeps the low eight bits, so a negative short such as -2 writes 0xFF, 0xFE
	   * in big-endian order.
	   */
	  public static void writeShort(byte[] p, int offset, short s, boolean isBigEndian) { 
	   
		  if (isBigEndian) {
			p[offset] = (byte)(s >> 8); 
		    p[offset + 1] = (byte)s; 
		  }
		  else {
	      p[offset] = (byte)s; 
	      p[offset + 1] = (byte)(s >> 8); 
		  } 
	  }
	  
	  /**
	   * b3 needs no mask because any sign extension is shifted past bit 31; the lower three bytes
	   * are masked so that, for example, (byte)0x80 in b2 adds 0x00800000 instead of setting bits
	   * 23–31.
	   */
	  public static int composeInt(byte b3, byte b2, byte b1, byte b0) { 
	    return b3 << 24 | (b2 & 0xFF) << 16 | (b1 & 0xFF) << 8 | b0 & 0xFF; 
	  } 
	  
	  public static long composeLong(byte b7, byte b6, byte b5, byte b4, byte b3, byte b2, byte b1, byte b0) {
	
	    // As in composeInt, only b7 is left unmasked; its cast to long then shift by 56 places its
	    // sign in bit 63, and the masks with 0xFFL stop the other bytes from sign-extending.
	    return (long) b7 << 56L | (b6 & 0xFFL) << 48L | (b5 & 0xFFL) << 40L | (b4 & 0xFFL) << 32L | (b3 & 0xFFL) << 24L | (b2 & 0xFFL) << 16L | (b1 & 0xFFL) << 8L | b0 & 0xFFL; 
	  }
}
