package com.miriren.net.session;

/**
 * 资源总信息
 * 
 */
final class Info
{
  /**
   * 资源标识
   */
  public String       id;
  /**
   * 资源总数
   */
  public int          count;
  /**
   * 资源描述
   */
  public String       desc;
  /**
   * 资源标题
   */
  public String       title;
}
