package com.lanvebex.enovffadapterpm.tools;

/**
 * The key returned by storeObject is the one restoreObject takes to get the object back.
 */
public interface CacheStorageInterface
{
        /**
         * Stores the specified object in a data store.
         * @param obj to write contents out to a data store.
         * @return the key under which the object was stored.
         */
        String storeObject(Object obj) throws Exception;

        /**
         * This restores the datastore contents.
         * @param key to access data from datastore
         * @return an object from the data store.
         */
        Object restoreObject(String key) throws Exception;
}
