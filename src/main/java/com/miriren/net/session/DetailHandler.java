package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 从detail目录文件获取对应资源项信息，并加入到相应分类中
 * 
 */
final class DetailHandler extends DefaultHandler
{
  /**
   * 对会话实例的引用，用于存储当前读取结果
   */
  private ResourceSession session;
  /**
   * 当前分页路径
   */
  private String               pageKey = null;

  /**
   * 默认构造方法
   * @param ss - 对会话实例的引用，用于存储当前读取结果
   */
  DetailHandler(final ResourceSession ss)
  {
    session = ss;
  }

  /**
   * 根据配置项标记创建资源项或分页标记
   * @param uri - namespace-uri 
   * @param localName - 元素简单名
   * @param qName - 元素限定名
   * @param attributes - 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    // All writes go to catalog item 0, so the catalog must already hold at least one Category.
    if ("R".equals(localName))
    {
      ((Category)session.picCatalog.items.get(0))
          .displayName = attributes.getValue("CN");
      ((Category)session.picCatalog.items.get(0)).path = attributes.getValue("P");
      pageKey = attributes.getValue("P");
    } else if ("I".equals(localName))
    {
      // Items are added to child number categoryIndex of item 0; that child must exist first.
      session.pendingItem = new ContactItem(session);
      session.pendingItem.label = attributes.getValue("F");
      session.pendingItem.id = attributes.getValue("ID");
      session.pendingItem.name = attributes.getValue("T");
      ((ContactItem)session.pendingItem).path = pageKey;
      ((Category)((Category)session.picCatalog.items.get(0)).children
          .get(session.categoryIndex)).add(session.pendingItem);
    }
  }
}
