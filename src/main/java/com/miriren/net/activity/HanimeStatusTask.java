package com.miriren.net.activity;

/**
 * Holds its owner but adds no behaviour to BitmapLoadTask.
 */
final class HanimeStatusTask extends BitmapLoadTask {
    private BitmapTaskOwner owner;
    HanimeStatusTask(BitmapTaskOwner owner){
        this.owner=owner;
    }

}
