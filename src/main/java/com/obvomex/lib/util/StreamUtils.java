/*
 * Static helpers for reading a stream into a string, testing text for blankness and parsing
 * integers with a fallback value.
 */
package com.obvomex.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class StreamUtils {

	private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private static final ThreadLocal parserHolder = new ParserInitializer();
	private static final ThreadLocal formatHolder = new FormatInitializer();
	
	/**
	 * The stream is read one byte at a time until -1 and is not closed here. The bytes are decoded
	 * with the platform's default charset.
	 */
	public static String readStream(InputStream is) throws IOException{  
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	    int c = is.read();  
	    while(c != -1) {  
	        bos.write(c);  
	        c = is.read();  
	    }  
	    return bos.toString();  
	}  
	
	/**
	 * null, "" and "-1" count as blank, as does any text made only of spaces, tabs, CR and LF. For
	 * example, " \t" is blank, while " -1" is not.
	 */
	public static boolean isBlank(String text){  
	    if ((text == null) || ("".equals(text)) || ("-1".equals(text))){  
	      return true;  
	    }  
	    for (int i = 0; i < text.length(); i++){  
	      char c = text.charAt(i);  
	      if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')){  
	        return false;  
	      }  
	    }  
	    return true;  
	  }  
	
	/**
	 * Any failure, including null or "1.5", gives the default, while "12" gives 12.
	 */
	public static int parseIntOrDefault(String text, int defaultValue)  
	  {  
	    try  
	    {  
	      return Integer.parseInt(text);  
	    }  
	    catch (Exception e)  
	    {  
	        
	    }  
	    return defaultValue;  
	  }  
	  
	/**
	 * A null gives 0, and anything else is parsed from its toString. An Integer 7 gives 7, while a
	 * Double 7.0 gives "7.0", which parses to nothing and so gives 0.
	 */
	public static int toIntOrZero(Object o){
		if(o != null){
			return parseIntOrDefault(o.toString(), 0);
		}
		return 0;
	}
}
