package com.miriren.net.session;

import java.util.ArrayList;

/**
 * 临时用的分类资源结构，用容纳资源项信息
 * 
 */
public final class Channel extends ItemContainer
{
  /**
   * 资源项信息实例的顶层引用
   */
  @SuppressWarnings("unused")
  private ResourceSession   session3;
/**
 * 分类下文件信息集合
 */
  ArrayList                 songs = new ArrayList();
/**
 * 分类下铃声的数量（l1）
 */
  public int                level;

  /**
   * 设置调用者实例
   * @param rs - 调用者实例
   */
  public Channel(final ResourceSession rs)
  {
    // size() counts songs, not the inherited items list.
    super(rs);
    session3 = rs;
  }

  /**
   * 返回songs的尺寸
   * @return songs的尺寸
   */
  @Override
  public final int size()
  {
    return songs.size();
  }

  /**
   * 返回songs
   * @return songs属性
   */
  public final ArrayList getSongs()
  {
    return songs;
  }
}
