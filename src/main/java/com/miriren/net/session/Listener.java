package com.miriren.net.session;

/**
 * 资源信息更新完毕通知接口，用于通知客户程序界面实施更新
 * 
 */
public interface Listener
{
  /**
   * 资源信息更新结束时触发的回调
   */
  public abstract void onComplete();
}
