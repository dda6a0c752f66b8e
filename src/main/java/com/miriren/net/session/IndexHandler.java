package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取index目录文件生成资源目录结构
 * 
 */
final class IndexHandler extends DefaultHandler
{
  /**
   * 对资源管理会话的引用，用于存储当前读取结果
   */
  private ResourceSession session;

  /**
   * 默认构造方法
   * @param ss - 对资源管理会话的引用，用于存储当前读取结果
   */
  IndexHandler(final ResourceSession ss)
  {
    session = ss;
  }

  /**
   * 对分类列表触发器属性初始化
   */
  @Override
  public final void startDocument()
  {
    // Each document starts a new Catalog, replacing the previous one.
    session.picCatalog = new Catalog(session);
  }

  /**
   * - 若配置项CID及ID标记不为空则加入以该标记为名称的分类对象至分类列表中
   * @param uri - namespace-uri 
   * @param localName - 元素简单名
   * @param qName - 元素限定名
   * @param attributes - 属性集
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("I".equals(localName))
    {
      // An element with both ID and CID adds two categories, kind "2" then kind "1", and
      // currentCategory ends on the CID one.
      final String _PID = attributes.getValue("ID");
      if (_PID != null)
      {
        session.currentCategory = new Category(session);
        session.currentCategory.id = _PID;
        session.currentCategory.name = attributes.getValue("N");
        session.currentCategory.cnName = attributes.getValue("CN");
        session.currentCategory.kind = "2";
        session.picCatalog.items.add(session.currentCategory);
      }
      final String _CID = attributes.getValue("CID");
      if (_CID != null)
      {
        session.currentCategory = new Category(session);
        session.currentCategory.id = _CID;
        session.currentCategory.name = attributes.getValue("N");
        session.currentCategory.cnName = attributes.getValue("CN");
        session.currentCategory.kind = "1";
        session.picCatalog.items.add(session.currentCategory);
      }
    } else if ("R".equals(localName))
    {
      // The root path comes from the P attribute of R; a missing P leaves null.
      session.picCatalog.path = attributes.getValue("P");
    }
  }
}
