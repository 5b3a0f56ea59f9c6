package com.lanvebex.enovffadapterpm.tools;

/**
 * Utility class that implements a singly-linked list.
 *
 * The abstract methods of this class must be implemented by the extending class.
 * These should be specific to the contents of the linked list. Note there
 * is no access to the length of the list, or the list position.
 */

public abstract class LinkedList
{
        protected LinkedList next;

        /**
         * Append the supplied list to this list. If duplicateOK is false,
         * a matching item is replaced by the supplied list instead.
         */

        protected LinkedList append(LinkedList addThis, boolean duplicateOK)
        {
                // Walks to the tail and links addThis there. With duplicateOK false, a matching
                // node is replaced: addThis takes over the rest of the list and the old node drops
                // out. Recursion depth grows with list length.
                if (next == null && (duplicateOK || !this.equals(addThis)))
                {
                        next = addThis;
                        return this;
                }
                if (!duplicateOK && this.equals(addThis))
                {
                        addThis.next = this.next;
                        return addThis;
                }
                // Reassigned because the call below may return a replacement node.
                this.next = next.append(addThis, duplicateOK);
                return this;
        }

        /**
         * Delete  all matching items from this list
         */

        protected LinkedList delete(LinkedList delThis)
        {
                // Returns the new head, which is null when every node matched; callers must keep
                // the returned value.
                if (this.equals(delThis))
                        return next == null ? null : next.delete(delThis);
                this.next = next == null ? null : next.delete(delThis);
                return this;
        }

        /**
         * Test whether two specific objects are the same
         * This has to be implemented by the extending classes.
         */

        protected abstract boolean equals(LinkedList listItem);
}
