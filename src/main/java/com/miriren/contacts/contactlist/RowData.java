package com.miriren.contacts.contactlist;

/**
 * Plain holder for one queued call-log row. CallLogListAdapter stores the list position in type,
 * the cached name in time, the number type in duration and the number label in name.
 */
final class RowData {
    String number;
    int duration;
    String name;
    int type;
    String location;
    String time;
}
