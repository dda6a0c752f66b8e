package com.miriren.net.session;

import com.miriren.android.location.FileLogger;

import java.util.Iterator;

/**
 * 遍历缓存的分类，逐个加载其下各子分类的资源项
 * 
 */
final class CategoryLoader extends Thread
{
  /**
   * 资源会话的引用
   */
  private ResourceSession session;

  /**
   * 默认构造函数
   * @param rs - 资源会话的引用
   */
  CategoryLoader(final ResourceSession rs)
  {
    session = rs;
  }

  /**
   * 线程主方法 
   */
  @Override
  public final void run()
  {
    try
    {
      // Reads the static cache directly; MusicFetcher may swap it during the loop, and this
      // iteration keeps the old list.
      for (final Iterator iter = ResourceSession.cachedCategories
          .iterator(); iter.hasNext();)
      {
        final Channel ce1 = (Channel) iter.next();
        if (ce1.songs.size() > 0)
        {
          for (final Iterator item = ce1.songs.iterator(); item.hasNext();)
          {
            // updating stays true if loadChannelItems throws, since the reset is skipped on the
            // way to the catch.
            session.updating = true;
            session.loadChannelItems((Channel) item.next());
            session.updating = false;
          }
        }
      }
    } catch (Exception e)
    {
      // One failure stops the whole walk; later categories are not loaded.
      FileLogger.logError("HResSession", "get Music from Category Failure:"
          + e.getMessage());
    }
  }
}
