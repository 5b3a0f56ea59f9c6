package com.lanvebex.enovffadapterpm.tools;

/**
 * A CacheReference handles the ability to retrieve data stored in a Data Store.  It is used instead
 * of a direct reference to the data that is taken from a Data Store.  When retrieving the data from
 * this object, the CacheReference will get the data from the cache if the reference has not been
 * purged.  Otherwise, the data will be retrieved from a data store instead.
 */
public class CacheReference
{
        /**
         * State codes. OPEN and INELIGIBLE keep the data in memory; WRITTEN means doCache has
         * moved it to storage and clientData is null.
         */
        static final byte OPEN = 0;
        static final byte INELIGIBLE = 1; // not eligible for caching
        static final byte SCHEDULED = 2; // scheduled for caching
        static final byte WRITTEN = 3; // written
        private int state = OPEN;
        private long accessStamp;
        private Object clientData = null;
        private String storageKey; // used by cache store when saving cache contents.
        /**
         * Shared by all references and guarded by the class lock. A larger stamp means a more
         * recent creation or access: three new references get 1, 2 and 3, and reading the first
         * afterwards gives it 4.
         */
        static long accessStampCounter = 0;

        /**
         * This takes a data object to be cached. It also increments the accessStampCounter
         * so this can effectively stamp each new CacheReference made.
         */
        public CacheReference(Object obj)
        {
                clientData = obj;
                // The class lock is needed because the counter is static; an instance lock would
                // not stop two references from taking the same stamp.
                synchronized (CacheReference.class) { accessStamp = ++accessStampCounter; }
        }

        /**
         * This sets the state to the given integer.
         */
        synchronized void setState(int st)
        {
                state = st;
        }

        /**
         * This returns the current value of the state
         */
        synchronized int getState()
        {
                return state;
        }

        /**
         * This returns the long value of the current access value
         */
        long getAccessStamp()
        {
                return accessStamp;
        }

        /**
         * This increments the access stamp when this cachereference is accessed.
         */
        void setAccessStamp()
        {
                synchronized (CacheReference.class) { accessStamp = ++accessStampCounter; }
        }

        /**
         * This puts an object into the cache.
         */
        synchronized void setClientData(Object o)
        {
                clientData = o;
        }

        /**
         * This gets the current object.
         */
        synchronized Object getClientData()
        {
                return clientData;
        }

        /**
         * This is a non-thread caching method.  It sets the cache to WRITTEN, it takes care of the bookkeeping
         * for the CacheManager (ie, the reference has to be placed in the state of WRITTEN, there
         * should be one less to be SCHEDULED, and one more WRITTEN)
         */
        synchronized void cache(CacheManager cm)
        {
                // Assumes the reference was SCHEDULED, because that count is decremented. The
                // counts change before the write; on failure the reference goes back to OPEN and
                // is counted in neither total.
                try
                {
                        setState(WRITTEN);
                        cm.numScheduledClients--;
                        cm.numWrittenClients++;
                        doCache(cm);
                }
                catch (CacheException cse)
                {
                        System.out.println("Caching error " + cse);
                        setState(OPEN); // caching didn't work.
                        cm.numWrittenClients--;
                }
        }

        /**
         * This retrieves the object from the storage key and places it into the cache.
         */
        synchronized void uncache(CacheManager cm) throws CacheException
        {
                try
                {
                        // Uses the key saved by the last doCache. Any failure is rethrown as
                        // CacheException and the client data is left as it was.
                        setClientData(cm.cacheStorage.restoreObject(storageKey));
                }
                catch (Exception e)
                {
                        throw new CacheException("Unable to uncache object "
                                + storageKey +
                                ".  Exception " + e);
                }
        }

        /**
         * This stores the object in the cache storage, keeps the returned storage key and
         * releases the in-memory data.
         */
        protected synchronized void doCache(CacheManager cm) throws CacheException
        {
                try
                {
                        // The data is released only after storeObject returns, so a failed store
                        // keeps it in memory and leaves storageKey unchanged.
                        storageKey = cm.cacheStorage.storeObject(getClientData());
                        setClientData(null);
                }
                catch (Exception e)
                {
                        // storageKey still holds the previous key, or null, because the assignment
                        // did not happen.
                        throw new CacheException("Unable to cache object "
                                + storageKey +
                                ".  Exception " + e);
                }
        }

        /**
         * This takes care of destruction of the cacheStore.
         */
        synchronized void destroyStore(CacheManager cm)
        {
                try
                {
                        cm.cacheStorage.restoreObject(storageKey);
                }
                catch (Exception e)
                {
                }
        }

        /**
         * This gets the data, taking care of the bookkeeping for the CacheManager:
         *      - if the object was written to storage, it is restored and the state set to OPEN
         *      - if the object was only scheduled for caching, the state is set back to OPEN
         *      - the access stamp is updated and the data returned
         */
        synchronized Object getClientData(CacheManager cm) throws CacheException
        {
                // Restoring runs before the state changes, so if uncache throws the reference
                // stays WRITTEN and the counts are unchanged.
                if (getState() == WRITTEN)
                {
                        // read the data from persistent storage.
                        cm.uncache(this);
                        setState(OPEN);
                        cm.numWrittenClients--;
                }
                else if (getState() == SCHEDULED)
                {
                        setState(OPEN);
                        cm.numScheduledClients--;
                }
                // Every read refreshes the stamp, even one that found the data already in memory.
                this.setAccessStamp();
                return getClientData();
        }
}
