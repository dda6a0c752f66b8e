package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析分类列表，生成子分类及对应的资源项
 * 
 */
final class SearchHandler extends DefaultHandler
{
  /**
   * 对会话实例的引用，用于存储当前读取结果
   */
  private ResourceSession session;

  /**
   * 默认构造方法
   * @param ss - 对会话实例的引用，用于存储当前读取结果
   */
 SearchHandler(final ResourceSession ss)
  {
    session = ss;
  }

  /**
   * 配置资源项信息
   * @param uri namespace-uri 
   * @param localName 元素简单名
   * @param qName 元素限定名
   * @param attributes 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("I".equals(localName))
    {
      Category _category = new Category(session);
      _category.id = attributes.getValue("ID");
      _category.name = attributes.getValue("N");
      _category.cnName = (attributes.getValue("CN"));
      ((Category)session.picCatalog.items.get(0)).getChildren()
          .add(_category);
      ContactItem pendingItem = new ContactItem(session);
      pendingItem.id = attributes.getValue("ID");
      // Label is the empty string, not null, for search items.
      pendingItem.label = "";
      pendingItem.name = attributes.getValue("N");
      // Uses the catalog root path, so IndexHandler R or an earlier assignment must set it.
      pendingItem.path = session.picCatalog.path;
      ((Category)session.picCatalog.items.get(0)).add(pendingItem);
    }
  }
}
