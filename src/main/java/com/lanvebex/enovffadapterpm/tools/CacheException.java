package com.lanvebex.enovffadapterpm.tools;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class CacheException extends Exception 
{
        /** 
         * This passes the error message up to Exception
         * @param error_message the error message
         */
    public CacheException(String error_message)
    {
        super(error_message);
    }
}
