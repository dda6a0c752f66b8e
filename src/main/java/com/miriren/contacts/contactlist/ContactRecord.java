/*
 * Package-private holder of one contact entry's kind, type, value, label, number and name.
 */
package com.miriren.contacts.contactlist;

final class ContactRecord {
        int kind;
        int type;
        String value;
        String label;
        String number;
        String name;
    }
