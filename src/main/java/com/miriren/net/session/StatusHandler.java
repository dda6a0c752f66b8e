package com.miriren.net.session;

import android.content.ContentValues;

import com.miriren.android.location.AppHelper;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.ContactsTotalUri;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析并应用来自某客户的若干联系人状态
 * 
 */
final class StatusHandler extends DefaultHandler
{
  /**
   * 联系人同步状态的结果，供写入Agent DB时调用
   */
  private ResultStatus       status;

  /**
   * 服务客户端的引用
   */
  private ServerClient session;

  /**
   * 编解码代理，用于内容消毒处理
   */
  private AppHelper    codec  = new AppHelper();

  /**
   * 当前正处理的联系人所属分类
   */
  private String             label  = "";

  /**
   * 当前正处理的联系人Header信息，供写入Agent DB时调用
   */
  private String             header = "";
  /**
   * 当前联系人的状态说明
   */
  private String             statusLabel = "";
  /**
   * 当前联系人的状态码文本
   */
  private String             statusCode = "";

  /**
   * Packet Handler的默认构造方法，保存服务客户端的引用
   * @param sess - 服务客户端的引用
   */
  StatusHandler(final ServerClient sess)
  {
    session = sess;
  }

  /**
   * 以结点文本作为号码，将当前联系人的状态、Header及分类更新至联系人总表
   * @param ch 资源数组引用
   * @param start Header字段首部
   * @param length Header字段长度
   */
  @Override
  public final void characters(final char[] ch, final int start,
      final int length)
  {
    // Assumes one characters call per number; split text would update with partial numbers.
    final String number = new String(ch, start, length);
    // status is set only by an F start tag; text before any F throws NullPointerException.
    if (!status.isUnregistered())
    {
      ContentValues contentValues = new ContentValues();
      contentValues.put("header", header);
      contentValues.put("state_state",String.valueOf(status.getCode()));
      contentValues.put("state_string", status.toString());
      contentValues.put("label", AppHelper.orDefault(label, ""));
      session.context.getContentResolver().update(ContactsTotalUri.totalUri, contentValues, "number = ?", new String[]{number});
    }
    // Fields reset after every text chunk, so only the first chunk after an F carries the header.
    statusLabel = "";
    label = "";
    header = "";
  }

  /**
   * 在XML开始标签的首部提取当前正在解析的结点内容
   * @param uri namespace-uri 
   * @param localName 元素简单名
   * @param qName 元素限定名
   * @param attributes 属性集合
   */
  @Override
  public final void startElement(final String uri, final String localName,
      final String qName, final Attributes attributes)
  {
    // M1 with V 10003 starts progress only once; inProgress is shared with UpdateHandler.
    if (!session.inProgress && "M1".equals(localName)
        && "10003".equals(attributes.getValue("V")))
    {
      session.inProgress = true;
    } else if ("F".equals(localName))
    {
      statusCode = attributes.getValue("S");
      statusLabel = AppHelper.orDefault(attributes.getValue("CS"), "");
      // A missing or non-numeric S throws and stops the parse.
      status = new ResultStatus(Integer.parseInt(statusCode), statusLabel);
      if (!status.isUnregistered())
      {
        header = attributes.getValue("M");
        header = header == null ? "" : header;
        label = attributes.getValue("S2");
        label = label == null ? "" : label;
      } else
      {
        header = "";
        label = "";
      }
    }
  }
}
