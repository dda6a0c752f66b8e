/*
 * A BitmapLoadTask that keeps its GridAdapter owner and adds no behaviour here.
 */
package com.miriren.net.activity;

final class HanimeAccountTask extends BitmapLoadTask {
    private GridAdapter owner;

    HanimeAccountTask(GridAdapter owner){
        this.owner=owner;
    }

}
