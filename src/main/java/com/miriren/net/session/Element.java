package com.miriren.net.session;

/**
 * 资源信息的公共基类，保存各资源分类及资源项共有的属性
 * 
 */
public class Element
{
  /**
   * 资源标识（ID、CID或w）
   */
  public String id;
  /**
   * 名称（N、T或x）
   */
  public String name;
  /**
   * 显示名称（CN）
   */
  public String cnName;
  /**
   * 图片或文件地址（n1、w、url）
   */
  public String url;
  /**
   * 资源分页游标（请求的cur参数）
   */
  public String cursor;
  /**
   * 资源文件名（n0，如file.ext）
   */
  public String fileName;

  /**
   * 默认构造方法
   * @param session - 资源管理会话的引用，子类各自保存
   */
  Element(final ResourceSession session)
  {
  }
}
