package com.lanvebex.enovffadapterpm.tools;

/** 
 * The CacheSorter orders CacheReferences by their access stamp.
 */
class CacheSorter
{
        /** 
         * This method does the following:
         *      - receives two objects, first and second.
         *      - if first is null then false else if second is null then true.
         *      - casts the two objects as CacheReferences.
         *      - returns whether the first was accessed before the second.
         */
        public boolean execute(Object first, Object second)
        {
                // A null first is never earlier, even against another null, so nulls end up last
                // in the order.
                if (first == null) {return false;}
                if (second == null) {return true;}
                // Any argument that is not a CacheReference throws ClassCastException here.
                CacheReference firstRef = (CacheReference)first;
                CacheReference secondRef = (CacheReference)second;
                // this may require synchronization
                return firstRef.getAccessStamp() < secondRef.getAccessStamp();
        }
}
