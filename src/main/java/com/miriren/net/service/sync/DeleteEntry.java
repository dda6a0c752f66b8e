package com.miriren.net.service.sync;

/**
 * 待发送的删除记录
 */
public final class DeleteEntry
{
  /**
   * diff DB 中编号
   */
  int        id;
  /**
   * 待删除数据的标识
   */
  String     path;
  /**
   * 数据同步器
   */
  private DiffSender sender;

  /**
   * 默认构造函数 
   * @param parent - 对数据处理器的引用    
   */
  public DeleteEntry(final DiffSender parent)
  {
    // The parent reference is stored but never read here; id, path and type 2 form the deletion
    // key.
    sender = parent;
  }
}
