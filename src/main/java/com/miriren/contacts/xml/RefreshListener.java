/*
 * Sync callback that, when called, posts an empty message to the owner's handler, using the
 * owner's timeout value as the message code.
 */
package com.miriren.contacts.xml;

import com.miriren.android.location.FileLogger;
import com.miriren.net.service.sync.Callback;

final class RefreshListener implements Callback {
    private ServiceStarter owner;

    RefreshListener(ServiceStarter owner) {
        this.owner = owner;
    }

    @Override
    public final void call() {
        FileLogger.logDebug("RefreshThread", "onRefresh");
        owner.handler.sendEmptyMessage(owner.timeout);
    }
}
