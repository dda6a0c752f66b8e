/*
 * A BitmapLoadTask that keeps its GridAdapter owner and adds no behaviour here.
 */
package com.miriren.net.activity;

final class HanimeStatusTask extends BitmapLoadTask {
    private GridAdapter owner;
    HanimeStatusTask(GridAdapter owner){
        this.owner=owner;
    }

}
