package com.miriren.net.session;

/**
 * 带分页路径信息的资源项
 * 
 */
public final class ContactItem extends UpdateItem
{
  /**
   * 资源信息实例的顶层引用
   */
  @SuppressWarnings("unused")
  private ResourceSession session;
  /**
   * 当前项所在分页文件的相对路径
   */
  String                  path;

  /**
   * 返回分页相对路径
   * @return  path属性
   */
  public final String getPath()
  {
    // Holds the page key current when DetailHandler parsed the item, or the catalog path for
    // search items.
    return path;
  }

  /**
   * 默认构造方法
   * @param rs - 调用者实例
   */
  public ContactItem(final ResourceSession rs)
  {
    super(rs);
    session = rs;
  }
}
