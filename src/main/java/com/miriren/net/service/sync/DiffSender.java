package com.miriren.net.service.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactsUpdateUri;
import com.miriren.net.service.NetServiceApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据处理器，读取同步数据库生成发送报文并调用网络接口发送，
 * 发送成功后删除对应的同步记录
 * 
 */
public final class DiffSender
{
  /**
   * 对网络服务的引用，接收Diff报文并生成相应协议包
   * 向DiffSender暴露网络功能，实现数据发送动作
   */
  private NetServiceApi service;
  /**
   * 待更新联系人Diff log
   */
  private List          updates = new ArrayList();
  /**
   * 待删除联系人Diff log
   */
  private List          deletes = new ArrayList();
  /**
   * 待添加联系人Diff log
   */
  private List          adds    = new ArrayList();
  /**
   * 用于存储待发送的联系人报文---基础通信协议
   */
  @SuppressWarnings("unused")
  private StringBuilder buffer  = null;
  /**
   * Java类与XML文本的编码转换器
   */
  private AppHelper   codec;
  /**
   * 应用环境上下文
   */
  private Context context;
  
  /**
   * 总URI
   */
  private Uri uri;
  
  /**
   * ContentResolver
   */
  private ContentResolver resolver;

  /**
   * 默认构造函数，初始化编码转换器和缓冲区
   * @param ns - 服务引用
   * @param context - 应用环境上下文
   */
  public DiffSender(final NetServiceApi ns,Context context)
  {
    // uri stays null until sendDiff sets it; the send methods rely on being called only from
    // sendDiff.
    service = ns;
    codec = new AppHelper();
    this.context=context;
    this.resolver =	this.context.getContentResolver();
  }

