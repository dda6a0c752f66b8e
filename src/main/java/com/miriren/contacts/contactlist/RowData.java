package com.miriren.contacts.contactlist;

/**
 * Plain holder for one call-log row: number, list position, name, number type, label and formatted
 * time.
 */
final class RowData {
    String number;
    int position;
    String name;
    int type;
    String label;
    String time;
}
