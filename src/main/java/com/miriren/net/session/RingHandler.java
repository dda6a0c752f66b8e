package com.miriren.net.session;

import com.miriren.android.location.FileLogger;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析铃声资源项并加入到对应的缓存分类中
 * 
 */
final class RingHandler extends DefaultHandler
{
  /**
   * 资源管理会话对象
   */
  private ResourceSession session;

  /**
   * 默认构造函数，初始化类引用
   * @param rs - 资源管理会话对象
   */
  RingHandler(final ResourceSession rs)
  {
    session = rs;
  }

  /**
   * 读取铃声资源项属性并加入当前分类
   * @param uri namespace-uri 
   * @param localName  元素简单名
   * @param qName 元素限定名
   * @param attributes 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("I".equals(localName))
    {
      final DownloadItem ringPOJO = new DownloadItem(session);
      ringPOJO.label = attributes.getValue("F");
      ringPOJO.id = attributes.getValue("ID");
      ringPOJO.name = attributes.getValue("T");
      ringPOJO.format = attributes.getValue("MAT");
      // The target channel is picked by retryCount, which must index an existing cached category.
      final Channel curCategory = (Channel) ResourceSession.cachedCategories
          .get(session.retryCount);
      curCategory.add(ringPOJO);
      FileLogger.logDebug("HResSession", "ringPOJO[ dir:" + ringPOJO.label
          + ", id:" + ringPOJO.id + ", name:" + ringPOJO.name + ", mat:"
          + ringPOJO.format + "]");
    }
  }
}
