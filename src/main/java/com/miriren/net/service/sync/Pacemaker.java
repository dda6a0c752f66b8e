package com.miriren.net.service.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.AttributionUri;
import com.miriren.net.service.Hdcservice;
import com.miriren.net.service.NetServiceApi;

/**
 * 按固定间隔唤醒，从DiffDB中获取待同步数据，生成同步报文并调用会话接口交与通信层
 * 客户程序可以通过listener回调函数获取每轮处理结束的通知（只限当前进程内）
 * 
 */
public final class Pacemaker extends Thread
{
  /**
   * 每轮处理结束的回调接口
   */
  public static Callback listener;
  /**
   * 用户配置信息，内含客户号等信息
   */
  public UserProfile lock;
  /**
   * 当前任务激活状态，true 为开启，false为关闭
   */
  private boolean  active = true;
  /**
   * 对网络通信接口的引用
   */
  private NetServiceApi    service;
  /**
   * 数据同步器
   */
  private DiffSender diff;
  /**
   * 应用环境上下文
   */
  private Context    context;

  /**
   * Diff数据处理任务的默认构造方法
   * @param api - 对服务stub的引用       
   * @param context - 应用环境上下文
   */
  public Pacemaker(final NetServiceApi api, Context context)
  {
    // getConfig() is read here, so a null api fails construction before the thread starts.
    service = api;
    // The same profile object is used as the wait monitor; notify on it from elsewhere to wake the
    // loop early.
    lock = api.getConfig();
    this.context=context;
    diff = new DiffSender(api,context);
  }

  /**
   * 按照指定的间隔计时唤醒进程动作
   */
  @Override
  public final void run()
  {
    // Time of the last failed config state; exceptions only mark inactive once 180000 ms (3
    // minutes) have passed since it.
    long timer = System.currentTimeMillis();
    while (true)
      try 
      {
        synchronized (lock)
        {
          //等待周期为60分钟，60000*60
          lock.wait(3600000);
          FileLogger.logInfo("HPacemakerThread", "Hdcservice.BACKUP ="+Hdcservice.flag);
          // 备份进行中时跳过本轮处理
          if (Hdcservice.flag == false)
          {
            // 激活状态下发送差异数据并刷新
            if (active)
            {
              boolean sync_state = false;
              
              // Column 1 of the first row holds the sync state text; diffs are sent only when it
              // is not "true".
              Cursor cursor2 = context.getContentResolver().query(AttributionUri.syncStateUri, null, null, null, null);
              
              if (cursor2.moveToNext()) {
            	  // A null in column 1 throws here and the pass falls into the catch handler.
            	  sync_state = cursor2.getString(1).equals("true");
            	  FileLogger.logInfo("HPacemakerThread", "sync_state : "+String.valueOf(sync_state));
			}
              cursor2.close();
              if(!sync_state){
    				diff.sendDiff(); 
              }
              
              // refresh runs on every active pass whether or not diffs were sent.
              service.refresh();
            }
            // While config reports no success, stay active and reset the failure timer; after one
            // success the loop goes inactive until an exception path.
            if (!service.getConfig().isOffline())
            {
              active = true;
              timer = System.currentTimeMillis();
            } else
              if (active)
              {
                active = false;
                
              }       
          }else{
        	  FileLogger.logInfo("HPacemakerThread", "---Hdcservice.MARK ---"+Hdcservice.enabled);
          }
        }
        FileLogger.logInfo("HPacemakerThread", "HPacemakerThread: ---heartbeat done---");
        if (listener != null)
        {
          listener.call();
        }
      } catch (Exception e)
      {
        FileLogger.logError("HPacemakerThread", "Pacemaker exception---------------" + e.getMessage());
        // Example: last reset at t, exception at t+200000 ms gives 200000 > 180000, so the contact
        // list state is cleared and a broadcast sent.
        long spaces = System.currentTimeMillis() - timer;
        if (spaces > 180000)
        {
          active = false;
          // 数据解析失败或通信不畅时更新联系人列表状态为'不活动不同步'
          ContentValues contentValues = new ContentValues();
          contentValues.put("state_state", "0");
          contentValues.put("state_string", "");
          service.saveValues(contentValues);
          Intent in = new Intent("com.miriren.update.contactlist");
          context.sendBroadcast(in);
        }
        e.printStackTrace();
      }
  }
}
