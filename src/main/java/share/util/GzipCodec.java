/*
 * Compresses and decompresses whole byte arrays in memory with gzip; in either direction an
 * IOException is logged through FLog.assertException and null is returned instead of throwing.
 */
package share.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import share.log.FLog;

public class GzipCodec
{
	public static byte[] gunzip(byte[] data)
	{
		try
		{
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
			data = ByteUtil.readStream(gzip);
		}
		catch (IOException e)
		{
			FLog.assertException(e);
			return null;
		}

		return data;
	}
	
	public static byte[] gzip(byte[] data)
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The instance initializer of this anonymous subclass sets the inherited deflater to
			// its fastest level.
			GZIPOutputStream gos = new GZIPOutputStream(baos) 
			{{def.setLevel(Deflater.BEST_SPEED);}};

			gos.write(data);
			gos.flush();
			// close finishes the deflater and writes the gzip trailer, so it must come before
			// toByteArray.
			gos.close();
			baos.flush();
			return baos.toByteArray();
		}
		catch (IOException e)
		{
			FLog.assertException(e);
			return null;
		}
	}
}
