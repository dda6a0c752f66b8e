package com.miriren.contacts.contactlist;

/**
 * EMPTY is shared and its fields are public and mutable, so do not modify it.
 */
final class ContactProfile {
        public static ContactProfile EMPTY = new ContactProfile();
        public int type;
        public String name;
        public String address;
        public String remark;
        public String number;
        public long timestamp;
    }
