package com.miriren.net.session;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.xml.NumberUtils;
import com.miriren.contacts.xml.XmlBuilder;
import com.miriren.net.download.ResourceDownloader;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 从云端获取音乐分类列表并加载各分类资源，有新增时替换本地缓存并通知监听者
 * 
 */
final class MusicFetcher extends Thread
{
  /**
   * 资源会话的引用
   */
  private ResourceSession    session;
  /**
   * 报文构造器
   */
  private final XmlBuilder request;
  /**
   * 请求报文的第一个参数
   */
  private final String         account;
  /**
   * 请求报文的第二个参数
   */
  private final String      password;
  /**
   * 终端标识
   */
  private final String      deviceId;

  /**
   * 默认构造函数
   * @param rs - 资源会话的引用
   * @param builder - 报文构造器
   * @param phoneId - 请求报文的第一个参数
   * @param pduId - 请求报文的第二个参数
   * @param deviceId - 终端标识
   */
  MusicFetcher(final ResourceSession rs, final XmlBuilder builder,
      final String phoneId, final String pduId, final String deviceId)
  {
    session = rs;
    request = builder;
    account = phoneId;
    password = pduId;
    this.deviceId = deviceId;
  }

  /**
   * 线程主方法 
   */
  @Override
  public final void run()
  {
    // Never used; parsed results go into tempCategories.
    final ArrayList<Channel> categories = new ArrayList<>();
    try
    {
      final InputStream response = ResourceDownloader
          .postRequest(
              new URL(ResourceSession.musicUrl),
              XmlBuilder.buildTikXML(account, password, "", deviceId, "", "",
                  "", "r", ""), session.context);
      final ArrayList<Channel> tempCategories = session
          .parseResourceList(NumberUtils.readCompressedString(response));
      // A longer new list counts as an update by itself and skips the per-child comparison.
      boolean addFlag = ResourceSession.cachedCategories.size() < tempCategories
          .size();
      for (int i_category1 = 0; i_category1 < tempCategories.size(); i_category1++)
      {
        final Channel ce1 = (Channel) tempCategories.get(i_category1);
        if (ce1.songs.size() > 0)
        {
          final List<Channel> latest = ce1.songs;
          // When not already updating, the cache is indexed in parallel and must have at least as
          // many entries, or the get throws; songs beyond the cached ones count as an update.
          final List<Channel> old = addFlag ? null : ((Channel) ResourceSession.cachedCategories
              .get(i_category1)).songs;
          for (int i_music = 0; i_music < latest.size(); i_music++)
          {
            final Channel latestItem = (Channel) latest.get(i_music);
            session.updating = true;
            session.loadChannelItems(latestItem);
            session.updating = false;
            // 任一子分类的资源项多于缓存时视为有更新
            addFlag = addFlag
                || (!addFlag && (i_music >= old.size() || latestItem.items.size() > ((Channel) old
                    .get(i_music)).items.size()));
          }
        }
      }
      if (addFlag)
      {
        // The cache is replaced only when something grew; fewer or equal items leave the old
        // cache.
        ResourceSession.cachedCategories = tempCategories;
        if (ResourceSession.callback != null)
        {
          ResourceSession.callback.onComplete();
        }
      }
    } catch (Exception e)
    {
      FileLogger.logError("HResSession", "get Music from Category Failure:"
          + e.getMessage());
    }
  }
}
