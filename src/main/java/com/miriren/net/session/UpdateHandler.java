package com.miriren.net.session;

import com.miriren.android.model.UserProfile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析用户信息应答报文
 * 
 */
final class UpdateHandler extends DefaultHandler
{
  /**
   * 用户配置数据
   */
  private final UserProfile source;
  /**
   * 服务客户端的引用
   */
  private ServerClient session;

  /**
   * Packet Handler的默认构造方法，保存服务客户端的引用
   * @param sess - 服务客户端的引用
   * @param config - 用户配置数据
   */
  UpdateHandler(final ServerClient sess, final UserProfile config)
  {
    session = sess;
    source = config;
  }

  /**
   * 将U标签的属性交由服务客户端处理
   * @param uri namespace-uri 
   * @param localName 元素简单名 ，键名
   * @param qName 元素限定名，键名
   * @param attributes 键值
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes) throws SAXException
  {
    // After progress starts, or for non-M1 elements, only U is accepted; anything else aborts.
    if (session.inProgress || !"M1".equals(localName))
    {
      if ("U".equals(localName))
      {
        // Always applies to index 0 with the profile's user id.
        session.applyContactAttributes(0, source.getUserId(), attributes);
      } else
      {
        throw new SAXException();
      }
    } else if ("10008".equals(attributes.getValue("V")))
    {
      session.inProgress = true;
    } else
    {
      throw new SAXException();
    }
  }
}
