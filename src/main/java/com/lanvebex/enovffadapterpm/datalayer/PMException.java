package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.TextParser;

/**
 * PMException is the exception returned by DataLayer errors. It carries a
 * PMReturnCode describing the error in rc.
 *
 */
public class PMException extends Exception
{

    /** Exception return code */
    public PMReturnCode rc;

    /**
     * Construct an exception using rc as the return code.
     * @param rc a PMReturnCode describing the error.
     */
    public PMException(PMReturnCode rc)
    {
        this.rc = rc;
    }

    /**
     * Creates a DataLayer exception using code as the message identifier and
     * data as the list of substitution arguments. The comma separated values
     * of data are named &amp;V01, &amp;V02 and so on, in order.
     * 
     * @param code String containing the message ID
     * @param data String containing substitutions, comma delimited
     * 
     */
    public PMException(String code, String data, PMDataLayer dl)
    {
        createRC(code, data, dl);
    }

    void createRC(String code, String data, PMDataLayer dl)
    {
        // The return code number is always -1.
        rc = new PMReturnCode(-1, dl);
        if (data != null)
        {
            String datav[ ] = TextParser.tokenate(data, ",");
            String argNames[ ] = new String[ datav.length ];
            for (int i = 0; i < datav.length; i++)
                argNames[ i ] = "&V" + (i + 1) / 10 + (i + 1) % 10;
            rc.addMessage(code, argNames, datav);
        }
        else
        {
            // With null data the message has no substitutions.
            rc.addMessage(code, null, null);
        }
    }

}
