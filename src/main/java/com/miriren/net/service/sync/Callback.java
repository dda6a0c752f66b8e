package com.miriren.net.service.sync;

/**
 * Pacemaker calls this after each loop pass that does not throw, including passes skipped because
 * of the flag or inactive state.
 */
public interface Callback
{
  /**
   * 每轮心跳处理结束时的通知接口
   */
  public abstract void call();
}
