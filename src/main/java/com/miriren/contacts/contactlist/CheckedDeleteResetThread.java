/*
 * Waits about two seconds on its own thread, then clears Hdcservice.localEditInProgress. An
 * interrupt only cuts the wait short, and the flag is still cleared.
 */
package com.miriren.contacts.contactlist;

import com.miriren.contacts.service.Hdcservice;

final class CheckedDeleteResetThread extends Thread {

    CheckedDeleteResetThread(final HListACT listACT) {
        activity = listACT;
    }

    @Override
    public final void run() {
        try {
            sleep(2 * 1000L);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        Hdcservice.localEditInProgress = false;
    }

    private HListACT activity;
}
