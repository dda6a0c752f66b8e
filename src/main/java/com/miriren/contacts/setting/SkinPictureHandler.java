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
                activity.localPics = BitmapUtils.listSkins();
                HSkinPictureACT.mergeLocalSkins(activity);
                activity.refreshGrid();
            case 2: // set custom image successful
                activity.skinDownloader.showToast(R.string.bgSetSuccess);
                break;
            case 0: // download failure
                activity.skinDownloader.showToast(R.string.downloadFailure);
                HSkinPictureACT.dismissProgress(activity);
                break;
            case 30:
                activity.skinDownloader.showToast(R.string.noLogin);
            case 10:// load picture source successful
                activity.picList = SkinLoader.skinCategories;
                FileLogger.logDebug("HSkinPictureACT", (activity.picList != null ? activity.picList.size() : 0) + ", skinCategories");
                activity.loadPictures();
                break;
            case 11:// load picture source failure
                activity.skinDownloader.showToast(R.string.sourceError);
                HSkinPictureACT.dismissProgress(activity);
                activity.loadPictures();
                break;
            case 20: // load skin source successful
                activity.skinList = SkinLoader.skins;
                activity.initViews();
                HSkinPictureACT.updatePageButtons(activity);
                HSkinPictureACT.mergeLocalSkins(activity);
                activity.refreshGrid();
                HSkinPictureACT.dismissProgress(activity);
                break;
            case 21: // load  skin source failure
                HSkinPictureACT.dismissProgress(activity);
                activity.loadPictures();
                activity.skinDownloader.showToast(R.string.sourceError);
                break;
            case 22: // net error
                activity.skinDownloader.showToast(R.string.netError);
                HSkinPictureACT.dismissProgress(activity);
                break;
            default:
                break;
        }
    }

}
