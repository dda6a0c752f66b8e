package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 收集当前分类下的全部资源项
 */
final class ItemHandler extends DefaultHandler
{
  /**
   * 对资源管理会话的引用，用于存储当前读取结果
   */
  private ResourceSession session;

  /**
   * 默认构造方法
   * @param ss :对资源管理会话的引用，用于存储当前读取结果 
   */
  ItemHandler(final ResourceSession ss)
  {
    session = ss;
  }

  /**
   * 若待读取元素为资源项则添加到当前分类中
   * @param uri :namespace-uri 
   * @param localName : 元素简单名
   * @param qName : 元素限定名
   * @param attributes : 属性
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    if ("I".equals(localName))
    {
      final UpdateItem _item = new UpdateItem(session);
      _item.label = attributes.getValue("F");
      _item.id = attributes.getValue("ID");
      _item.name = attributes.getValue("T");
      // An index beyond resCategories throws out of the parse.
      final CategoryRef curCategory = (CategoryRef) session.resCategories
          .get(session.loadCount);
      curCategory.add(_item);
    }
  }
}
