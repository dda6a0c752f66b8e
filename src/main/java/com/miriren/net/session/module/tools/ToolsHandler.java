package com.miriren.net.session.module.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.miriren.contacts.R;

final class ToolsHandler extends Handler {
    private HAllToolsACT activity;

    ToolsHandler(HAllToolsACT activity) {
        this.activity = activity;
    }

    private void dismissLoading() {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // the category list holds the ci=0 entry: its modules are listed directly
                dismissLoading();
                Intent intent = new Intent(this.activity, HAllModulesACT.class);
                intent.putExtra("ID", "0");
                intent.putExtra("COUNT", this.activity.currentTag);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 9:
                this.activity.showDialog(2);
                break;
            case 14:
                dismissLoading();
                Toast.makeText(this.activity, R.string.toast_urlexception, 1).show();
                break;
            case 886:
                dismissLoading();
                this.activity.adapter = new ChildViewHolder(this.activity, this.activity.cursor);
                this.activity.setListAdapter(this.activity.adapter);
                this.activity.getListView().setOnItemClickListener(this.activity);
                TextView emptyView = (TextView) this.activity.findViewById(R.id.empty);
                if (this.activity.adapter.getCount() <= 0) {
                    emptyView.setVisibility(0);
                    emptyView.setText(R.string.no_app);
                } else {
                    emptyView.setVisibility(8);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
