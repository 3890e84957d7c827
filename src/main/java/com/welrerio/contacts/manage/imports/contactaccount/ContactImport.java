/*
 * Groups raw contact ids whose field values are equal, then drops groups holding a single id, so
 * only possible duplicates remain. combineByContactId separately merges groups that share a
 * contact id. The result order follows HashMap iteration, not input order.
 */
package com.welrerio.contacts.manage.imports.contactaccount;

import com.welrerio.contacts.manage.merge.ContactIdGroup;
import com.welrerio.contacts.manage.merge.KeyValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactImport {

	public static List<ContactIdGroup> groupedByField(ArrayList<KeyValues> list) {
		List<ContactIdGroup> contacts_grouped_by_field = analyzeByField(list);
		// analyzeByField returns an immutable empty list for null or empty input; that list is
		// returned unchanged.
		if (contacts_grouped_by_field.size() > 0) {
			contacts_grouped_by_field = removeGroupsWithSingleContact(contacts_grouped_by_field);
		}
		return contacts_grouped_by_field;
	}

	// groups the raw contact ids by equal field value
	static List<ContactIdGroup> analyzeByField(ArrayList<KeyValues> list) {
		List<ContactIdGroup> result_list;
		if (list != null && !list.isEmpty()) {
			HashMap<String, ContactIdGroup> compareMap = new HashMap<String, ContactIdGroup>();
			for (KeyValues field : list) {
				long raw_id = field.id();
				// Values are compared as strings, so two values with the same string form fall
				// into the same group.
				String field_value = String.valueOf(field.value());
				if (compareMap.containsKey(field_value)) {
					compareMap.get(field_value).add(raw_id);
					continue;
				}
				ContactIdGroup cg = new ContactIdGroup();
				cg.add(raw_id);
				compareMap.put(field_value, cg);
			}
			result_list = new ArrayList<ContactIdGroup>();
			Iterator<Map.Entry<String, ContactIdGroup>> entrySetIterator = compareMap.entrySet().iterator();
			while (entrySetIterator.hasNext()) {
				Map.Entry<String, ContactIdGroup> entry = entrySetIterator.next();
				result_list.add(entry.getValue());
			}
		} else {
			result_list = Collections.emptyList();
		}
		return result_list;
	}

	// a group sharing a contact id with a later group is moved into that group
	public static List<ContactIdGroup> combineByContactId(List<ContactIdGroup> list) {
		List<ContactIdGroup> groupIDList;
		if (list.isEmpty()) {
			groupIDList = Collections.emptyList();
		} else {
			groupIDList = new ArrayList<ContactIdGroup>();
			// A group is added to the output only if it shared no contact id with any later group;
			// otherwise its content ends up in a later group. For example, with groups A, B and C
			// where only A and C overlap, the output is B then C. An empty input returns an
			// immutable empty list.
			for (int i = 0; i < list.size(); i++) {
				ContactIdGroup preGroup = list.get(i);
				boolean merged = false;
				for (int j = i + 1; j < list.size(); j++) {
					ContactIdGroup group = list.get(j);
					if (preGroup.hasSameContactId(group)) {
						preGroup.moveTo(group);
						merged = true;
					}
				}
				if (!merged) {
					groupIDList.add(preGroup);
				}
			}
		}
		return groupIDList;
	}

	public static List<ContactIdGroup> removeGroupsWithSingleContact(List<ContactIdGroup> list) {
		// An empty input is returned as the same instance; otherwise a new list keeps only groups
		// with more than one id.
		if (list.size() != 0) {
			List<ContactIdGroup> result = new ArrayList<ContactIdGroup>();
			for (ContactIdGroup contacts : list) {
				if (contacts.size() > 1) {
					result.add(contacts);
				}
			}
			list = result;
		}
		return list;
	}
}
