/*
 * Accumulates generated text in a StringBuilder and, when echo is set, also writes each piece to
 * System.out. The println variants append "\r\n" to the buffer, the tab helpers prefix four spaces
 * per indent level (tab3 gives twelve), and toString returns everything written so far.
 */
package share.util;

/**
 * 字符串生成器，用于产生源码，XML等的工具 *
 */
public class GenStringUtil
{
	
	/**
	 * The buffer is public, so callers can append to it or clear it directly, bypassing echo.
	 */
	public StringBuilder buffer = new StringBuilder();
	
	public boolean echo = false;
	
	/**
	 * 默认构造函数，不输出到控制台
	 */
	public GenStringUtil()
	{
		
	}
	
	/**
	 * 构造函数
	 * 
	 * @param echo 是否输出到控制台
	 */
	public GenStringUtil(boolean echo)
	{
		this.echo = echo;
	}
	
	public void print(Object sText)
	{
		print(sText.toString());
	}
	
	public void println()
	{
		println("");
	}
	
	public void tab(Object sText)
	{
		print("    " + sText);
	}
	
	public void tab2(Object sText)
	{
		print("        " + sText);
	}
	
	public void tab2ln(Object sText)
	{
		println("        " + sText);
	}
	
	public void tab3ln(Object sText)
	{
		println("            " + sText);
	}
	
	public void tab3(Object sText)
	{
		print("            " + sText);
	}
	
	public void tab4(Object sText)
	{
		print("                " + sText);
	}
	
	public void tab4ln(Object sText)
	{
		println("                " + sText);
	}
	
	public void tab5(Object sText)
	{
		print("                    " + sText);
	}
	
	public void tab5ln(Object sText)
	{
		println("                    " + sText);
	}
	
	public void tabln(Object sText)
	{
		println("    " + sText);
	}
	
	public String toString()
	{
		return buffer.toString();
	}
	
	public void println(Object sText)
	{
		println(sText.toString());
	}
	
	public void println(String sText)
	{
		// The buffer always gets "\r\n", while the echoed console copy uses System.out's own line
		// separator.
		buffer.append(sText + "\r\n");
		
		if(echo) System.out.println(sText);
	}
	
	public void print(String sText)
	{
		buffer.append(sText);
		
		if(echo) System.out.print(sText);
	}
	
	public void println(int sText)
	{
		// The int and "\r\n" concatenate as text, so 42 appends "42\r\n".
		buffer.append(sText + "\r\n");
		
		if(echo) System.out.println(sText);
	}
	
	public void print(int sText)
	{
		buffer.append(sText);
		
		if(echo) System.out.print(sText);
	}
	
}
