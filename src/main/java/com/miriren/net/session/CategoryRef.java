package com.miriren.net.session;

/**
 * 用于承载分类下的资源项
 * 
 */
public final class CategoryRef extends ItemContainer
{
  /**
   * This field is stored only and never read.
   */
  @SuppressWarnings("unused")
private ResourceSession session;

  /**
   * 默认构造方法
   * @param ss - 资源管理会话的顶层引用
   */
  public CategoryRef(final ResourceSession ss)
  {
    super(ss);
    session = ss;
  }
}
