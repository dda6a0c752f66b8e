package com.miriren.net.service.sync;

/**
 * 待发送的新增记录
 */
public final class AddEntry
{
  /**
   * diff DB 中编号
   */
  int        id;
  /**
   * 数据名称
   */
  String     name;
  /**
   * 数据内容
   */
  String     content;
  /**
   * 数据处理器
   */
  private DiffSender sender;

  /** 
   * 默认构造函数
   * @param parent - 对数据处理器的引用   
   */
  public AddEntry(final DiffSender parent)
  {
    // The parent reference is stored but unused; id drives the range delete of type 1 rows after
    // sending.
    sender = parent;
  }
}
