/*
 * Offers helpers for byte arrays: joining, slicing, comparing and searching them, hex text in both
 * directions, bit fields counted from the most significant bit of byte 0, and big-endian int and
 * long packing. Objects go through Java serialization. writeObject frames each object as a 4-byte
 * big-endian length (getBytes(int)) followed by the serialized bytes, and readObject(InputStream,
 * boolean) reads that frame back through readBytes and bytes2Object. Stream methods pass any
 * Throwable up unchecked through sneakyThrow. Other helpers log through FLogger or FLog and return
 * null or an empty array.
 */
package share.util;

import strings.StringBuilderUtil;
import strings.StringUtil2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

import share.log.FLog;
import share.log.FLogger;

public class ByteUtil {

	/**
	 * Byte陣列 轉換成 物件
	 */
	public static Object bytes2Object(byte[] baByte) {
		// Read or class-lookup failures are logged and turned into null, so a null result cannot
		// be told apart from a serialized null.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(baByte);
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			FLogger.getLogger(ByteUtil.class).assertFalse("bytes2Object");
			return null;
		} catch (IOException e) {
			FLogger.getLogger(ByteUtil.class).assertFalse("bytes2Object");
			return null;
		}
	}

	/**
	 * 將多個Byte陣列合併為一個陣列
	 */
	public static byte[] concate(byte[]... bs) {
		// Two passes: the first sums the lengths to size the result exactly, the second copies
		// each array at the running offset; every element of bs must be non-null.
		int len = 0;
		for (int i = 0; i < bs.length; i++) {
			len += bs[i].length;
		}

		byte[] totalBytes = new byte[len];

		len = 0;
		for (int i = 0; i < bs.length; i++) {
			byte tmpBytes[] = bs[i];
			System.arraycopy(tmpBytes, 0, totalBytes, len, tmpBytes.length);
			len += bs[i].length;
		}
		return totalBytes;
	}

	/**
	 * Byte陣列合併
	 * 
	 * @param left
	 *            合併前的陣列
	 * @param right
	 *            合併的陣列
	 */
	public static byte[] concateBytes(byte[] left, int leftStart, int leftLength, byte[] right, int rightStart,
			int rightLength) {
		// 若參數未宣告，須修正空值狀態
		if (left == null)
			left = new byte[0];
		// A null side is treated as empty, so only its start and length values still matter.
		if (right == null)
			right = new byte[0];

		// 修正接收長度資料錯誤產生的空間(超過陣列)
		if (left.length < leftStart + leftLength)
			leftLength = left.length - leftStart;

		// Lengths running past the array end are cut back, for example a left of length 5 with
		// start 2 and length 10 keeps 3 bytes.
		if (right.length < rightStart + rightLength)
			rightLength = right.length - rightStart;

		byte[] desc = new byte[leftLength + rightLength];

		System.arraycopy(left, leftStart, desc, 0, leftLength);
		System.arraycopy(right, rightStart, desc, leftLength, rightLength);
		return desc;
	}

	/** 等同於 System.arraycopy */
	public static void copy(byte[] src, int srcPos, byte[] decodeBytes, int dstPos, int length) {
		System.arraycopy(src, srcPos, decodeBytes, dstPos, length);
	}

	public static boolean equals(byte[] a1, byte[] a2) {
		if (a1 == null && a2 == null)
			return true;

		if (a1 == null || a2 == null)
			return false;

		if (a1.length != a2.length)
			return false;
		for (int i = 0; i < a1.length; i++) {
			if (a1[i] != a2[i])
				return false;
		}
		return true;

	}

	/**
	 * Expects exactly two hex digits per byte; an odd length or any pair Integer.parseInt rejects
	 * returns null instead of a partial array.
	 */
	public static byte[] fromByteString(String value) {
		int len = value.length();
		if (len % 2 != 0)
			return null;
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len;) {
			try {
				int j = Integer.parseInt(value.substring(i, i + 2), 16);
				data[i / 2] = (byte) j;

				i += 2;
			} catch ( NumberFormatException e ) {
				return null;
			}

		}

		return data;
	}

	public static byte[] fromHex(String number) {
		try {
			// BigInteger may add a leading sign byte or drop leading zero bytes, so the low bytes
			// are copied right-aligned into an array of (digits+1)/2 bytes: "0ff" gives {0x00,
			// 0xFF} and "ff" gives {0xFF}.
			BigInteger bi = new BigInteger(number, 16);
			byte[] raw = bi.toByteArray();
			byte[] out = new byte[(number.length() + 1) / 2];
			int n = Math.min(raw.length, out.length);
			System.arraycopy(raw, raw.length - n, out, out.length - n, n);
			return out;
		} catch ( NumberFormatException e ) {
			FLog.assertException(e);
			return new byte[0];
		}
	}

	public static int getBit(byte[] iBytes, int iOffsetBit) {

		// Bit 0 is the most significant bit of byte 0, so offset 10 reads mask 32 of byte 1.
		int iByteOffset = iOffsetBit / 8;
		byte bVal = iBytes[iByteOffset];
		int iBitsOffset = iOffsetBit % 8;

		switch ( iBitsOffset ) {
		case 0 :
			if ( (bVal & 128) > 0 )
				return 1;
			else
				return 0;
		case 1 :
			if ( (bVal & 64) > 0 )
				return 1;
			else
				return 0;
		case 2 :
			if ( (bVal & 32) > 0 )
				return 1;
			else
				return 0;
		case 3 :
			if ( (bVal & 16) > 0 )
				return 1;
			else
				return 0;
		case 4 :
			if ( (bVal & 8) > 0 )
				return 1;
			else
				return 0;
		case 5 :
			if ( (bVal & 4) > 0 )
				return 1;
			else
				return 0;
		case 6 :
			if ( (bVal & 2) > 0 )
				return 1;
			else
				return 0;
		case 7 :
			if ( (bVal & 1) > 0 )
				return 1;
			else
				return 0;
		default :
			return 0;
		}
	}

	public static int getBits(byte[] src, int bitStartAt, int bitCount) {
		int value = 0;
		// Builds the value most significant bit first: for byte 0xB0 (1011 0000), start 0 and
		// count 4 give 11.
		for ( int i = 0 ; i < bitCount ; i++ ) {
			value = (value << 1) + getBit(src, bitStartAt + i);
		}
		return value;
	}

	public static byte[] getBytes(byte[] src, int pos, int length) {
		// A position past the end gives an empty array and a length past the end is shortened; pos
		// equal to src.length also gives an empty array.
		if ( pos > src.length )
			return new byte[0];
		if ( pos + length > src.length )
			length = src.length - pos;
		byte[] v = new byte[length];
		System.arraycopy(src, pos, v, 0, length);
		return v;
	}

	public static int getInt(byte[] b) {
		return getInt(b, 0);
	}

	public static byte[] getIntBytes(int intValue) {
		return getBytes(intValue);

	}

	/** 將Byte陣列內的Bit資料取出(變形Int型別) */
	public static int getIntValue(byte[] data, int offset, int bytes) {
		// Reads the given number of bytes as an unsigned big-endian number, for example {0x01,
		// 0x02} over 2 bytes gives 258; past 4 bytes the earliest bytes shift out of the int.
		int value = 0;
		for ( int i = 0 ; i < bytes ; i++ )
			value = (value << 8) + (data[i + offset] & 255);
		return value;
	}

	public static long getLong(byte[] b) {
		return getLong(b, 0);
	}

	public static int indexOf(byte[] source, byte[] search) {
		return indexOf(source, 0, search);
	}

	public static String newString(byte[] b, String charsetName) {
		return newString(b, 0, b.length, charsetName);
	}

	/** 將物件轉換為Byte陣列 */
	public static byte[] object2Bytes(Object device) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(device);
			baos.flush();
			return baos.toByteArray();
		} catch ( IOException e ) {
			FLog.assertException(e);
			return null;
		}
	}

	/** 從InputStream尋找需要Length資料 */
	public static byte[] readBytes(InputStream is, int length) {
		return readBytes(is, length, false);
	}

	/**
	 * 從InputStream取出一個物件
	 */
	public static Object readObject(InputStream is) {
		return readObject(is, true);
	}

	/**
	 * Copies the stream in 8192-byte chunks until read returns -1, then closes the stream and
	 * returns everything read.
	 */
	public static byte[] readStream(InputStream is) {
		try {
			byte[] data = new byte[8192];

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			while ( true ) {
				/*
				 * Successive calls to read may block for more data but not for as
				 * long as it takes to fill the buffer
				 */
				int read;
				read = is.read(data);
				/* End of stream? */
				if ( read < 0 )
					break;

				/* Write read bytes */

				out.write(data, 0, read);
			}
			byte b[] = out.toByteArray();
			is.close();
			out.close();

			return b;
		} catch ( Throwable e ) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Writes the low nBits bits of nValue into iBytes starting at bit iOffsetBit, most significant
	 * bit first, using the same numbering as getBit.
	 */
	public static void setBits(byte[] iBytes, int iOffsetBit, int nBits, int nValue) {
		if ( nValue < 0 ) {
			FLogger.getLogger(ByteUtil.class).assertFalse("setBits nValue不能為負值");
			return;
		}

		// Doubles and sets the low bit once per extra bit, giving 2^nBits - 1 for nBits of 1 or
		// more (3 bits: 1, 3, 7); nBits of 0 or less leaves 1.
		int maxValue = 1;
		for ( int i = 1 ; i < nBits ; i++ ) {
			maxValue = maxValue * 2;
			maxValue = maxValue | 1;
		}

		if ( nValue > maxValue ) {
			FLogger.getLogger(ByteUtil.class).assertFalse(
			        "setBits nValue超過最大值，最大值=" + maxValue + "  nValue=" + nValue);
			return;
		}

		byte[] bData = getBytes(nValue);
		// Equals 32 - nBits, where the low nBits bits begin in the 4-byte big-endian form of
		// nValue; for nBits 3 and nValue 5 it reads bits 29 to 31, giving 1, 0, 1.
		int nBitsOffset = (3 * 8) + (8 - nBits);

		for ( int i = 0 ; i < nBits ; i++ ) {
			int bVal = getBit(bData, nBitsOffset + i);

			int bOffset = iOffsetBit + i;

			if ( bVal == 0 || bVal == 1 ) {

			} else {
				FLogger.getLogger(ByteUtil.class).assertFalse("setBit nValue 需為 0 或 1");
				continue;
			}

			// A negative target bit is logged and skipped alone, so the other bits of the value
			// are still written.
			if ( bOffset < 0 ) {
				FLogger.getLogger(ByteUtil.class).assertFalse("setBit nBitOffset 需 >= 0");
				continue;
			}

			int iByteOffset = bOffset / 8;
			byte Modify = iBytes[iByteOffset];
			int nModify = Modify & 0xff;
			int bits = bOffset % 8;

			if ( bVal == 1 ) {

				switch ( bits ) {
				case 0 :
					nModify = nModify | 128;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 1 :
					nModify = nModify | 64;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 2 :
					nModify = nModify | 32;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 3 :
					nModify = nModify | 16;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 4 :
					nModify = nModify | 8;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 5 :
					nModify = nModify | 4;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 6 :
					nModify = nModify | 2;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				case 7 :
					nModify = nModify | 1;
					iBytes[iByteOffset] = (byte) nModify;
					break;
				default :
					break;
				}
			} else {
				// Clears one bit with a mask that keeps the other seven; the sign extension of
				// Modify is dropped by the byte cast.
				switch ( bits ) {
				case 0 :
					iBytes[iByteOffset] = (byte) (Modify & 127);
					break;
				case 1 :
					iBytes[iByteOffset] = (byte) (Modify & 0xbf);
					break;
				case 2 :
					iBytes[iByteOffset] = (byte) (Modify & 0xdf);
					break;
				case 3 :
					iBytes[iByteOffset] = (byte) (Modify & 0xef);
					break;
				case 4 :
					iBytes[iByteOffset] = (byte) (Modify & 0xf7);
					break;
				case 5 :
					iBytes[iByteOffset] = (byte) (Modify & 0xfb);
					break;
				case 6 :
					iBytes[iByteOffset] = (byte) (Modify & 0xfd);
					break;
				case 7 :
					iBytes[iByteOffset] = (byte) (Modify & 0xfe);
					break;
				default :
					break;
				}
			}
		}
	}

	public static byte[] sub(byte[] data, int start) {
		return sub(data, start, data.length);
	}

	public static String toByteString(byte[] data) {
		// Emits two lowercase hex digits per byte with no separator, zero-padding values below
		// 0x10; fromByteString parses this format back.
		GenStringUtil sb = new GenStringUtil();
		for ( int i = 0 ; i < data.length ; i++ ) {
			byte b = data[i];

			String hex;
			hex = Integer.toHexString(b & 0xFF);
			if ( hex.length() == 1 ) {
				hex = StringUtil2.concat("0", hex);
			}
			sb.print( hex);
		}

		return sb.toString();
	}

	public static String toHex(byte[] value) {
		return value == null ? "" : toByteString(value);
	}

	public static String toHexString(byte[] b) {
		return toHexString(b, false);
	}

	public static void writeObject(OutputStream os, Object content) {
		try {
			byte[] buffer = object2Bytes(content);
			if ( buffer == null )
				throw new IOException("object2Bytes failed");
			// The 4-byte big-endian length prefix lets readObject know how many bytes to wait for
			// before deserializing.
			os.write(getBytes(buffer.length));
			os.write(buffer);
		} catch ( Throwable e ) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Big-endian: byte 0 holds bits 31 to 24; getInt(byte[], int) reverses this.
	 */
	public static byte[] getBytes(int intValue) {
		byte[] b = new byte[4];
		b[0] = (byte) ((intValue & 0xFF000000) >>> 24);
		b[1] = (byte) ((intValue & 0x00FF0000) >>> 16);
		b[2] = (byte) ((intValue & 0x0000FF00) >>> 8);
		b[3] = (byte) ((intValue & 0x000000FF));
		return b;

	}

	/**
	 * T is inferred as RuntimeException at each call site, so checked exceptions pass through
	 * without a throws clause; the return type only lets callers write throw sneakyThrow(e), since
	 * the method never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {

		throw (T) t;
	}

	public static int getInt(byte[] b, int offset) {
		int l3 = ((b[offset] & 0xff) << 24);
		int l2 = ((b[offset + 1] & 0xff) << 16);
		int l1 = ((b[offset + 2] & 0xff) << 8);
		int l0 = ((b[offset + 3] & 0xff));
		return l3 | l2 | l1 | l0;
	}

	/**
	 * Fills only b[0] to b[3] and needs b to hold at least four bytes.
	 */
	public static void getIntBytes(int intValue, byte[] b) {
		byte[] tmp = getIntBytes(intValue);
		for ( int i = 0 ; i < 4 ; i++ )
			b[i] = tmp[i];

	}

	public static long getLong(byte[] b, int offset) {
		long l7 = ((b[offset] & 0xffL) << 56);
		long l6 = ((b[offset + 1] & 0xffL) << 48);
		long l5 = ((b[offset + 2] & 0xffL) << 40);
		long l4 = ((b[offset + 3] & 0xffL) << 32);
		long l3 = ((b[offset + 4] & 0xffL) << 24);
		long l2 = ((b[offset + 5] & 0xffL) << 16);
		long l1 = ((b[offset + 6] & 0xffL) << 8);
		long l0 = ((b[offset + 7] & 0xffL));

		return l7 | l6 | l5 | l4 | l3 | l2 | l1 | l0;
	}

	public static int indexOf(byte[] source, int sourceOffset, byte[] search) {
		// Passes the last index, not a count, as sourceCount; the four-argument indexOf adds one
		// back, so matches up to the array end are still tried.
		return indexOf(source, sourceOffset, source.length - 1, search);
	}

	public static String newString(byte[] b, int offset, int length, String charsetName) {
		try {
			// An unknown charset name falls back to the platform default charset instead of
			// failing.
			return new String(b, offset, length, charsetName);
		} catch ( UnsupportedEncodingException e ) {
			return new String(b, offset, length);
		}
	}

	public static byte[] readBytes(InputStream is, int length, boolean wait) {

		try {
			byte[] buffer = new byte[length];

			// available() is sampled once, so with wait false the call returns null before reading
			// anything unless the whole length was already buffered; for length 4 with 2 available
			// nothing is consumed.
			int availableBytes = is.available();

			int totalBytes = 0;

			// Once entered, the loop keeps going because the remaining count only drops while
			// availableBytes stays fixed; reads that return 0 just loop again.
			while ( wait || (length - totalBytes) <= availableBytes ) {
				int readBytes = 0;

				int readLength;

				readLength = length - totalBytes;

				readBytes = is.read(buffer, totalBytes, readLength);

				// End of stream before the length is complete is reported as an IOException rather
				// than a short array.
				if ( readBytes < 0 ) {
					throw new IOException("Connection Disconnect");
				}

				if ( readBytes > 0 ) {
					totalBytes += readBytes;
					if ( totalBytes == length ) {
						return buffer;
					}
				}
			}

			return null;
		} catch ( Throwable e ) {
			throw sneakyThrow(e);
		}
	}

	public static Object readObject(InputStream is, boolean wait) {
		try {
			// The mark is taken before the length prefix so a frame whose body has not fully
			// arrived can be rewound and retried whole.
			is.mark(10000);

			// 取得物件長度
			byte[] clenBytes = readBytes(is, 4);
			if ( clenBytes == null ) {
				return null;
			}

			int length = getInt(clenBytes);

			byte[] buffer = readBytes(is, length, wait);
			if ( buffer == null ) {
				// Only reachable when wait is false and the body is not yet buffered; nothing past
				// the 4-byte header was read, so the reset puts the header back for the next call.
				is.reset();
				return null;
			}
			return bytes2Object(buffer);
		} catch ( Throwable e ) {
			throw sneakyThrow(e);
		}
	}

	public static byte[] sub(byte[] data, int start, int end) {
		// end past the array is clamped to its length, while start is copied from as given.
		if ( end > data.length )
			end = data.length;

		byte[] newData = new byte[end - start];

		copy(data, start, newData, 0, end - start);

		return newData;
	}

	public static String toHexString(byte[] b, boolean addSpace) {
		int len = b.length;// 擷取陣列長度
		GenStringUtil buf = new GenStringUtil();
		String space = "";

		for ( int i = 0 ; i < len ; i++ ) {// 依次讀取陣列中的數值
			final int paramInt = b[i] & 0xFF;
			// space is empty for the first byte and set to a single space afterwards, so
			// separators appear only between bytes.
			buf.print( space);
			if ( paramInt < 0x10 )// 若數值小於0x10則進行補0的動作
				buf.print(StringBuilderUtil.newBuilder("0").append(Integer.toHexString(paramInt)).toString());
			else
				buf.print( Integer.toHexString(paramInt));// 將數值轉換為16進位

			if ( addSpace )
				space = " ";
		}
		return buf.toString();
	}

	public static int indexOf(byte[] source, int sourceOffset, int sourceCount, byte[] search) {
		if ( source == null ) {
			return -1;
		}

		// Last start index where search still fits: with sourceCount 4 (a 5-byte source) and a
		// 2-byte search, max is 3, so positions 3 and 4 are compared last.
		int max = sourceCount - search.length + 1;

		// An empty search matches at once and returns sourceOffset.
		for ( int i = sourceOffset ; i <= max ; i++ ) {
			if ( equals(source, i, search, 0, search.length) )
				return i;
		}
		return -1;
	}

	/**
	 * Compares count bytes from each start with no bounds check, so ranges past either array end
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static boolean equals(byte[] a1, int start1, byte[] a2, int start2, int count) {
		for ( int i = 0 ; i < count ; i++ ) {
			if ( a1[i + start1] != a2[i + start2] ) {
				return false;
			}
		}

		return true;

	}

	/** 複製byte陣列 */
	public static byte[] getBytes(byte[] src, int start) {

		return getBytes(src, start, src.length - start);
	}

	public static byte[] getBytes(long value) {
		byte[] b = new byte[8];
		// Big-endian layout matching getLong(byte[], int): byte 0 holds bits 63 to 56, and the
		// byte cast keeps only the low eight bits of each shift.
		b[0] = (byte) (value >> 56);
		b[1] = (byte) (value >> 48);
		b[2] = (byte) (value >> 40);
		b[3] = (byte) (value >> 32);

		b[4] = (byte) (value >> 24);
		b[5] = (byte) (value >> 16);
		b[6] = (byte) (value >> 8);
		b[7] = (byte) value;

		return b;

	}

}
