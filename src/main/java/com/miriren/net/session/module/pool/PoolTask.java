package com.miriren.net.session.module.pool;

public interface PoolTask {
    public void execute();
}
