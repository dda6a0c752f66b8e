/*
 * Plain holder of a contact's name, type, label and photo fields, with a shared mutable EMPTY
 * instance.
 */
package com.miriren.contacts.contactlist;

final class ContactSummary {
        public static ContactSummary EMPTY = new ContactSummary();
        public int type;
        public String label;
        public String photoId;
        public String photo;
        public String name;
    }
