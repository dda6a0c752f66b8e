package com.miriren.net.session;

import android.content.ContentValues;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.AppHelper;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.provider.ContactsTotalUri;

/**
 * 同步联系人状态信息
 */
final class StateUpdateHandler
  extends DefaultHandler
{
  private ResultStatus state;
  private ServerClient session;
  private AppHelper   helper = new AppHelper();

  private String   label = "";
  private String    header ="";
  private String statusLabel="";
  private String statusCode="";
  
  StateUpdateHandler(ServerClient client)
  {
    this.session = client;
  }

  public final void characters(char[] ch, int start, int length)
  {
    String str = new String(ch, start, length);
	if (!state.isUnregistered()) {
		ContentValues cv = new ContentValues();
		cv.put("header", header);
		cv.put("state_state", String.valueOf(state.getCode()));
		cv.put("state_string", state.toString());
		cv.put("label", helper.orDefault(label,""));
		session.context.getContentResolver().update(ContactsTotalUri.totalUri,
				cv, "number = ?", new String[] { str });
	}
    header = "";
    label = "";
    statusLabel="";
  }

  public final void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if ((!this.session.inProgress) && ("M1".equals(localName)) && ("10003".equals(attributes.getValue("V"))))
    {
      this.session.inProgress = true;
      return;
    }
    if ("F".equals(localName))
    {
      statusCode = attributes.getValue("S");
      statusLabel=helper.orDefault(attributes.getValue("CS"), "");
      this.state = new ResultStatus(Integer.parseInt(statusCode),statusLabel);
      if (!this.state.isUnregistered())
      {
        header = attributes.getValue("M");
        header = (header == null ? "" : header);
        label = attributes.getValue("S2");
        label = (label == null ? "" : label);
        return;
      }
      header = "";
      label = "";
    }
  }
}
