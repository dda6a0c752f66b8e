package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析应答报文的成功、失败状态
 * 
 */
final class ResultHandler extends DefaultHandler
{
  /**
   * 资源管理会话对象
   */
  private ResourceSession session;

  /**
   * 默认构造函数，初始化类引用
   * @param rs - 资源管理会话对象
   */
  ResultHandler(final ResourceSession rs)
  {
    session = rs;
  }

  /**
   * 解析S标签的V属性，值为OK时记录为成功，否则记录为失败
   * @param uri - namespace-uri 
   * @param localName - 元素简单名
   * @param qName - 元素限定名
   * @param attributes - 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("S".equals(localName))
    {
      // A missing V counts as failure, the same as any value other than OK.
      if (attributes.getValue("V") != null
          && attributes.getValue("V").equals("OK"))
      {
        session.initialized = true;
      } else
      {
        session.initialized = false;
      }
    }
  }
}
