package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 负责终端注册应答报文的处理， 将注册结果保存至ServerClient.resultCode中， 便于调用者根据返回码执行后续处理
 * 
 */
final class LoginHandler extends DefaultHandler
{
  /**
   * 服务客户端的引用，以便访问其内部变量
   */
  private ServerClient session;

  /**
   * Packet Handler的默认构造方法，保存服务客户端的引用
   * @param sess - 服务客户端的引用
   */
  LoginHandler(final ServerClient sess)
  {
    session = sess;
  }

  /**
   * 在XML开始标签的首部提取当前正在解析的结点内容
   * @param uri namespace-uri 
   * @param localName 元素简单名
   * @param qName 元素限定名
   * @param attributes 属性集合
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes) throws SAXException
  {
    // Before the result code is set, an M1 is checked for V=10005, which sets the code to 0; any
    // element other than S1 then aborts the parse.
    if (session.resultCode == 0 || !"M1".equals(localName))
    {
      if ("S1".equals(localName))
      {
        final String port = attributes.getValue("P");
        final String host = attributes.getValue("A");
        if (host == null)
        {
          // A missing A attribute gives -4 without reading E.
          session.resultCode = -4;
        } else
        {
          // A missing or non-numeric E throws NumberFormatException.
          session.resultCode = Integer.valueOf(attributes.getValue("E"))
              .intValue();
          if (session.resultCode == 0)
          {
            // The host is saved only for code 0; a missing P makes the port "null".
            ServerClient.serverHost = host + ":" + port;
          }
        }
      } else
      {
        throw new SAXException();
      }
    } else if ("10005".equals(attributes.getValue("V")))
    {
      session.resultCode = 0;
    } else
    {
      throw new SAXException();
    }
  }
}
