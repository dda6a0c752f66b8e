package com.miriren.net.activity;

/**
 * Holds its owner but adds no behaviour to BitmapLoadTask.
 */
final class HanimeAccountTask extends BitmapLoadTask {
    private BitmapTaskOwner owner;

    HanimeAccountTask(BitmapTaskOwner owner){
        this.owner=owner;
    }

}
