package com.welrerio.contacts.manage.imports.contactaccount;

/**
 * A condition that ContactAccount counts its contacts by.
 */
public interface IFilter {
}
