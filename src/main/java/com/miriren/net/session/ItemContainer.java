package com.miriren.net.session;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源项容器，其每个实例可以容纳若干资源项
 * 
 */
public class ItemContainer extends Element
{
  /**
   * 资源项管理顶层会话对象的引用
   */
  @SuppressWarnings("unused")
  private ResourceSession session;
  /**
   * 容器索引
   */
  Integer                 index = 0;
  /**
   * 该容器内存储的资源项列表
   */
  List                    items = new ArrayList();

  /**
   * 资源项容器构造函数
   * @param sess - 调用当前分类创建的会话对象
   */
  ItemContainer(final ResourceSession sess)
  {
    // index starts at 0 and nothing shown here changes it.
    super(sess);
    session = sess;
  }

  /**
   * 向容器添加新的资源项
   * @param item - 待添加的资源项
   */
  public final void add(final Object item)
  {
    items.add(item);
  }

  /**
   * 返回容器内资源个数
   * @return 容器内资源项的数量
   */
  public int size()
  {
    // Channel overrides this to count songs instead of items.
    return items.size();
  }

  /**
   * 返回容器内资源项的集合
   * @return  items属性
   */
  public final List getItems()
  {
    return items;
  }

  /**
   * 返回当前容器的索引
   * @return index属性
   */
  public final Integer getIndex()
  {
    return index;
  }
}
