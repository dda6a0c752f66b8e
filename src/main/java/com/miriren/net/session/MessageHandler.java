package com.miriren.net.session;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;

final class MessageHandler extends DefaultHandler
{

    MessageHandler(ServerClient session, List cqdmList, List ringList)
    {
        inMessage = false;
        soundId = null;
        depth = 0;
        text = "";
        this.session = session;
        this.cqdmList = cqdmList;
        this.ringList = ringList;
    }

    public final void characters(char values[], int start, int length)
    {
        if(depth <= 0)
        {
            soundId = null;
            depth = 0;
        } else
        {
            if(depth == 1 && (new String(values, start, length)).startsWith("sp-cmd-sound:"))
            {
                FileLogger.logInfo("miriren", (new StringBuilder("ring is setting, call onRingtoneChanged id :")).append(new String(values, start, length)).toString());
                ringList.add(new String[] {
                    soundId, (new String(values, start, length)).substring(13, 31), numTime
                });
                soundId = null;
                numTime = null;
            }
            if(depth == 2)
            {
                FileLogger.logInfo("miriren", (new StringBuilder("Upgrade miriren !!! ")).append(new String(values, start, length)).toString());
                session.service.startUpgrade((new String(values, start, length)));
            }
            if(depth == 3)
            {
                AppHelper helper = new AppHelper();
                text = helper.orDefault(new String(values, start, length), "");
            }
        }
    }

    public final void endElement(String uri, String label, String qName)
    {
        if("T".equals(label))
        {
            if(depth == 3)
            {
                FileLogger.logInfo("miriren", (new StringBuilder("cqdm is setting , text --->>>")).append(text).append(" cqdm_id = ").append(cqdmId).append(" cqdm_num = ").append(cqdmNum).append(" cqdm_time = ").append(cqdmTime).toString());
                FileLogger.logInfo("mn", (new StringBuilder("cqdm is setting , text --->>>")).append(text).append(" cqdm_id = ").append(cqdmId).append(" cqdm_num = ").append(cqdmNum).append(" cqdm_time = ").append(cqdmTime).toString());
                cqdmList.add((new String[] {
                    cqdmId, cqdmTime, cqdmNum, text
                }));
                depth = 0;
            }
        } else
        {
            return;
        }
    }

    public final void startElement(String nsURI, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        if(inMessage || !"M1".equals(localName))
        {
            if("U".equals(localName))
            {
                String data = attributes.getValue("I");
                session.applyContactAttributes(1, data, attributes);
            } else
            if(!"T".equals(localName))
            {
                throw new SAXException();
            } else
            {
            	FileLogger.logInfo("hll", " U = "+attributes.getValue("U"));
                if(("10000".equals(attributes.getValue("U"))))
                {
                	type = (new String(attributes.getValue("TYPE")));
                    msgImg = (new String(attributes.getValue("M")));
                    time = (new String(attributes.getValue("D")));
                    AppHelper helper = new AppHelper();
                    title = helper.orDefault(new String(attributes.getValue("TITLE")), "");
                    info =helper.orDefault(new String(attributes.getValue("C")), "");
                    url = (new String(attributes.getValue("URL")));
                    int ty = Integer.valueOf(type);
                    if(ty == 2)
                        session.service.startUpgrade(url);
                    FileLogger.logInfo("mess", (new StringBuilder("type = ")).append(type).append(" time = ").append(time).append(" title = ").append(title).append(" info = ").append(info).append(" url = ").append(url).toString());
                    session.contactDb.insertMessage(ty, time, title, info, url, "");
                } else
                if(!"10000".equals(attributes.getValue("U")) && ((attributes.getValue("U")) != null))
                {
                    num = (new String(attributes.getValue("U")));
                    numImg = (new String(attributes.getValue("M")));
                    numTime = (new String(attributes.getValue("D")));
                    FileLogger.logInfo("mess", (new StringBuilder("num = ")).append(num).append(" num_img = ").append(numImg).append(" num_time = ").append(numTime).toString());
                    if((attributes.getValue("M")).length() > 10)
                    {
                        depth = 3;
                        cqdmId = (new String(attributes.getValue("M")));
                        cqdmNum = (new String(attributes.getValue("U")));
                        cqdmTime = (new String(attributes.getValue("D")));
                    }
                    if("".equals(attributes.getValue("M")))
                    {
                        depth = 1;
                        soundId = (new String(attributes.getValue("U")));
                    }
                }
            }
        } else
        {
            if(!"10067".equals(attributes.getValue("V")))
                throw new SAXException();
            inMessage = true;
        }
    }

    private ServerClient session;
    private boolean inMessage;
    private final List cqdmList;
    private final List ringList;
    private String num;
    private String type;
    private String title;
    private String info;
    private String time;
    private String numTime;
    private String soundId;
    private String numImg;
    private String msgImg;
    private String cqdmId;
    private String url;
    private String cqdmTime;
    private String cqdmNum;
    private int depth;
    private String text;
}
