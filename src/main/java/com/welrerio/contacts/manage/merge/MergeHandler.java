/*
 * The duplicate-contact contract, which MergeHandlerFactory fills with ContactMerge.
 * analyzeMergeList reports its findings as strings, and merge acts on DuplicatedContacts groups.
 */
package com.welrerio.contacts.manage.merge;

import java.util.List;

/**
 * Finds and merges duplicate contacts of the Welrerio account.
 */
public interface MergeHandler {
    /**
     * Merges each group chosen to merge; returns true when done.
     */
    boolean merge(List<DuplicatedContacts> duplicatedList);

    /**
     * Raw ids of contacts holding a phone or e-mail twice, and "[id, id, ...]" groups of duplicate
     * contacts.
     */
    List<String> analyzeMergeList();

    void deleteNotSocialContacts();
}
