/*
 * An ImageLoadTask that keeps its ImageAdapter owner and adds no behaviour here.
 */
package com.miriren.net.activity;

final class HanimeRingTask extends ImageLoadTask {
    private ImageAdapter owner;
    HanimeRingTask(ImageAdapter owner){
        this.owner=owner;
    }
}
