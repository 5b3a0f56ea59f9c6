package com.lanvebex.enovffadapterpm.tools;

import java.util.StringTokenizer;

/**
 * TextParser provides methods to strip white space from a string and to
 * split a string into sub-strings.
 */
public class TextParser
{
    /**
     * Removes differents kinds of white spaces from a String. 
     *
     * @param   s
     *          The String to be traversed.
     * @return  String
     *          The resulting String.
     */
    public static String stripWhiteSpace(String s)
    {
      // remove tabs, spaces and newlines
      StringBuffer sb = new StringBuffer("");
      int len = s.length();
      for (int i = 0; i < len; i++)
      {
         char ch = s.charAt(i);
         // Only space, tab and newline are dropped; carriage returns and other whitespace stay.
         if (ch != ' ' && ch != '\t' && ch != '\n') sb.append(ch);
      }
      return sb.toString();
    }

    /**
     * Split a String into sub-Strings.
     *
     * @param   line
     *          The String to be split.
     * @param   sep
     *          Delimiters in the string.
     *
     * @return  String[]
     *          The resulting String[].
     */
    public static String[] tokenate(String line, String sep)
    {
      StringTokenizer st = new StringTokenizer(line,sep);
      // The array is sized before any token is consumed, so it fits exactly. Runs of delimiters
      // yield no empty tokens, and an empty line gives an empty array.
      String[] tokens = new String[st.countTokens()];
      for (int i = 0; i < tokens.length; i++)
        tokens[i] = st.nextToken();
      return tokens;
    }
}
