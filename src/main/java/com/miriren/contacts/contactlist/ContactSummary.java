package com.miriren.contacts.contactlist;

/**
 * EMPTY is a shared, mutable instance, so writing to its fields changes it for every user.
 */
final class ContactSummary {
        public static ContactSummary EMPTY = new ContactSummary();
        public int count;
        public String label;
        public String number;
        public String address;
        public String name;
    }
