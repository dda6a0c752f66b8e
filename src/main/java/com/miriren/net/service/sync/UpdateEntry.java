package com.miriren.net.service.sync;

/**
 * 待发送的更新记录
 */
public final class UpdateEntry
{
  /**
   * diff DB 中编号
   */
  int      id;
  /**
   * 报文O属性的值
   */
  String   owner;
  /**
   * 报文C属性的值
   */
  String   changed;
  /**
   * 数据新名称
   */
  String   newName;
  /**
   * 数据同步器
   */
  private DiffSender sender;

  /**
   * 默认构造函数
   * @param parent - 对数据处理器的引用
   */
  public UpdateEntry(final DiffSender parent)
  {
    // The parent reference is kept but never read within this class.
    sender = parent;
  }
}
