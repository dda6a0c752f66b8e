/*
 * Call log entry with a name and a mode that starts at 1, tied to an HCallLogACT.
 */
package com.miriren.contacts.contactlist;

final class CallLogEntry
{
    int mode;

    String name;
    
    
    private HCallLogACT activity;

    CallLogEntry(final HCallLogACT activity)
    {
        this.activity = activity;
        this.mode = 1;
    }
}
