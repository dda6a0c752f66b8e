package com.miriren.net.activity;

final class HanimeRingTask extends ImageFetchTask {
    private ImageAdapter owner;
    HanimeRingTask(ImageAdapter owner){
        this.owner=owner;
    }
}
