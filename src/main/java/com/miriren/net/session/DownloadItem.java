package com.miriren.net.session;

/**
 * 带存储格式信息的资源项
 * 
 */
public final class DownloadItem extends UpdateItem
{
  /**
   * 资源文件存储格式
   */
  String format;
  /**
   * 当前下载任务的执行会话
   */
  @SuppressWarnings("unused")
private ResourceSession session;

  /**
   * 返回资源文件存储格式
   * @return format属性
   */
  public final String getFormat()
  {
    // Set from the MAT attribute by RingHandler; null when that attribute is missing.
    return format;
  }

  /**
   * 默认构造方法
   * @param rs - 当前下载任务的执行会话
   */
  public DownloadItem(final ResourceSession rs)
  {
    // Both this class and its parent keep the session reference.
    super(rs);
    session = rs;
  }
}
