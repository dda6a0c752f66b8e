package com.miriren.net.session;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源子分类容器，可容纳资源项及下级子分类
 * 
 */
public final class Category extends ItemContainer
{
  /**
   * 当前资源项分页的相对路径
   */
  String                         path;
  /**
   * 用于显示给用户的名称
   */
  String                         displayName;
  /**
   * 资源会话的引用
   */
  @SuppressWarnings("unused")
private ResourceSession                session2;
  /**
   * 可以容纳的子分类集合
   */
  List                           children = new ArrayList();
  /**
   * 分类标识
   */
  String                         kind;

  /**
   * 资源子分类默认构造函数
   * @param session - 调用当前分类创建的会话对象
   */
  Category(final ResourceSession session)
  {
    // Items come from ItemContainer; children holds subcategories only.
    super(session);
    session2 = session;
  }

  /**
   * 返回子分类集合
   * @return 子分类集合
   */
  public final List getChildren()
  {
    return children;
  }
}
