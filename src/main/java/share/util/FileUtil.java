/*
 * Static helpers read, write, copy, list and rename files on local disk. Reads go through
 * readBytes, which loadFile and loadBytes call with a format code chosen from the file extension.
 * loadString decodes those bytes, and the segment and line methods split the resulting text.
 * Writes go through saveFile and writeBytes, which gzip ".gz" names and first move any existing
 * file to a ".bak" copy. Read failures mostly print a stack trace and return null, while copy and
 * write failures rethrow the checked IOException unwrapped through sneakyThrow.
 */
package share.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.JarInputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipInputStream;

/** 
 * 文件相关的函数
 */
public class FileUtil
{	
	/**
	 * 读取文件的字节
	 * 
	 * @param filename  文件名
	 * @param compactFormat 紧缩方式
	 * 			0 - 不允许
	 * 			1 - zip
	 *  		2 - jar
	 *  		3 - gzip
	 *  		其他 - 无
	 * @return 读取的字节
	 */
	public static byte[] readBytes(String filename, int compactFormat)
	{
		try
		{
			// A missing file returns null without printing anything; an IOException while opening
			// or reading is printed and also ends in null.
			if ( !new File(filename).exists() ) return null;

			FileInputStream fisOrig = new FileInputStream(filename);
			// Format 0 is refused with a NullPointerException, which the IOException handler does
			// not catch, so it reaches the caller.
			if ( compactFormat == 0 ) throw new NullPointerException();
			InputStream fis;
			// Codes 1 to 3 wrap the file stream in an unpacking stream; any other code, such as
			// the 4 that loadBytes passes, reads the raw bytes.
			switch ( compactFormat )
			{
			case 1: //zip文件	
				fis = new ZipInputStream(fisOrig);
				break;
			case 2: //jar文件	
				fis = new JarInputStream(fisOrig);		
				break;			
			case 3: //GZ文件	
				try
				{
					// The GZIPInputStream constructor reads the gzip header at once, so a non-gzip
					// file fails here; the file stream is closed before the exception goes on to
					// the outer handler, which returns null.
					fis = new GZIPInputStream(fisOrig);
				}
				catch (IOException e)
				{
					fisOrig.close();
					throw e;
				}
				break;			
			default:
				fis = fisOrig;
				break;
			}

			// 创建一个字节缓存流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024 * 256];

			try
			{
				// A zip or jar gives nothing until getNextEntry opens its first entry.
				if ( fis instanceof ZipInputStream ) ((ZipInputStream) fis).getNextEntry();
				for (; ; )
				{
					// For zip and jar, read returns -1 at the end of the current entry, so only
					// the first entry's bytes are returned.
					int len = fis.read(buf, 0, buf.length);
					if ( len==-1 ) break;
					baos.write(buf, 0, len);
				}
			}
			finally
			{
				fis.close();
				fisOrig.close();
			}
			
			return baos.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 往文件中附加新内容
	 * 
	 * @param filename 文件名
	 * @param content 内容
	 */
	public static void appendFile(String filename, String content)
	{
		try
		{
			// The true flag appends rather than truncates; FileWriter encodes with the platform
			// default charset, and a failure is printed, not thrown.
			FileWriter writer = new FileWriter(filename, true);
			
			PrintWriter printer =  new PrintWriter(writer);
			printer.print(content);
			printer.flush();
			printer.close();	
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 复制文件
	 * 
	 * @param srcFilename 源文件名
	 * @param distFilename 目标文件名
	 */
	public static void copyFile(String srcFilename, String distFilename)
	{
		File src = new File(srcFilename);
		File dist = new File(distFilename);
		
		// 判断目标文件是否已存在
		if ( dist.exists() ) 
		{
			// The copy is skipped when the target already has the source's modification time and
			// length; contents are not compared.
			if ( src.lastModified()==dist.lastModified() && src.length()==dist.length() )
			{
				return;
			}
		}
		
		try
		{
			// 流由copyStream关闭
			copyStream(new FileInputStream(src), new FileOutputStream(dist));
		}
		catch (IOException e)
		{
			// sneakyThrow rethrows the checked IOException as is without it being declared; the
			// throw keyword only satisfies the compiler, since sneakyThrow never returns.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 往流中拷贝数据
	 * 
	 * @param fis InputStream 将拷贝的数据源
	 * @param fos OutputStream 将拷贝的数据目标
	 */
	public static void copyStream(InputStream fis, OutputStream fos)
	{
		try
		{
			byte[] buf = new byte[1024 * 4];
			try
			{
				for (; ; )
				{
					int len = fis.read(buf, 0, buf.length);
					if ( len==-1 ) break;
					fos.write(buf, 0, len);
				}
			}
			finally
			{
				// Nested finally blocks close the output even when closing the input fails.
				try
				{
					fis.close();
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch (IOException e)
		{
			// Any IOException, including one from a close, escapes unchecked and unwrapped.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 创建目录
	 * 
	 * @param filename 文件名
	 */
	public static void createDir(String filename)
	{
		// Creates the parent directories of a path by cutting at the last '/': "out/a/b.txt" makes
		// "out/a", and a name with no '/' creates nothing.
		int index = filename.lastIndexOf("/");
		if(index>=0)
		{
			String directory = filename.substring(0,index);
			File file = new File(directory);
			if(!file.exists())
				file.mkdirs();
		}
	}
	
	/**
	 * 删除文件
	 * 
	 * @param filepath 文件路径
	 */
	public static void deleteFile(String filepath)
	{
		File file = new File(filepath);
		// The boolean result of delete is ignored, so a failed delete or a missing file goes
		// unreported.
		file.delete();
	}

	/**
	 * 取得某个目录下的所有文件及子目录
	 * 
	 * @param sPath 路径
	 * @param absolute 是否绝对路径
	 * @return 文件路径名的数组
	 */
	public static String[] getAllSubFiles(String sPath, boolean absolute)
	{
		File path = new File(sPath);
		
		// A missing path returns null.
		if ( !path.exists() ) return null;
		
		ArrayList list = new ArrayList();
		
		String[] subPathList = path.list();
		for (int i = 0; i < subPathList.length; i++)
		{
			String name = sPath + "/" + subPathList[i];

			// Directories are descended into and contribute only their files, never their own
			// names; the recursion asks for absolute names so the prefix below is stripped only
			// once.
			if ( (new File(name)).isDirectory() )
			{
				String[] tmpList = getAllSubFiles(name, true);
				for (int j = 0; j < tmpList.length; j++)
				{
					list.add(tmpList[j]);
				}
			}
			else
			{
				list.add(name);
			}
		}

		String[] tmpList = (String[])list.toArray(new String[0]);
		if ( !absolute )
		{
			// Relative mode strips sPath plus '/' from each name: with sPath "a", "a/b/c.txt"
			// becomes "b/c.txt".
			String prefix = sPath + "/";
			int prefixLen = prefix.length();
			for (int i = 0; i < tmpList.length; i++)
			{
				tmpList[i] = tmpList[i].substring(prefixLen);
			}
		}
		
		return tmpList;
	}
	
	/**
	 * 取得文件或目录的路径
	 * 
	 * @param filename 文件名
	 * @return 文件或目录的路径
	 */
	public static String getDir(String filename)
	{
		try
		{
			File f = new File(filename);
			// A directory gives its own canonical path; anything else, including a path that does
			// not exist, gives the canonical path of its parent, so "conf/app.ini" resolves to
			// conf under the working directory.
			if ( f.isDirectory() )
			{
				return f.getCanonicalPath();
			}
			else
			{
				return f.getAbsoluteFile().getParentFile().getCanonicalPath();
			}
		}
		catch (IOException e)
		{
			// A failure to canonicalize returns null.
			return null;
		}
	}
	
	/**
	 * 取得文件的扩展名
	 * 
	 * @param filename 文件名
	 * @return 扩展名
	 */
	public static String getFileExt(String filename)
	{
		// Returns the text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives
		// an empty string.
		int index = filename.lastIndexOf(".");
		if ( index<0 ) return "";
		
		return filename.substring(index+1);
	}
	
	/**
	 * 从文件中取部分内容；取两个tag标记之间的内容
	 * 
	 * @param filename 文件名
	 * @param charset 字符集
	 * @param tag 开始和结束的标记
	 * @return 取得的文件内容
	 */
	public static String getFileSegment(String filename, String charset, String tag)
	{
		// Lines starting with // are dropped by default.
		return getFileSegment( filename, charset, tag, true);
	}
	
	/**
	 * 从文件中获得一段内容
	 * 
	 * @param filename 文件名
	 * @param charset 字符集
	 * @param tag 开始和结束的标记
	 * @param isFilterComment 是否过滤注释
	 * @return 所在段内容
	 */
	public static String[] getLinesFromSegment(String filename, String charset, String tag, boolean isFilterComment)
	{
		String text = FileUtil.loadString(filename, charset);
		if ( text == null ) return null;
		
		String segmentText = null;
		// The segment is the text between the first occurrence of tag and the next one after it;
		// with one occurrence or none, the method returns null.
		int index0 = text.indexOf(tag);
		if ( index0 >= 0 )
		{
			int index1 = text.indexOf(tag, tag.length()+index0);
			if ( index1 >= 0 )
			{
				segmentText = text.substring(tag.length()+index0, index1);
				
				// 去掉首尾的空行
				if ( segmentText.indexOf("\n") >= 0 )
				{
					// Only one leading line is removed, and only if it is blank; the text after
					// the last newline is dropped only when it is blank. Example: tag "##" and
					// text "x##\nline1\n// c\nline2\n##y" give the segment "\nline1\n//
					// c\nline2\n", which is trimmed to "line1\n// c\nline2".
					int index10 = segmentText.indexOf("\n");
					String sTmp = segmentText.substring(0, index10);
					if ( sTmp.trim().equals("") )
					{
						index0 = index10+1;
					}
					else
					{
						index0 = 0;
					}
					index1 = segmentText.lastIndexOf("\n");
					sTmp = segmentText.substring(index1);
					if ( !sTmp.trim().equals( "" ) )
					{
						index1 = segmentText.length();
					}
					
					segmentText = segmentText.substring(index0, index1);
				}
			}
		}
		
		if ( segmentText == null ) return null;
		
		ArrayList lineList = new ArrayList();
		boolean isBreak = false;
		int index = 0;  
		// Splits on "\n", removes one trailing "\r" per line, and with isFilterComment drops lines
		// whose trimmed text starts with //; the example segment yields "line1" and "line2".
		while( !isBreak )
		{
			String line = "";
			
			int index2= segmentText.indexOf("\n", index);
			if ( index2 < 0 )
			{
				line = segmentText.substring( index );
				isBreak = true;
			}
			else
			{
				line = segmentText.substring( index, index2 );
				
				index = 1 + index2;
			}
			if ( line.endsWith("\r") ) line = line.substring(0, line.length()-1);
			
			if( !isFilterComment || !line.trim().startsWith("//") )
			{
				lineList.add(line);
			}
		}  
		
		return (String[])lineList.toArray(new String[lineList.size()]);
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param filename 文件名
	 * @return 存在返回true
	 */
	public static boolean isFileExists(String filename)
	{
		File file = new File(filename);
		return file.exists();
	}
	
	/**
	 * 字符串数组转换成字符串，每行字符串之前有换行符
	 * 
	 * @param lines 字符串数组
	 * @return 每行字符串之前有换行符的字符串。
	 */
	public static String lines2String(String[] lines)
	{	
		StringBuffer sb = new StringBuffer();
		boolean isFirst = true;
		// Joins with "\n" between lines and none at the end; an empty array gives an empty string.
		for ( int i=0; i<lines.length; ++i )
		{
			if( !isFirst )
			{
				sb.append( "\n" );
			}
			else
			{
				isFirst = false;
			}

			sb.append( lines[i] );
		}  

		return sb.toString();
	}
	
	/**
	 * 加载文件的内容
	 * 
	 * @param filename 文件名
	 * @return 文件的内容
	 */
	public static byte[] loadBytes(String filename)
	{	
		// The extension, matched without regard to case, picks the readBytes format: gz gives 3,
		// jar 2, zip 1, and anything else 4, which reads raw bytes.
		String ext = getFileExt(filename);
		if ( ext.equalsIgnoreCase("gz") )
		{
			return readBytes(filename, 3);
		}
		else if ( ext.equalsIgnoreCase("jar") )
		{
			return readBytes(filename, 2);
		}
		else if ( ext.equalsIgnoreCase("zip") )
		{
			return readBytes(filename, 1);
		}
		else
		{
			return readBytes(filename, 4);
		}
	}
	
	/**
	 * 加载文件的内容
	 * 
	 * @param filename 文件名
	 * @return 文件的内容
	 */
	public static byte[] loadFile(String filename)
	{			
		return loadBytes(filename);
	}
	
	/**
	 * 加载文件的字符串
	 * 
	 * @param filename 文件名
	 * @param charset 字符集
	 * @return 字符串
	 */
	public static String loadString(String filename, String charset)
	{
		byte bs[] = loadFile(filename);

		if ( bs == null ) return null;

		try
		{
			// An unknown charset name prints the exception and falls back to the platform default
			// charset; a missing or unreadable file gives null.
			return new String(bs, charset);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return new String(bs);
		}
	}
	
	/**
	 * 加载用换行符分开的字符串。
	 * 
	 * @param filename 文件名
	 * @param charset 文件字符集
	 * @param maxLineCount 最大行数
	 * @return 用换行分开的字符串，不能改变大小写
	 */
	public static String[] loadStrings(String filename, String charset, int maxLineCount)
	{
		try
		{
			if ( !new File(filename).exists() ) return null;
			
			// The file is decoded chunk by chunk and split on "\n" only, so a "\r" before each
			// newline stays in the line.
			FileInputStream fis = new FileInputStream(filename);
			InputStreamReader reader = new InputStreamReader(fis, charset);
			
			boolean isEnd = false;
			char[] buf = new char[1024 * 256];
			
			// last holds the unfinished line carried from one chunk to the next.
			String last = "";
			
			ArrayList lineList = new ArrayList();
			
			for(; !isEnd; )
			{
				int len = reader.read(buf, 0, buf.length);
				if ( len==-1 ) break;
				String data = new String(buf, 0, len);
				
				ArrayList subLineList = new ArrayList();
				for(;;)
				{
					int pos = data.indexOf("\n");
					if ( pos<0 )
					{
						subLineList.add(data);
						break;
					}
					else
					{
						subLineList.add(data.substring(0, pos));
						data = data.substring(pos+1);
					}
				}
				
				String[] slArray = (String[])subLineList.toArray(new String[subLineList.size()]);
	
				// A chunk with no newline only extends last. Otherwise, last plus the first piece
				// completes a line, the middle pieces are whole lines, and the final piece becomes
				// the new last. Example: chunks "a\nb\nc" then "d\n" give "a", "b", then "cd",
				// leaving last empty.
				if ( slArray.length == 1 )
				{
					last += slArray[0];
				}
				else if ( slArray.length > 1 )
				{
					lineList.add(last + slArray[0]);
	
					// Reaching maxLineCount stops reading, and the pending last is then not added;
					// a maxLineCount of zero or less still keeps the first line, because the check
					// follows the add.
					if ( lineList.size() >= maxLineCount )
					{
						isEnd = true;
						break;
					}
					
					for ( int j=1; j<slArray.length-1; ++j )
					{
						lineList.add(slArray[j]);
	
						if ( lineList.size() >= maxLineCount )
						{
							isEnd = true;
							break;
						}
					}
	
					if ( slArray.length > 0 ) last = slArray[slArray.length-1];
					
					if ( isEnd ) break;
				}
			}
	
			// A trailing line with no final newline is kept only when it is not blank.
			if ( !isEnd && last.trim().length()>0 ) lineList.add(last);
	
			fis.close();
			fis.close();

			return (String[])lineList.toArray(new String[lineList.size()]);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 修改文件的扩展名
	 * 
	 * @param filename 文件名
	 * @param oldExt 原扩展名
	 * @param newExt 新扩展名
	 * @return 修改文件扩展名后的名字
	 */
	public static String replaceExt(String filename, String oldExt, String newExt)
	{
		int index = filename.lastIndexOf(".");
		
		if ( index >= 0 )
		{
			String ext = filename.substring(index+1);
			// The old extension matches without regard to case, and only the text after the last
			// dot changes: ("a.TXT", "txt", "bak") gives "a.bak".
			if ( ext.equalsIgnoreCase(oldExt) ) filename = filename.substring(0, index+1) + newExt;
		}
		
		return filename;
	}
	
	/**
	 * 将字节序列存储为文件
	 * 
	 * @param filename 文件名
	 * @param bytes 字节序列
	 * @param isBackup 是否备份
	 */
	public static void saveFile(String filename, byte[] bytes, boolean isBackup)
	{
		// loadFile unpacks by extension, so the new bytes are compared with the unpacked content
		// of the existing file.
		byte[] oldBytes = loadFile(filename);
		if ( oldBytes!=null && Arrays.equals(oldBytes, bytes) ) return; // 如果内容一样，则不保存
		
		if ( isBackup )
		{
			int index = filename.lastIndexOf(".");

			if ( index >= 0 )
			{
				String fname1 = filename.substring(0, index);
				String ext1 = filename.substring(index);

				// The old file is renamed to the first unused numbered name: "data.txt" goes to
				// "data-1.txt", or to "data-2.txt" if that exists; a name with no dot gets no
				// numbered backup.
				for ( int idx = 1; ; idx++ )
				{
					String filename2 = fname1 + "-" + idx + ext1;

					File f1 = new File(filename2);
					if ( !f1.exists() )
					{
						File f2 = new File(filename);
						f2.renameTo(f1);
						break;
					}
				}
			}
		}

		// If the rename moved the old file away, writeBytes finds nothing to move to ".bak".
		saveFile(filename, bytes);
	}
	
	/**
	 * 保存字符串到文件中
	 * 
	 * @param filename 文件名
	 * @param text 字符串
	 * @param charset 字符集
	 */
	public static void saveString(String filename, String text, String charset)
	{
		try
		{
			// An unknown charset rethrows UnsupportedEncodingException unchecked through
			// sneakyThrow.
			saveFile(filename, text.getBytes(charset));
		}
		catch (UnsupportedEncodingException e)
		{
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * 将在lines中的字符串，用换行分开。保存到文件中。
	 * 
	 * @param filename 文件名
	 * @param lines 字符串
	 * @param charSet 字符集
	 */
	public static void saveStrings(String filename, String[] lines, String charSet)
	{   
		GenStringUtil gsu = new GenStringUtil();
		
		boolean isFirst = true;
		for ( int i=0; i<lines.length; ++i )
		{
			// GenStringUtil.println appends "\r\n", so lines are separated by CRLF with none after
			// the last: ["a", "b"] saves "a\r\nb".
			if ( !isFirst ) gsu.println( "" );

			isFirst = false;
			gsu.print(lines[i]);
		}  
		
		saveString(filename, gsu.toString(), charSet);
	}
	
	/**
	 * Returns the segment's lines joined with "\n", or null when the file or a tag pair is
	 * missing.
	 */
	public static String getFileSegment(String filename, String charset, String tag, boolean isFilterComment)
	{
		String[] lines = getLinesFromSegment(filename, charset, tag, isFilterComment);
		if ( lines == null ) return null;
		return lines2String(lines);
	}
	
	/**
	 * Only a name ending in lower-case ".gz" is gzip-compressed, while loadBytes matches the
	 * extension without regard to case.
	 */
	public static void saveFile(String filename, byte[] bs)
	{
		if (filename.endsWith(".gz"))
		{
			writeBytes(filename, true, bs);
		}
		else
		{
			writeBytes(filename, false, bs);
		}
	}

	public static String[] getLinesFromSegment(String filename, String charset, String tag)
	{
		return getLinesFromSegment(filename, charset, tag, true);
	}
	
	public static String[] loadStrings(String filename, String charset)
	{
		// Each line is trimmed by default.
		return loadStrings(filename, charset, true);
	}
	
	public static String[] loadStrings(String filename, String charset, boolean isTrim)
	{
		String text = loadString(filename, charset);
		// A missing file gives an empty array rather than null.
		if ( text==null ) return new String[0];
		
		ArrayList lineList = new ArrayList();
		
		// Splitting on runs of "\n" and skipping blank lines means empty lines never appear;
		// without trimming, a "\r" before each newline stays in the line.
		String[] lines = text.split("(\n)+");
		
		for ( int i=0; i<lines.length; ++i )
		{
			if ( lines[i].trim().length() == 0 ) continue;
			
			if ( isTrim )
			{
				lineList.add(lines[i].trim());
			}
			else
			{
				lineList.add(lines[i]);
			}
		}
		
		return (String[])lineList.toArray(new String[lineList.size()]);
	}

	public static void writeBytes(String filename, boolean isGZIP, byte[] bytes)
	{
		FileOutputStream fos;
		try
		{
			File file = new File(filename);
			// An existing file is renamed to its name plus ".bak", replacing any older ".bak",
			// before the new file is created.
			if (file.exists())
			{
				File bak = new File(filename + ".bak");
				if (bak.exists()) bak.delete();
				file.renameTo(bak);
			}

			fos = new FileOutputStream(new File(filename));
			OutputStream fos2 = null;

			if (isGZIP)
			{
				fos2 = new GZIPOutputStream(fos);
			}
			else
			{
				fos2 = fos;
			}

			int idx = 0;
			// Data is written in 10 MB slices with a flush after each, so 25 MB goes as 10, 10 and
			// 5 MB. An empty array writes one zero-length slice and leaves an empty file, or an
			// empty gzip stream.
			int byteCountPerLoop = 10 * 1024 * 1024;
			try
			{
				for (; ;)
				{
					int len = byteCountPerLoop;
					if (idx + byteCountPerLoop > bytes.length) len = bytes.length - idx;
					fos2.write(bytes, idx, len);
					fos2.flush();
					idx += len;
					if (idx >= bytes.length) break;
				}
			}
			finally
			{
				try
				{
					// Closing the gzip stream writes its trailer; fos is still closed in the inner
					// finally if that fails.
					fos2.close();
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}

	/**
	 * 不经包装地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at each call site and the cast is erased, so the
		// original checked exception is thrown unchanged; the method never returns normally.
		throw (T) thrown;
	}
}
