package com.miriren.net.session;

import java.util.List;

/**
 * 用于存储资源分类的名称及对应资源信息
 */
public final class Group
{
  /**
   * 分类名称
   */
  String name;
  /**
   * 存储目录下资源项目信息的列表
   */
  List   items;
  /**
   * 资源管理会话的引用
   */
  @SuppressWarnings("unused")
  private ResourceSession session;

  /**
   * 返回分类名称
   * @return name属性
   */
  public final String getName()
  {
    // May be null; nothing shown here assigns the fields.
    return name;
  }

  /**
   * 返回资源项列表
   * @return items属性
   */
  public final List getItems()
  {
    return items;
  }
  /**
   * 默认构造方法
   * @param session :资源管理会话的引用
   */
  public Group(final ResourceSession session)
  {
    // The session is stored but unused.
    this.session = session;
  }
}
