package com.miriren.net.session;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源分类、分页及对应资源信息
 * 是资源信息的顶级容器
 * 
 */
public final class Catalog
{
  /**
   * 用于储存分类实例的集合
   */
  List                    items;
  /**
   * 当前资源信息的根路径
   */
  String                  path;
  /**
   * 资源信息实例的顶层引用
   */
  @SuppressWarnings("unused")
  private ResourceSession session;

  /**
   * 返回items属性
   * @return items属性
   */
  public final List getItems()
  {
    return items;
  }

  /**
   * 默认构造方法
   * @param rs - 资源信息实例的顶层引用
   */
  public Catalog(final ResourceSession rs)
  {
    session = rs;
    // Starts empty; the handlers add Category objects in document order.
    items = new ArrayList();
  }
}
