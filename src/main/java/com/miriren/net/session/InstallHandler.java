package com.miriren.net.session;

import com.miriren.android.location.FileLogger;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析安装上报的应答状态
 * 
 */
final class InstallHandler extends DefaultHandler
{
  /**
   * 下载会话类的引用
   */
  private ResourceSession session;

  /**
   * 默认构造函数
   * @param rs - 下载会话类的引用
   */
  InstallHandler(final ResourceSession rs)
  {
    session = rs;
  }

  /**
   * 若应答状态不是OK则删除安装标记文件
   * @param uri namespace-uri 
   * @param localName 元素简单名
   * @param qName 元素限定名
   * @param attributes 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("S".equals(localName))
    {
      // A missing V throws NullPointerException out of the parse.
      if (!attributes.getValue("V").equals("OK"))
      {
        // This relative path depends on the process working directory.
        new File("data/data/com.miriren.contacts/install").delete();
      }
      FileLogger.logInfo("syncapp",
          "install  create file  " + attributes.getValue("V"));
    }
  }
}
