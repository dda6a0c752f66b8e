/*
 * For clicks on the friendphoto view, opens LargerPhontACT with the contact's info. The info is
 * placed under key "shiti" in a bundle, and the bundle is passed as extra "b". Clicks on any other
 * view do nothing.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miriren.contacts.R;

final class PhotoClickListener implements View.OnClickListener {

    PhotoClickListener(final HContactDetailACT contactDetailACT) {
        this.activity = contactDetailACT;
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.friendphoto: {
                Intent largerPicIntent = new Intent(HContactDetailACT.appContext, LargerPhontACT.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shiti", activity.contactInfo);
                largerPicIntent.putExtra("b", bundle);
                activity.startActivity(largerPicIntent);
                break;
            }

            default: {
                break;
            }
        }
    }

    private HContactDetailACT activity;
}
