package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.TextParser;

public class PMException extends java.lang.Exception
{
    public PMReturnCode rc;

    // Create a PMException from a return code
    public PMException(PMReturnCode rc)
    {
        this.rc = rc;
    }

    // Create a PMException from a message file key and set of parameters.
    // It is assumed that the parameters are all literal text strings.
    // Named parameters (&V01, &V02, &V03, and so on) will be added to the
    // PMReturnCode built internally by this object.

    public PMException(String msgKey, String parameters, PMDataLayer dl)
    {
        createRC(msgKey, parameters, dl);
    }

    void createRC(String msgKey, String parameters, PMDataLayer dl)
    {
        rc = new PMReturnCode(-1, dl);
        if (parameters != null)
        {
            String vals[] = TextParser.tokenate(parameters, ",");

            String names[] = new String[vals.length];
            for (int i = 0; i < names.length; i++)
            {
                names[i] = "&V" + (i + 1) / 10 + "" + (i + 1) % 10;
            }
            rc.addMessage(msgKey, names, vals);
        }
        else
        {
            rc.addMessage(msgKey, null, null);
        }
    }
}