  /**
   * 更新所有已发布的联系人
   * @param mods - 更新日志
   */
  private void sendUpdates(final List mods)
  {
    // Each update is sent alone, one record per message.
    for (final Iterator iter = mods.iterator(); iter.hasNext();)
    {
      final UpdateEntry entry = (UpdateEntry) iter.next();
      try
      {
        String updResults = "<F O=\"" + entry.owner + "\" C=\""
            + entry.changed + "\"  N=\""
            + AppHelper.escapeXml(entry.newName, "") + "\" />";
    	FileLogger.logInfo("diffsync", "updResults = "+updResults);
        service.submitRecord(updResults);
        
        // This removes every type 3 row, not just this entry, so after the first success later
        // failures are not retried.
        resolver.delete(uri, "type=?", new String[]{"3"});
        
        
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    // Clears the field list, which is the same object sendDiff passes in.
    updates.clear();
  }

  /**
   * 删除已发布的联系人
   * @param removals - 删除日志
   */
  private void sendDeletes(final List removals)
  {
	// sid and eid are sentinels, -1 and -2, meaning not yet taken from the current batch.
	int sid = -1;
	int eid = -2;
    // 每10条记录打包发送一次
    for (int i = 0; i <= removals.size() / 10; i++)
    {
      StringBuilder delResults = new StringBuilder();
      int len = 0;
      if (i == removals.size() / 10)
      {
        len = removals.size() - i * 10;
        if (len == 0)
        {
          // Returns without the clear below; sendDiff clears the list itself afterwards.
          return;
        }
      } else
      {
        len = 10;
      }
      for (int id = 0; id < len; id++)
      {
    	  sid = sid == -1 ? ((DeleteEntry) removals.get(i * 10 + id)).id : sid;
    	  // eid takes the id of the last entry in the batch; the range delete assumes ids rise in
    	  // list order.
    	  eid = (eid == -2 && id == len-1) ? ((DeleteEntry) removals.get(i * 10 + id)).id : eid;
    	  
        delResults.append("<F>"
            + ((DeleteEntry) removals.get(i * 10 + id)).path + "</F>");
      }
      FileLogger.logInfo("diffsync", "delResults = "+delResults.toString());
      try
      {
        service.downloadFile(delResults.toString());
        
        // Rows of type 2 in [sid, eid] are deleted only after a send that did not throw.
        resolver.delete(uri, "type=? and _id>=? and _id<=?", new String[]{"2",sid+"",eid+""});
        
        // Reset only on success; after a failure sid and eid carry over and the next batch's
        // delete range spans both batches.
        sid = -1;
        eid = -2;
        
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    deletes.clear();
  }

  /**
   * 增加新的联系人
   * @param inserts - 新建日志
   */
  private void sendAdds(final List inserts)
  {
	 // Same batching and sentinel rules as sendDeletes, with type 1.
	 int sid = -1;
	 int eid = -2;
    // 每10条记录打包发送一次
    for (int i = 0; i <= inserts.size() / 10; i++)
    {
      StringBuilder addResults = new StringBuilder();
      int len = 0;
      if (i == inserts.size() / 10)
      {
        len = inserts.size() - i * 10;
        if (len == 0)
        {
          return;
        }
      } else
      {
        len = 10;
      }
      for (int id = 0; id < len; id++)
      {
    	sid = sid == -1 ? ((AddEntry) inserts.get(i * 10 + id)).id : sid;
    	eid = (eid == -2 && id == len-1) ? ((AddEntry) inserts.get(i * 10 + id)).id : eid;
        // The name is escaped but the content is inserted unescaped.
        addResults.append("<F N=\""
            + AppHelper.escapeXml(((AddEntry) inserts.get(i * 10 + id)).name, "")
            + "\">" + ((AddEntry) inserts.get(i * 10 + id)).content + "</F>");
      }
      FileLogger.logInfo("diffsync", "addResults = "+addResults.toString());
      try
      {
        service.loadRecord(addResults.toString());
        
        resolver.delete(uri, "type=? and _id>=? and _id<=?", new String[]{"1",sid+"",eid+""});
        sid = -1;
        eid = -2;
        
        
      } catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    adds.clear();
  }

  /**
   * 分类别生成处理日志，通过网络发布
   */
  public final void sendDiff()
  {
	  
    FileLogger.logInfo("syncapp", "send diff begin");
    try
    {
      // Short pause before reading the diff table.
      Thread.sleep(500);
    } catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    
    // Must be set before the send methods, which delete through this uri.
    uri = ContactsUpdateUri.uri;
    
	  Cursor cursor = resolver.query(uri, null, null, null, null);
	  FileLogger.logInfo("syncapp", "------------------------------"+cursor.getCount());
	  while (cursor.moveToNext()) {
		  // Columns are read by position: 0 id, 1 name, 2 value, 3 fId, 4 action (1 add, 2 delete,
		  // 3 update).
		  int id = cursor.getInt(0);
		  String name = cursor.getString(1);
		  String uri = cursor.getString(2);
		  String fId = cursor.getString(3);
		  int action = cursor.getInt(4);
		  
		  switch (action) {
		case 1:
			AddEntry entry = new AddEntry(this);
			entry.name = name;
			entry.content = uri;
			entry.id = id;
			adds.add(entry);
			break;
		case 2:
			DeleteEntry dentry = new DeleteEntry(this);
			dentry.id = id;
			dentry.path = uri;
			deletes.add(dentry);
			break;
		case 3:
			UpdateEntry uentry = new UpdateEntry(this);
			uentry.id = id;
			uentry.owner = uri;
			uentry.changed = fId;
			uentry.newName = name;
			updates.add(uentry);
			break;
		default:
			break;
		}
		  
	  }
	  
	  cursor.close();

    // Order is deletes, then adds, then updates; unknown actions are dropped without deleting
    // their rows.
    if (deletes.size() != 0)
    {
      sendDeletes(deletes);
      deletes.clear();
    }
    if (adds.size() != 0)
    {
      sendAdds(adds);
      adds.clear();
    }
    if (updates.size() != 0)
    {
      sendUpdates(updates);
      updates.clear();
    }
    FileLogger.logInfo("syncapp", "send diff over");
  }
}
