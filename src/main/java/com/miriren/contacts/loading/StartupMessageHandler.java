/*
 * Handler behind HStartUpACT.mapState that turns state codes into dialogs on the main thread,
 * where it was created.
 */
package com.miriren.contacts.loading;

import android.os.Handler;
import android.os.Message;

final class StartupMessageHandler extends Handler
{
	private HStartUpACT	owner;

	StartupMessageHandler(HStartUpACT s)
	{
		owner = s;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// For example, 12 opens showLinkErrorDialog(2) and 16 shows activation success; 111 to 113
		// go to showLoginError unchanged. Any other code is ignored.
		switch (msg.what)
		{
			case 11:
				owner.showLinkErrorDialog(1);
				break;
			case 12:
				owner.showLinkErrorDialog(2);
				break;
			case 13:
				owner.showLinkErrorDialog(3);
				break;
			case 16:
				owner.showActivateSucceed();
				break;
			case 111:
				owner.showLoginError(111);
				break;
			case 112:
				owner.showLoginError(112);
				break;
			case 113:
				owner.showLoginError(113);
				break;
		}
	}
}
