/*
 * Holds a set of contact ids that can be folded into another group and checked for overlap with
 * it.
 */
package com.welrerio.contacts.manage.merge;

import java.util.HashSet;

public class ContactIdGroup extends HashSet<Long> {

    private static final long serialVersionUID = 1L;

    public void moveTo(ContactIdGroup otherGroup) {
        // The ids are added to the other group before this one is cleared, so they end up only in
        // otherGroup.
        otherGroup.addAll(this);
        this.clear();
    }

    public boolean hasSameContactId(ContactIdGroup otherGroup) {
        for (long id : this) {
            if (otherGroup.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
