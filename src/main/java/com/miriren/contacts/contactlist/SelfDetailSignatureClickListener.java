/*
 * On tap, sets the signature route in the activity's loginRoute, logs it and starts the network
 * check.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class SelfDetailSignatureClickListener implements View.OnClickListener
{
    private HSelfDetailACT activity;

    SelfDetailSignatureClickListener(final HSelfDetailACT hCType)
    {
        this.activity = hCType;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.loginRoute = 2; // signature login route
        FileLogger.logInfo("HSelfDetailACT", "LOGIN_ROUTE = LOGIN_ROUTE_SIGNATURE");
        // loginRoute is set first so it is already in place when checkNetwork runs.
        this.activity.checkNetwork();
    }
}
