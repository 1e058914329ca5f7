/*
 * Static string helpers with no shared state. They cover key=value command parsing, number and CSV
 * parsing, and mapping full-width letters, digits and punctuation to ASCII. They also provide an
 * escape scheme (encode/decode, toLine/fromLine) that packs a string array into one
 * space-separated line, extraction of text between markers, and line grouping and chunking. Most
 * text rewriting goes through replaceString, which replaces every occurrence from left to right
 * and never rescans inserted text. getAllChar supplies both the symbol list and the character sets
 * compared by isSimilarContent. GenStringUtil is used only as a text accumulator (print, then
 * toString), and DateUtil only formats date fields.
 */
package share.util;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil{
    /**
     * Splits on '&', then splits each piece on '='. A pair is kept only when the split yields
     * exactly two parts, so "b", "c=2=3" and "a=" (String.split drops the trailing empty part) are
     * ignored, while "=x" stores key "". A later duplicate key overwrites an earlier one, so
     * "a=1&b&c=2=3&a=4" yields {a=4}. Null or empty input gives an empty map.
     */
    public static Map<String,String> parseCommand(String command){
        Map<String,String> map=new HashMap<String,String>();
        if(!Strings.isNullOrEmpty(command)){
            String []args=command.split("&");
            for(String str:args){
                String []sub=str.split("=");
                if(sub.length==2){
                    map.put(sub[0], sub[1]);
                }
            }
        }
        return map;
    }
    /**
     * Converts full-width digits first (replaceDigit with whitespace removal off), then maps
     * full-width and CJK punctuation to ASCII. Both corner-bracket pairs become square brackets,
     * so the mapping cannot be reversed. Letters are left alone; replaceAlphabet handles those.
     */
    public static String replaceBig2Small(String str){
        str=replaceDigit(str, false);
        str=replaceString(str,"＜","<");
        str=replaceString(str,"＞",">");
        str=replaceString(str,"｛","{");
        str=replaceString(str,"｝","}");
        str=replaceString(str,"〔","[");
        str=replaceString(str,"〕","]");
        str=replaceString(str,"（","(");
        str=replaceString(str,"）",")");
        str=replaceString(str,"！","!");
        str=replaceString(str,"？","?");
        str=replaceString(str,"＊","*");
        str=replaceString(str,"＆","&");
        str=replaceString(str,"％","%");
        str=replaceString(str,"＄","$");
        str=replaceString(str,"＃","#");
        str=replaceString(str,"＠","@");
        str=replaceString(str,"＋","+");
        str=replaceString(str,"＝","=");
        str=replaceString(str,"－","-");
        str=replaceString(str,"：",":");
        str=replaceString(str,"；",";");
        str=replaceString(str,"／","/");
        str=replaceString(str,"＼","\\");
        str=replaceString(str,"｜","|");
        str=replaceString(str,"，",",");
        str=replaceString(str,"”","\"");
        str=replaceString(str,"　"," ");
        str=replaceString(str,"‵","`");
        str=replaceString(str,"。",".");
        str=replaceString(str,"－","-");
        str=replaceString(str,"﹍","_");
        str=replaceString(str,"’","'");
        str=replaceString(str,"︿","^");
        str=replaceString(str,"～","~");
        str=replaceString(str,"『","[");
        str=replaceString(str,"』","]");
        str=replaceString(str,"「","[");
        str=replaceString(str,"」","]");
        return str;
    }
    /**
     * Maps full-width A-Z and a-z to ASCII one letter at a time. Each call scans the whole string,
     * so the work is 52 passes over the text.
     */
    public static String replaceAlphabet(String str){
        str=replaceString(str,"Ａ","A");
        str=replaceString(str,"Ｂ","B");
        str=replaceString(str,"Ｃ","C");
        str=replaceString(str,"Ｄ","D");
        str=replaceString(str,"Ｅ","E");
        str=replaceString(str,"Ｆ","F");
        str=replaceString(str,"Ｇ","G");
        str=replaceString(str,"Ｈ","H");
        str=replaceString(str,"Ｉ","I");
        str=replaceString(str,"Ｊ","J");
        str=replaceString(str,"Ｋ","K");
        str=replaceString(str,"Ｌ","L");
        str=replaceString(str,"Ｍ","M");
        str=replaceString(str,"Ｎ","N");
        str=replaceString(str,"Ｏ","O");
        str=replaceString(str,"Ｐ","P");
        str=replaceString(str,"Ｑ","Q");
        str=replaceString(str,"Ｒ","R");
        str=replaceString(str,"Ｓ","S");
        str=replaceString(str,"Ｔ","T");
        str=replaceString(str,"Ｕ","U");
        str=replaceString(str,"Ｖ","V");
        str=replaceString(str,"Ｗ","W");
        str=replaceString(str,"Ｘ","X");
        str=replaceString(str,"Ｙ","Y");
        str=replaceString(str,"Ｚ","Z");
        str=replaceString(str,"ａ","a");
        str=replaceString(str,"ｂ","b");
        str=replaceString(str,"ｃ","c");
        str=replaceString(str,"ｄ","d");
        str=replaceString(str,"ｅ","e");
        str=replaceString(str,"ｆ","f");
        str=replaceString(str,"ｇ","g");
        str=replaceString(str,"ｈ","h");
        str=replaceString(str,"ｉ","i");
        str=replaceString(str,"ｊ","j");
        str=replaceString(str,"ｋ","k");
        str=replaceString(str,"ｌ","l");
        str=replaceString(str,"ｍ","m");
        str=replaceString(str,"ｎ","n");
        str=replaceString(str,"ｏ","o");
        str=replaceString(str,"ｐ","p");
        str=replaceString(str,"ｑ","q");
        str=replaceString(str,"ｒ","r");
        str=replaceString(str,"ｓ","s");
        str=replaceString(str,"ｔ","t");
        str=replaceString(str,"ｕ","u");
        str=replaceString(str,"ｖ","v");
        str=replaceString(str,"ｗ","w");
        str=replaceString(str,"ｘ","x");
        str=replaceString(str,"ｙ","y");
        str=replaceString(str,"ｚ","z");
        return str;
    }
    /**
     * Builds the distinct lower-cased characters of each string, keeps those of str1 that also
     * occur in str2, and divides by the larger set size. For "abc" and "abd", both sets have 3
     * characters and the overlap {a,b} has 2. That gives 2*100/3 = 66 by integer division, so
     * percent 66 passes and 67 fails.
     */
    public static boolean isSimilarContent(String str1,String str2,int percent){
        String []s1=StringUtil.getAllChar(str1,true,true);
        String []s2=StringUtil.getAllChar(str2,true,true);
        int cnt=0;
        if(s1.length<s2.length)
            cnt=s2.length;
        else
            cnt=s1.length;
        String []s3=StringUtil.interset(s1,s2);
        // Checked before the division, so two empty strings give false instead of a division by
        // zero.
        if(cnt==0) return false;
        int res=s3.length*100/cnt;
        return res>=percent;
    }

    /**
     * Moving i past the inserted replacement keeps replacement text that contains match from being
     * found again. For example, replaceString("aa","a","aa") returns "aaaa" and stops.
     */
    public static String replaceString(String str,String match,String replace){
        int i=0;
        while(true){
            i=str.indexOf(match,i);
            if(i<0)break;
            str=str.substring(0,i)+replace+str.substring(i+match.length());
            i+=replace.length();
        }
        return str;    
    }

    /**
     * Returns the text between the first sub1 and the first sub2 found after it. The end search
     * starts past sub1, so the two markers may be the same string. midString("a[b]c[d]","[","]")
     * gives "b". Returns null if either marker is missing.
     */
    public static String midString(String org,String sub1,String sub2){
        int pos=org.indexOf(sub1);
        if(pos<0)
            return null;

        int endPos=org.indexOf(sub2,pos+sub1.length());
        if(endPos<0)
            return null;
        return org.substring(pos+sub1.length(),endPos);
    }
    /**
     * Null-safe equality in which two nulls count as equal.
     */
    public static boolean stringEquals(String str1,String str2){
        if(str1==null && str2==null)return true;
        if(str1==null || str2==null)return false;
        return str1.equals(str2);
    }
    /**
     * Returns everything before the first '@', so "a@b@c" gives "a". Without an '@' the whole
     * input is returned.
     */
    public static String getEmailPrefix(String email_addr){
        int pos=email_addr.indexOf("@");
        if(pos>=0)return email_addr.substring(0,pos);
        return email_addr;
    }
    public static String xml2String(String str){
        // never returns while the text still contains '&'
        while(str.indexOf("&")>=0){}
        return str;
    }
    /**
     * Puts a backslash before each double quote. Adding 2 to i skips the inserted backslash and
     * the quote, so the same quote is not matched again. Backslashes already in the text are not
     * doubled. Null is returned unchanged.
     */
    public static String escapeQuote(String str){
        if(str==null)return str;
        int i=0;
        while(true){
            i=str.indexOf("\"",i);
            if(i<0)break;
            str=str.substring(0,i)+"\\"+str.substring(i);
            i+=2;
        }
        return str;
    }
    /**
     * Matches exactly and case-sensitively, unlike stringIn, which ignores case.
     */
    public static boolean existsIn(String str,String []strArray){
        for(String each:strArray){
            if(str.equals(each))return true;
        }
        return false;
    }
    /**
     * Trims whitespace first, then strips one ch from each end only when both ends are ch and the
     * length is over 1. A lone ch therefore stays. trimSurround("  *x* ",'*') gives "x", and "**"
     * gives "".
     */
    public static String trimSurround(String str,char ch){
        str=str.trim();
        if(str.equals(""))return str;
        if(str.length()>1 && str.charAt(0)==ch && str.charAt(str.length()-1)==ch){
            return str.substring(1,str.length()-1);
        }

        return str;
    }
    /**
     * Removes only one layer of quotes: "\"\"a\"\"" becomes "\"a\"".
     */
    public static String trimQuote(String str){
        str=str.trim();
        if(str.equals(""))return str;
        if(str.length()>1 && str.charAt(0)=='"' && str.charAt(str.length()-1)=='"'){
            return str.substring(1,str.length()-1);
        }
        return str;
    }
    /**
     * True when the first and last characters are the same kind of quote, single or double. Mixed
     * quotes give false. The token is not trimmed, and length 0 or 1 gives false, so a lone quote
     * is not treated as a quoted string.
     */
    public static boolean isQuoteString(String csv_token){
        int start=0;
        int end=csv_token.length();
        if(end==0 || end==1){
            return false;
        }
        if(csv_token.charAt(start)=='\'' && csv_token.charAt(end-1)=='\''){
            return true;
        }
        if(csv_token.charAt(start)=='"' && csv_token.charAt(end-1)=='"'){
            return true;
        }
        return false;
    }
   
    /**
     * An empty string gives true because the loop never runs. The loop stops at the first
     * character that is not a hex digit.
     */
    public static boolean isHexDigitString(String str){
        boolean result=true;
        for(int i=0;i<str.length() && result;i++){
            char ch=str.charAt(i);
            switch(ch){
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    break;
                default:
                    result=false;
            }
        }
        return result;
    }
    /**
     * Reverses encode. The escapes \n, \s, \\ and \r become newline, space, backslash and carriage
     * return. On \N the whole result is null, which reads back the "\NULL" that encode writes for
     * a null string; the trailing "ULL" is never looked at. decode("a\\sb") gives "a b".
     */
    public static String decode(String str){
        StringBuffer sb=new StringBuffer();
        int pos=0;
        int len=str.length();
        while(pos<len){
            char ch=str.charAt(pos);
            // pos now points at the escape letter; the shared pos++ below steps past it.
            if(ch=='\\'){ch=str.charAt(++pos);
                switch(ch){
                    case 'n':
                        ch='\n';
                        break;
                    case 's':
                        ch=' ';
                        break;
                    case '\\':
                        ch='\\';
                        break;
                    case 'r':
                        ch='\r';
                        break;
                    case 'N':
                        //===NULL===
                        return null;
                    default:
                        // unknown escapes are dropped
                        pos++;
                        continue;
                }
            }
            sb.append(ch);
            pos++;
        }
        return sb.toString();
    }
    /**
     * Spaces become \s, so the output never contains a space and toLine can use a single space as
     * its separator. Backslashes are doubled so decode can tell a literal backslash from an
     * escape. "a b\\" encodes to "a\\sb\\\\", and null encodes to "\\NULL".
     */
    public static String encode(String str){
        if(str==null){
            return "\\NULL";
        }
        int len=str.length();
        int pos=0;
        StringBuffer sb=new StringBuffer();
        while(pos<len){
            char ch=str.charAt(pos);
            switch(ch){
                case ' ':
                    sb.append("\\s");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                default:
                    sb.append(ch);
            }
            pos++;
        }
        return sb.toString();
    }
    /**
     * The Java platform must support UTF-8, so the default-charset fallback is not expected to
     * run.
     */
    public static byte[] getUTF8Bytes(String str){
        try{
            return str.getBytes("UTF-8");
        }catch(UnsupportedEncodingException e){
            return str.getBytes();
        }
    }
    /**
     * Big5 support is optional in Java. Where it is missing, the bytes come from the platform
     * default charset, which can differ.
     */
    public static byte[] getBig5Bytes(String str){
        try{
            return str.getBytes("Big5");
        }catch(UnsupportedEncodingException e){
            return str.getBytes();
        }
    }

    /**
     * Decodes the bytes as UTF-8, falling back to the default charset only if UTF-8 is
     * unavailable.
     */
    public static String getUTF8String(byte[] bb){
        try{
            return new String(bb,"UTF-8");
        }catch(UnsupportedEncodingException e){
            return new String(bb);
        }
    }
    public static boolean isStringIn(String str1,String strArray[]){
        return stringIn(str1,strArray);
    }
    /**
     * Compares case-insensitively against each element and returns at the first hit. A null str1
     * never matches, because equalsIgnoreCase(null) is false.
     */
    public static boolean stringIn(String str1,String strArray[]){
        for(int i=0;i<strArray.length;i++){
            if(strArray[i].equalsIgnoreCase(str1))
                return true;
        }
        return false;
    }
    public static boolean isStringIn(String str1,String strArray){
        return stringIn(str1,strArray);
    }
    /**
     * Treats strArray as a list separated by an ASCII comma or semicolon, the CJK enumeration
     * comma, or the full-width comma or semicolon. Each item is trimmed and compared ignoring
     * case, so stringIn("B","a, b；c") is true.
     */
    public static boolean stringIn(String str1,String strArray){
        String []array=strArray.split("[,;、，；]");
        for(String str:array){
            if(str.trim().equalsIgnoreCase(str1))return true;
        }
        return false;
    }
    
    /**
     * Any single character in delim acts as a separator, and empty pieces are dropped, so "1,,2"
     * with "," gives [1,2]. Pieces are not whitespace-trimmed, so "1, 2" makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int[] parseIntList(String values,CharSequence delim){
        List<String> valueList=StringUtil.split(values, delim, true);
        int datas[] = new int[valueList.size()];
        int cc=0;
        for(String num:valueList){
            datas[cc++]=Integer.parseInt(num);
        }
        return datas;
    }
    /**
     * Keeps the elements of a, in order and with duplicates, that equal some element of b ignoring
     * case. Kept elements keep a's spelling: interset({"A","c","A"},{"a"}) gives {"A","A"}.
     */
    public static String []interset(String []a,String []b){
        ArrayList al=new ArrayList();
        for(int i=0;i<a.length;i++){
            String str=a[i];
            if(StringUtil.isStringInterset(new String[]{str},b)){
                al.add(str);
            }
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    /**
     * True if any element of s1 equals any element of s2 ignoring case; the loop stops at the
     * first match.
     */
    public static boolean isStringInterset(String s1[],String s2[]){
        boolean result=false;
        for(int i=0;i<s1.length && !result;i++){
            result=isStringIn(s1[i],s2);
        }
        return result;
    }
    /**
     * Fills a new array in reverse order and leaves the input untouched.
     */
    public static String[] reverse(String []array){
        String array2[]=new String[array.length];
        for(int i=0;i<array.length;i++){
            array2[i]=array[array.length-i-1];
        }
        return array2;
    }
    /**
     * Appends the chars from last to first, one char at a time.
     */
    public static String reverse(String txt){
        GenStringUtil gsu=new GenStringUtil();
        for(int i=txt.length()-1;i>=0;i--){
            gsu.print(txt.charAt(i)+"");
        }
        return gsu.toString();
    }
    /**
     * Maps both the plain and the formal numeral characters to ASCII digits, one character at a
     * time. No place values are interpreted, so characters outside this table stay as they are.
     */
    public static String replaceChineseDigit(String chncode){
        chncode=replaceString(chncode,"零","0");
        chncode=replaceString(chncode,"一","1");
        chncode=replaceString(chncode,"二","2");
        chncode=replaceString(chncode,"三","3");
        chncode=replaceString(chncode,"四","4");
        chncode=replaceString(chncode,"五","5");
        chncode=replaceString(chncode,"六","6");
        chncode=replaceString(chncode,"七","7");
        chncode=replaceString(chncode,"八","8");
        chncode=replaceString(chncode,"九","9");
        chncode=replaceString(chncode,"壹","1");
        chncode=replaceString(chncode,"貳","2");
        chncode=replaceString(chncode,"參","3");
        chncode=replaceString(chncode,"肆","4");
        chncode=replaceString(chncode,"伍","5");
        chncode=replaceString(chncode,"陸","6");
        chncode=replaceString(chncode,"柒","7");
        chncode=replaceString(chncode,"捌","8");
        chncode=replaceString(chncode,"玖","9");
        return chncode;
    }
    /**
     * Replaces every occurrence of the first character with the second.
     */
    public static String replaceSameGBString(String str){
        return replaceString(str,"耑","來");
    }
    /**
     * Accumulates the value as a negative number so that Integer.MIN_VALUE, whose magnitude
     * exceeds MAX_VALUE, can be parsed. "34" goes result=-3, then -30-4=-34, and returns 34. A
     * leading '+' is rejected as malformed.
     */
    public static int fastParseInt2(String s) throws NumberFormatException{
        if(s==null) throw new NumberFormatException("Null string");
        int radix=10;
        int result=0;
        int length=s.length();
        boolean negative;
        int i=0;
        int char0=s.charAt(i++);
        if(char0=='-'){
            if(length==1)
                throw new NumberFormatException("Missing digits:  "+s);
            negative=true;
        }else{
            char0=char0-'0';
            if(char0<0 || char0>9){
                throw new NumberFormatException("Malformed:  "+s);
            }
            result=-char0;
            negative=false;
        }
        // multmin is -214748364 in both cases because integer division truncates toward zero. For
        // "2147483647": after nine digits result is -214748364, which is not below multmin; times
        // 10 gives -2147483640, which is not below limit+7 = -2147483640; the final value is
        // -2147483647. For "2147483648", limit+8 = -2147483639, -2147483640 is below it, and the
        // method throws.
        int limit=(negative)?Integer.MIN_VALUE:-2147483647;
        int multmin=limit/radix;
        while(i<length){
            int digit=s.charAt(i++)-'0';
            if(digit<0 || digit>9)
                throw new NumberFormatException("Malformed:  "+s);
            // Checked before multiplying, because result*10 would wrap past the limit without any
            // error.
            if(result<multmin)
                throw new NumberFormatException("Over/underflow:  "+s);
            result*=radix;
            if(result < limit+digit)
                throw new NumberFormatException("Over/underflow:  "+s);
            result-=digit;
        }
        return negative?result:(-result);
    }
    /**
     * Same algorithm as fastParseInt2, with long limits, so "-9223372036854775808" parses and
     * "9223372036854775808" throws.
     */
    public static long fastParseLong2(String s) throws NumberFormatException{
        if(s==null) throw new NumberFormatException("Null string");
        int radix=10;
        long result=0;
        int length=s.length();
        boolean negative;
        int i=0;
        int char0=s.charAt(i++);
        if(char0=='-'){
            if(length==1)
                throw new NumberFormatException("Missing digits:  "+s);
            negative=true;
        }else{
            char0=char0-'0';
            if(char0<0 || char0>9){
                throw new NumberFormatException("Malformed:  "+s);
            }
            result=-char0;
            negative=false;
        }
        long limit=(negative)?Long.MIN_VALUE:-9223372036854775807L;
        long multmin=limit/radix;
        while(i<length){
            int digit=s.charAt(i++)-'0';
            if(digit<0 || digit>9)
                throw new NumberFormatException("Malformed:  "+s);
            if(result<multmin)
                throw new NumberFormatException("Over/underflow:  "+s);
            result*=radix;
            if(result < limit+digit)
                throw new NumberFormatException("Over/underflow:  "+s);
            result-=digit;
        }
        return negative?result:(-result);
    }
    /**
     * Trims the input and removes every comma before parsing, so " 1,234 " gives 1234. Commas
     * anywhere are dropped, so "1,2,3" gives 123.
     */
    public static int parseInt(String intValue){
        return Integer.parseInt(replaceString(intValue.trim(),",",""));
    }
    /**
     * Same comma stripping as parseInt, parsed as a long.
     */
    public static long parseLong(String intValue){
        return Long.parseLong(replaceString(intValue.trim(),",",""));
    }
    /**
     * Same comma stripping, so "1,234.5" parses as 1234.5.
     */
    public static double parseDouble(String intValue){
        return Double.parseDouble(replaceString(intValue.trim(),",",""));
    }
   
    /**
     * Full-width digits become ASCII. With the flag set, ASCII spaces, CR, LF and tabs are also
     * removed. The ideographic space is not in this list.
     */
    public static String replaceDigit(String str,boolean removeInvisibleSymbol){
        str=replaceString(str,"０","0");
        str=replaceString(str,"１","1");
        str=replaceString(str,"２","2");
        str=replaceString(str,"３","3");
        str=replaceString(str,"４","4");
        str=replaceString(str,"５","5");
        str=replaceString(str,"６","6");
        str=replaceString(str,"７","7");
        str=replaceString(str,"８","8");
        str=replaceString(str,"９","9");
        if(removeInvisibleSymbol){
            str=replaceString(str," ","");
            str=replaceString(str,"\r","");
            str=replaceString(str,"\n","");
            str=replaceString(str,"\t","");
        }

        return str;
    }
   
    /**
     * Concatenates two lowercase hex digits per byte; an empty array gives "".
     */
    public static String getHexString(byte[] result){
        StringBuffer sb=new StringBuffer();
        for(byte b:result){
            sb.append(getHexString(b));
        }
        return sb.toString();
    }
    /**
     * Masking with 0xff turns the signed byte into 0..255, so -1 gives "ff" instead of "ffffffff".
     * Values below 16 get a leading zero, so 10 gives "0a".
     */
    public static String getHexString(byte b){
        int cc=b&0xff;
        if(cc<16){
            return new StringBuilder("0").append(Integer.toHexString(cc)).toString();
        }
        return Integer.toHexString(cc);
    }

    /**
     * Only ASCII 0-9; other Unicode digits give false.
     */
    public static boolean isDigit(char ch) {
		return '0' <= ch && ch <= '9';
	}

    /**
     * Each single character of delim is a separator, not the whole sequence. trim only omits empty
     * pieces; whitespace is kept. split("a;;b,c",";,",true) gives [a,b,c], and with false gives
     * [a,"",b,c]. The result is a mutable ArrayList.
     */
    public static List<String> split(String date, CharSequence delim,boolean trim) {
        Splitter splitter=Splitter.on(CharMatcher.anyOf(delim));
        if(trim){
            splitter=splitter.omitEmptyStrings();
        }
        return Lists.newArrayList(splitter.split(date));
    }
   
    /**
     * matches() requires the whole string to match the pattern. Without a match, Matcher.group
     * throws IllegalStateException. Groups that did not take part in the match come back null.
     * regExp("ab12","([a-z]+)(\\d+)") gives {"ab","12"}.
     */
    public static String[] regExp(String str,String regexp){
        Pattern pattern=Pattern.compile(regexp);
        Matcher matcher=pattern.matcher(str);
        matcher.matches();
        int groupCount=matcher.groupCount();
        ArrayList al=new ArrayList();
        for(int i=1;i<=groupCount;i++){
            al.add(matcher.group(i));
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    public static String replaceDateVar(Date dd,String fieldConstraint,String colName,String yyMMdd){
        return replaceDateVar(dd,fieldConstraint,new String[]{colName},new String[]{yyMMdd});
    }
    /**
     * Date placeholders are replaced before column variables, so a column named like a date field,
     * such as "yyyy", is already consumed by the date.
     */
    public static String replaceDateVar(Date dd,String fieldConstraint,String []colName,String []yyMMdd){
        String where=replaceDateVar(dd,fieldConstraint);
        where=replaceVar(where,colName,yyMMdd);

        return where;
    }
    /**
     * Each field name after the '$' is passed to DateUtil as the format pattern. The order
     * matters: $MM comes before $M and $dd before $d, so "$MM" is not read as "$M" followed by
     * "M". For $roc_yyyy, 1911 is subtracted from the four-digit year.
     */
    public static String replaceDateVar(Date dd,String fieldConstraint){
        String []fields=new String[]{"$yyyy","$MM","$dd","$M","$d","$hh","$mm","$ss","$roc_yyyy"};
        for(String field:fields){
            String dateStr=field.substring(1);
            if(dateStr.equals("roc_yyyy")){
                // ROC calendar year
                fieldConstraint=replaceString(fieldConstraint,field,(Integer.parseInt(DateUtil.getDateString(dd,"yyyy"))-1911)+"");
            }else{
                fieldConstraint=replaceString(fieldConstraint,field,DateUtil.getDateString(dd,dateStr));
            }
        }
        return fieldConstraint;
    }
    /**
     * Pairs colName[i] with yyMMdd[i], so yyMMdd needs at least as many entries. Earlier names are
     * replaced first, so a name that is a prefix of a later one takes over its placeholder: names
     * {"a","ab"} with values {"1","2"} turn "$ab" into "1b".
     */
    public static String replaceVar(String fieldConstraint,String []colName,String []yyMMdd){
        for(int i=0;i<colName.length;i++){
            fieldConstraint=replaceVar(fieldConstraint, colName[i],yyMMdd[i]);
        }
        return fieldConstraint;
    }
    // namesAndValues holds name, value, name, value, ...
    public static String replaceVar(String fieldConstraint,String []namesAndValues){
        // An odd-length array leaves the last name without a value, and reading
        // namesAndValues[i+1] then throws ArrayIndexOutOfBoundsException.
        for(int i=0;i<namesAndValues.length;i+=2){
            fieldConstraint=replaceVar(fieldConstraint,namesAndValues[i],namesAndValues[i+1]);
        }
        return fieldConstraint;
    }
    /**
     * Adds the '$' prefix and replaces every occurrence.
     */
    public static String replaceVar(String fieldConstraint,String colName,String yyMMdd){
        return replaceString(fieldConstraint,"$"+colName,yyMMdd);
    }
    /**
     * Encodes each element so it has no spaces, then joins with single spaces. toLine({"a
     * b",null,""}) gives "a\\sb \\NULL " with a trailing space, and fromLine turns that back into
     * the same three elements.
     */
    public static String toLine(String args[]){
        StringBuffer sb=new StringBuffer();
        boolean first=true;
        for(String str:args){
            if(!first)
                sb.append(" ");
            sb.append(encode(str));
            first=false;
        }
        return sb.toString();
    }
    /**
     * Each single space separates two tokens, so an empty element of toLine reads back as "";
     * each token is passed through decode, so "\\NULL" becomes a null element.
     */
    public static String[] fromLine(String line){
        // A limit of -1 keeps trailing empty tokens. fromLine("") gives a one-element array
        // holding "", so an empty array from toLine does not round-trip.
        String tokens[]=line.split(" ",-1);
        ArrayList al=new ArrayList();
        for(String str:tokens){
            al.add(decode(str));
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    /**
     * Returns a fresh one-character-string array on each call, built from a fixed list of ASCII
     * whitespace and punctuation plus further escaped characters. Duplicates are not filtered.
     */
    public static String[] getAllSymbol(){
        return getAllChar(" \t\r\n,.?/';:<>{}[]|\\~`!@#$%^&*()-_=+\uff1c\uff1e\uff0c\u3002\uff1f\uff0f\u201d\u2019\uff1a\uff1b\uff5b\uff5d\u3014\u3015\uff5c\uff3c\uff0b\uff1d\ufe4d\uff0d\uff09\uff08\uff0a\uff06\ufe3f\uff05\uff04\uff03\uff20\uff01\uff5e\u2035\u300c\u300d\u300e\u300f\u3000");
    }
    /**
     * True only when src is exactly one of the listed single characters; longer strings give
     * false.
     */
    public static boolean isSymbol(String src){
        return isStringIn(src,getAllSymbol());
    }
    /**
     * Removes every occurrence of each symbol, including spaces, tabs and line breaks, so words
     * run together.
     */
    public static String trimSymbols(String str){
        String symbols[]=getAllSymbol();
        for(String symbol:symbols){
            str=replaceString(str,symbol,"");
        }
        return str;
    }
    /**
     * Skips any symbol found in exceptedSymbol, so "a, b.c" with "." gives "ab.c".
     */
    public static String trimSymbols(String str,String exceptedSymbol){
        String symbols[]=getAllSymbol();
        for(String symbol:symbols){
            if(exceptedSymbol.indexOf(symbol)>=0)continue;
            str=replaceString(str,symbol,"");
        }
        return str;
    }
    /**
     * Splits on LF and drops a CR directly before the LF. A lone CR stays in the line. A trailing
     * LF produces a final empty line, so "a\r\nb\n" gives {"a","b",""}.
     */
    public static String[] splitLines(String src){
        ArrayList al=new ArrayList();
        int pos=0;
        int old=0;
        while(pos>=0){
            pos=src.indexOf("\n",old);
            if(pos<0){
                al.add(src.substring(old));
                break;
            }else if(pos>0){
                if(src.charAt(pos-1)=='\r'){
                    al.add(src.substring(old,pos-1));
                }else{
                    al.add(src.substring(old,pos));
                }
            }else{
                al.add(src.substring(old,pos));
            }
            old=pos+1;
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    /**
     * Each char becomes a one-character string, with duplicates and case kept.
     */
    public static String[] getAllChar(String src){
        return getAllChar(src,false,false);
    }
    /**
     * Lowercasing happens before the uniqueness check, so "Aa" with both flags gives {"a"}. The
     * first occurrence order is kept. ArrayList.indexOf makes the uniqueness check linear per
     * character.
     */
    public static String[] getAllChar(String src,boolean unique,boolean toLowerCase){
        ArrayList al=new ArrayList();
        int len=src.length();
        for(int i=0;i<len;i++){
            String str=(src.charAt(i)+"");
            if(toLowerCase)
                str=str.toLowerCase();
            if(unique && al.indexOf(str)>=0)continue;
            al.add(str);
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    public static String[] split(String where,String start,String end,boolean withStartEnd){
        return split(where,0,start,end,withStartEnd);
    }
    /**
     * Collects non-overlapping start...end spans from pos onward and stops at the first start with
     * no end after it. split("x<a>y<b>z<c","<",">",false) gives {"a","b"}; with true it gives
     * {"<a>","<b>"}. The end search begins after the start marker, so identical markers such as
     * "'" work, but nested starts are not tracked: "<a<b>" gives "a<b".
     */
    public static String[] split(String where,int pos,String start,String end,boolean withStartEnd){
        ArrayList al=new ArrayList();
        while(true){
            int start_pos=where.indexOf(start,pos);
            if(start_pos<0)
                break;
            int end_pos=where.indexOf(end,start.length()+start_pos);
            if(end_pos<0)
                break;
            if(withStartEnd){
                al.add(where.substring(start_pos,end_pos+end.length()));
            }else{
                al.add(where.substring(start_pos+start.length(),end_pos));
            }
            pos=end_pos+end.length();
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    /**
     * Splits on runs of whitespace. Leading whitespace yields an empty first element, while
     * trailing empties are dropped: " a b " gives {"","a","b"}.
     */
    public static String[] splitBySpace(String where){
        return where.split("(\\s)+");
    }
    /**
     * Splits a line on commas while keeping quoted segments whole, quotes included. "a,'b,c',d" is
     * cut by splitByQuote into "a,", "'b,c'" and ",d", and the result is {"a","'b,c'","d"}. cache
     * holds the text after the last comma of an unquoted piece so it can be joined to an
     * immediately following quoted piece.
     */
    public static String[] splitCSV(String where){
        String str[]=splitByQuote(where);
        ArrayList al=new ArrayList();
        String cache="";
        for(int i=0;i<str.length;i++){
            // A quoted piece is added whole, prefixed by any pending cache text, and cache is
            // cleared.
            if(isQuoteString(str[i])){
                al.add(cache+str[i]);
                cache="";
                continue;
            }
            String token=cache+str[i];
            // Skips a bare separator and the empty pieces that splitByQuote leaves around quotes,
            // but keeps a sole empty piece so an input of "" still gives {""}.
            if(token.equals(",") || (token.equals("") && str.length>1)){
                cache="";
                continue;
            }
            // A leading comma only separates this piece from the preceding quoted column.
            if(token.startsWith(",")){
                token=token.substring(1);
            }
            // A trailing comma leaves an empty last column, which is not added, so "x," yields only x.
            String cols[]=token.split(",",-1);
            if(cols.length==1){
                al.add(cols[0]);
                continue;
            }else if(cols.length==0){
                continue;
            }else{
                for(int j=0;j<cols.length-1;j++){
                    al.add(cols[j]);
                }
                // For "a,b'c'" the piece "a,b" adds "a" and caches "b", and the quoted piece then
                // adds "b'c'".
                cache=cols[cols.length-1];
            }
        }
        // Flushes text left in cache at the end; an empty cache adds nothing.
        if(!cache.equals("")){
            al.add(cache);
        }
        return (String[])al.toArray(new String[0]);
    }
    /**
     * Finds the earlier of the first ' and the first ", then its closing quote of the same kind.
     * It emits the text before the quote and then the quoted part with its quotes, and continues
     * after it. The output always ends with an unquoted piece, so "'a'" gives {"","'a'",""}. An
     * unclosed quote makes the rest one piece.
     */
    public static String[] splitByQuote(String where){
        ArrayList al=new ArrayList();
        while(true){
            int pos1=where.indexOf("'");
            int pos2=where.indexOf("\"");
            if(pos1<0 && pos2<0){
                al.add(where);
                break;
            }
            // Chooses whichever quote character comes first; the middle branch leaves pos1 as it
            // is.
            if(pos1<0 && pos2>=0) pos1=pos2;
            else if(pos1>=0 && (pos2<0 || pos1<pos2)) pos1=pos1;
            else pos1=pos2;
            
            char ch=where.charAt(pos1);
            int pos=where.indexOf(ch,pos1+1);
            // The closing search starts at pos1+1, so pos>0 here just means a closing quote was
            // found.
            if(pos>0){
                al.add(where.substring(0, pos1));
                al.add(where.substring(pos1,pos+1));
                where=where.substring(pos+1);
            }else{
                al.add(where);
                break;
            }
        }
        return (String[])al.toArray(new String[0]);
    }
    /**
     * Cuts lines into consecutive groups of cnt, with only the last group possibly shorter.
     * outSize is len/cnt rounded up, so 7 lines with cnt 3 give groups of 3, 3 and 1. cnt 0 throws
     * ArithmeticException.
     */
    public static String[][] splitGroupLines(String lines[],int cnt){
        ArrayList outAL=new ArrayList();
        int len=lines.length;
        int outSize=len/cnt;
        if(len%cnt>0){
            outSize+=1;
        }
        for(int i=0;i<outSize;i++){
            ArrayList al=new ArrayList();
            for(int j=0;j<cnt;j++){
                int pos=i*cnt+j;
                if(pos>=len)break;
                al.add(lines[pos]);
            }
            outAL.add((String[])al.toArray(new String[al.size()]));
        }
        return (String[][])outAL.toArray(new String[outAL.size()][]);
    }
    /**
     * Packs consecutive lines, joined by CRLF, into strings of at most maxSize chars, counting 2
     * per separator. With maxSize 5 and lines {"ab","cd","efghijk"}: "ab" is flushed when "cd"
     * would make 6, and "cd" is flushed when the long line arrives. "efghijk" then splits into
     * "efghi" and "jk", and the result is {"ab","cd","efghi","jk"}.
     */
    public static String[] groupLines(String lines[],int maxSize){
        ArrayList al=new ArrayList();
        GenStringUtil gsu=new GenStringUtil();
        int sum=0;
        int idx=0;
        while(idx<lines.length){
            String line=lines[idx];
            if(line.length()+sum+(sum==0?0:2)<=maxSize){
                if(sum==0){
                    sum+=line.length();
                    gsu.print(line);
                }else{
                    sum+=line.length()+2;
                    gsu.print("\r\n"+line);
                }
            }else if(sum!=0){
                // flush the current group and retry this line in a new one
                al.add(gsu.toString());
                gsu=new GenStringUtil();
                sum=0;
                continue;
            }else{
                // Reached only when the group is empty and the line alone exceeds maxSize, so
                // splitString returns at least two pieces. The full pieces go out on their own,
                // and the last piece starts the next group.
                String sublines[]=StringUtil.splitString(line, maxSize);
                for(int i=0;i<sublines.length-1;i++){
                    al.add(sublines[i]);
                }
                String last=sublines[sublines.length-1];
                gsu.print(last);
                sum=last.length();
            }
            idx++;
        }
        // Emits the group still being built, unless nothing with length was added.
        if(sum>0){
            al.add(gsu.toString());
        }
        return (String[])al.toArray(new String[al.size()]);
    }
    /**
     * Puts joinString between elements only, never before the first or after the last; an empty
     * array gives "".
     */
    public static String merge(String str[],String joinString){
        GenStringUtil gsu=new GenStringUtil();
        String split="";
        for(String each:str){
            gsu.print(split+each);
            split=joinString;
        }
        return gsu.toString(); 
    }
    /**
     * Makes ceil(len/maxSize) pieces of maxSize chars, so "abcdefg" with 3 gives
     * {"abc","def","g"}. An empty string gives an empty array.
     */
    public static String[] splitString(String str,int maxSize){
        int len=str.length();
        int cnt=len/maxSize;
        if(len%maxSize!=0)cnt++;
        String strs[]=new String[cnt];
        for(int i=0;i<strs.length;i++){
            // The last piece takes the whole remainder with substring(i*maxSize), which may be
            // shorter than maxSize.
            if(i==strs.length-1){
                strs[i]=str.substring(i*maxSize);
                break;
            }
            strs[i]=str.substring(i*maxSize,(i+1)*maxSize);
        }
        return strs;
    }
    /**
     * Cuts the text into pages of maxRow*maxCol chars, then each page into rows of maxCol.
     * "abcdefg" with 2 and 2 gives {{"ab","cd"},{"ef","g"}}.
     */
    public static String[][] splitString(String str,int maxRow,int maxCol){
        String strs[]=splitString(str,maxRow*maxCol);
        int len=strs.length;
        String result[][]=new String[len][];
        for(int i=0;i<len;i++){
            result[i]=splitString(strs[i],maxCol);
        }
        return result;
    }
}
