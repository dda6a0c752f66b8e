package com.miriren.contacts.setting;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.service.SkinLoader;
import com.miriren.contacts.xml.BitmapUtils;

final class SkinPictureHandler extends Handler {
    private HSkinPictureACT activity;

    SkinPictureHandler(HSkinPictureACT activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        FileLogger.logDebug("HSkinPictureACT", "handleMessage what:" + msg.what);
        switch (msg.what) {
            case 1: // set custom image successful
                activity.localPics = BitmapUtils.getLocalPictures();
                activity.loadLocal();
                activity.refreshGrid();
            case 2: // set custom image successful
                activity.skinDownloader.showMessage(R.string.bgSetSuccess);
                break;
            case 0: // download failure
                activity.skinDownloader.showMessage(R.string.downloadFailure);
                HSkinPictureACT.dismissProgressDialog(activity);
                break;
            case 30:
                activity.skinDownloader.showMessage(R.string.noLogin);
            case 10:// load picture source successful
                activity.picList = SkinLoader.skinCategories;
                FileLogger.logDebug("HSkinPictureACT", (activity.picList != null ? activity.picList.size() : 0) + ", skinCategories");
                activity.loadPictures();
                break;
            case 11:// load picture source failure
                activity.skinDownloader.showMessage(R.string.sourceError);
                HSkinPictureACT.dismissProgressDialog(activity);
                activity.loadPictures();
                break;
            case 20: // load skin source successful
                activity.skinList = SkinLoader.skins;
                HSkinPictureACT.bindSkinList(activity);
                activity.initViews();
                HSkinPictureACT.bindLocalPictures(activity);
                activity.refreshGrid();
                HSkinPictureACT.dismissProgressDialog(activity);
                break;
            case 21: // load  skin source failure
                HSkinPictureACT.dismissProgressDialog(activity);
                activity.loadPictures();
                activity.skinDownloader.showMessage(R.string.sourceError);
                break;
            case 22: // net error
                activity.skinDownloader.showMessage(R.string.netError);
                HSkinPictureACT.dismissProgressDialog(activity);
                break;
            default:
                break;
        }
    }

}
