package com.lanvebex.enovffadapterpm.tools;

import java.util.Vector;

/**
 * Tool is a set of general-purpose static functions.
 */

public final class Tool
{

    /**
     * Converts a Vector object into an array of String objects.
     * 
     * @param s
     *            A Vector object.
     * 
     * @return An array of String objects.
     */
    public static final String[] vectorToStringArray(Vector s)
    {
        String a[] = new String[s.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = (String) s.elementAt(i);
        return a;
    }

    /**
     * Converts a Vector object into an array of Object.
     * 
     * @param s
     *            A Vector object.
     * 
     * @return An array of Object.
     */
    public static final Object[] vectorToArray(Vector s)
    {
        Object a[] = new Object[s.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = s.elementAt(i);
        return a;
    }

    /**
     * Convert a byte into a hexadecimal value.
     * 
     * @param b
     *            Byte to convert.
     * @return String
     *            The hexadecimal represendation of the byte.
     */
    public static final String byteToHex(byte b) 
    { 
        char hexDigit[] = { 
                            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                            'a', 'b', 'c', 'd', 'e', 'f' }; 
        // The mask drops the sign extension of the shift, e.g. byte -1 gives "ff", not an index
        // out of range.
        char[] array = { hexDigit[(b >> 4) & 0x0f], hexDigit[b & 0x0f] }; 
        return new String(array);
    }

    /**
     * Count the number of chars whose value is bigger than 128 in a
     * char array.
     * 
     * @param carr
     *            The character array.
     *
     * @return number of chars whose value is bigger than 128.
     */
    public static final int countDoubleByte(char[] carr) 
    { 
        int count = 0;

        for (int i = 0; i < carr.length; i++)
        {
            char c = carr[i];
            String str = byteToHex((byte)(c >>> 8)) + 
                         byteToHex((byte)(c & 0x00ff));
            // Strictly greater, so a char of value 128 is not counted.
            if (Integer.valueOf(str, 16).intValue() > 128)
               count++;
        }
        return count;
    }
}
