/*
 * Plain holder of a contact's name, number type and label, photo fields and id; EMPTY is one
 * shared mutable instance.
 */
package com.miriren.contacts.contactlist;

final class ContactProfile {
        public static ContactProfile EMPTY = new ContactProfile();
        public int numberType;
        public String displayName;
        public String numberLabel;
        public String photoId;
        public String photo;
        public long contactId;
    }
