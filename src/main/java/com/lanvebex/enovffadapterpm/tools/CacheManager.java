package com.lanvebex.enovffadapterpm.tools;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * CacheManager is a tool for creating a managed cache of data objects.  It provides a set of
 * methods to Clients who would like to place some data objects in reserve.  A CacheManager
 * allows you to associate data with a CacheReference.  The Client can then set the
 * CacheMangager's maximum and preferred counts of objects to maintain.  These parameters are
 * represented as the maximum number of data objects that will be resident in memory, and the
 * preferred number of data objects that should be resident in memory.
 */
public class CacheManager
{
        /**
         * Maps each reference to itself, so it works as a set; CacheReference keeps Object's
         * equals and hashCode, so entries match by identity.
         */
        Hashtable clientTable = new Hashtable();
        private int maxOpen = 20;
        private int prefOpen = 10;
        /**
         * Counts of references in SCHEDULED, WRITTEN and INELIGIBLE state. The first two are
         * package-visible because CacheReference updates them directly; each state change has to
         * move the matching count.
         */
        int numScheduledClients = 0;
        int numWrittenClients = 0;
        private int numIneligibleClients = 0;
        boolean multiThreaded = true;
        CacheStorageInterface cacheStorage;

        /**
         * This takes care of setting various parameters of cacheManager.
         */
        public CacheManager(int maxOpen, int prefOpen, CacheStorageInterface cs, boolean mt)
        {
                setMaxOpen(maxOpen);
                setPrefOpen(prefOpen);
                multiThreaded = mt;
                cacheStorage = cs;
        }

        public void setMaxOpen(int max)
        {
                maxOpen = max;
        }

        public void setPrefOpen(int pref)
        {
                prefOpen = pref;
        }

        /**
         * This creates and adds a reference to the table.
         */
        public CacheReference addClient(Object data) throws CacheException
        {
                CacheReference cr = new CacheReference(data);
                clientTable.put(cr, cr);
                return cr;
        }

        /**
         * This retrieves the data held by the given reference.
         */
        public Object getClientData(CacheReference cr) throws CacheException
        {
                return cr.getClientData(this);
        }

        /**
         * This sets the CacheReference to INELIGIBLE state and increases the number of ineligible clients by 1
         */
        public void disableCaching(CacheReference cr) throws CacheException
        {
                // A repeat call returns here, so a reference is counted as ineligible only once.
                if (cr.getState() == CacheReference.INELIGIBLE)
                        return;
                // Brings the data back into memory and releases any SCHEDULED or WRITTEN count
                // before the state is overwritten.
                getClientData(cr);
                // Must first eliminate object from CacheWriter if in SCHEDULED state
                cr.setState(CacheReference.INELIGIBLE);
                numIneligibleClients++;
        }

        /**
         * This turns caching back on.
         */
        public void enableCaching(CacheReference cr)
        {
                // Only an ineligible reference is switched, so one reference cannot lower the
                // count twice.
                if (cr.getState() != CacheReference.INELIGIBLE)
                        return;
                cr.setState(CacheReference.OPEN);
                numIneligibleClients--;
        }
        
        /**
         * The threads in this group are the ones clearCacheContents stops.
         */
        ThreadGroup threadGroup = new ThreadGroup("Cache Manager Threads");

        /**
         *  This removes the reference from the clientTable.
         */
        public void removeClient(CacheReference cr) throws CacheException
        {
                // Each branch releases the count its state contributed; an OPEN reference holds
                // none.
                if (cr.getState() == CacheReference.WRITTEN)
                {
                        cr.destroyStore(this);
                        numWrittenClients--;
                }
                else if (cr.getState() == CacheReference.SCHEDULED)
                {
                        cr.setState(CacheReference.OPEN);
                        numScheduledClients--;
                }
                else if (cr.getState() == CacheReference.INELIGIBLE)
                        numIneligibleClients--;
                // The entry is dropped whatever the state was.
                clientTable.remove(cr);
        }

        /**
         * Restores the data of the given reference from storage.
         */
        void uncache(CacheReference cr) throws CacheException
        {
                cr.uncache(this);
        }

        /**
         * This stops the cache threads and releases the stored contents of all references,
         * returning scheduled references to the OPEN state.
         */
        public void clearCacheContents()
        {
                Enumeration k = clientTable.keys();
                // A snapshot of the group at this point; threads started later are not stopped.
                Thread[] spawnedThreads = new Thread[threadGroup.activeCount()];
                threadGroup.enumerate(spawnedThreads);
                for (int i = 0; i < spawnedThreads.length; i++)
                {
                        System.out.println("Stopping " + spawnedThreads[i]);
                        spawnedThreads[i].stop();
                }

                CacheReference cr;
                while (k.hasMoreElements())
                {
                        cr = (CacheReference) k.nextElement();
                        // SCHEDULED references go back to OPEN with their count released; OPEN and
                        // INELIGIBLE references are left as they are.
                        if (cr.getState() == CacheReference.WRITTEN)
                                cr.destroyStore(this);
                        else if (cr.getState() == CacheReference.SCHEDULED)
                        {
                                cr.setState(CacheReference.OPEN);
                                numScheduledClients--;
                        }
                }
        }
}
