package com.lanvebex.enovffadapterpm.tools;

/** 
 * A Runnable that writes scheduled CacheReferences to the cache storage.
 */
class CacheWriter implements Runnable 
{
    CacheReference[] refArray;
    CacheManager parent;
    
        /** 
         * Does the following:
         *      - This creates a CacheWriter from an array of CacheReferences and a CacheManager.
         *      - it stores the cachemanager into parent
         *      - it stores the array of references into refArray
         */
    public CacheWriter(CacheReference[] array, CacheManager hs)
    {
        parent = hs;
        refArray = array;
    }
    
        /** 
         * This runs the thread. 
         * It iterates through refArray and caches every reference that is in the SCHEDULED state.
         */
    public void run()
    {    
        // A null element in refArray throws NullPointerException and ends the run, so later
        // references are not written.
        for(int i = 0; i< refArray.length; i++)
        {
            // Only references still in the SCHEDULED state are written; any other state is
            // skipped.
            if (refArray[i].getState() == CacheReference.SCHEDULED)
            {
                refArray[i].cache(parent);
            }
        }    
    }
}
