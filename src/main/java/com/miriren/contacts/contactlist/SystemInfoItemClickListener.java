/*
 * Opens the detail of a system info item tapped in the self-detail list, and ignores divider rows.
 * For any other row it marks the item read in historyStore and updates the unread count badge. It
 * then fills a dialog layout with the item's subtitle, ringtone file name, source, date and
 * content, and picks the visible sections and the icon from the item's type. The dialog is stored
 * on activity.dialog and shown.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class SystemInfoItemClickListener implements AdapterView.OnItemClickListener {

    SystemInfoItemClickListener(final HSelfDetailACT activit) {
        this.activity = activit;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View itemView, final int pos, final long id) {
        if (!((SystemInfoItem) this.activity.sysInfoItems.get(pos)).isDivider) {
            FileLogger.logInfo("miriren", "click system_info_Item.");
            // Both the row's background and the item's highlighted flag are set.
            itemView.setBackgroundResource(R.drawable.hlist_selector_bg4);
            ((SystemInfoItem) this.activity.sysInfoItems.get(pos)).highlighted = true;
            // The item id is held as a string and parsed here, so a non-numeric id throws
            // NumberFormatException out of the click.
            this.activity.historyStore.markRead(Integer.valueOf(((SystemInfoItem) this.activity.sysInfoItems.get(pos)).id).intValue());
            // The badge shows the count after a space, for example " 3", and is hidden once the
            // count reaches 0.
            this.activity.sysInfoCountText.setText(" " + String.valueOf(this.activity.historyStore.countUnread()));
            if (this.activity.historyStore.countUnread() == 0) {
                this.activity.sysInfoCountText.setVisibility(View.GONE);
            } else {
                this.activity.sysInfoCountText.setVisibility(View.VISIBLE);
            }
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.sys_info_dialog, null);
            TextView sysInfoURLText = (TextView) dialogView.findViewById(R.id.sysinfo_url_text);
            sysInfoURLText.setText(((SystemInfoItem) this.activity.sysInfoItems.get(pos)).subtitle);
            String notiType = ((SystemInfoItem) this.activity.sysInfoItems.get(pos)).type;

            String sRingToneName = ((SystemInfoItem) this.activity.sysInfoItems.get(pos)).subtitle;
            FileLogger.logInfo("HSelfDetailACT", "sRingToneName=" + sRingToneName);
            try {
                // Keeps the text after the last slash, so "a/b/c.mp3" gives "c.mp3". With no
                // slash, substring(-1) throws and the catch keeps the full subtitle; a null
                // subtitle stays null.
                sRingToneName = sRingToneName.substring(sRingToneName.lastIndexOf("/"), sRingToneName.length()).replace("/", "");
            } catch (Exception e) {
            }
            TextView sysRingIDText = (TextView) dialogView.findViewById(R.id.sysinfo_ringname_text);
            sysRingIDText.setText(sRingToneName);

            String sRingToneSender = ((SystemInfoItem) this.activity.sysInfoItems.get(pos)).source;
            FileLogger.logInfo("HSelfDetailACT", "sRingToneSender=" + sRingToneSender);
            TextView sysRingSenderText = (TextView) dialogView.findViewById(R.id.sysinfo_ring_sender_text);
            sysRingSenderText.setText(sRingToneSender);
            TextView sysInfoDateText = (TextView) dialogView.findViewById(R.id.sysinfo_date_text);
            sysInfoDateText.setText(((SystemInfoItem) this.activity.sysInfoItems.get(pos)).date);
            TextView sysInfoContentText = (TextView) dialogView.findViewById(R.id.sysinfo_content_text);
            sysInfoContentText.setText(((SystemInfoItem) this.activity.sysInfoItems.get(pos)).content);
            String desTitle = ((SystemInfoItem) this.activity.sysInfoItems.get(pos)).title;
            int id_Ico = 0;
            // Taps on the URL text go to UrlLinkClickListener, built from this listener.
            sysInfoURLText.setOnClickListener(new UrlLinkClickListener(this));

            // Type "3" hides the URL, sender and ringtone name sections and replaces the title
            // with the received_ringtone string.
            if (notiType.equals("3")) {
                dialogView.findViewById(R.id.url_LinearLayout).setVisibility(View.GONE);
                dialogView.findViewById(R.id.sender_LinearLayout).setVisibility(View.GONE);
                dialogView.findViewById(R.id.ringname_LinearLayout).setVisibility(View.GONE);
                id_Ico = R.drawable.sysinfo_type3;
                desTitle = this.activity.getString(R.string.received_ringtone);
            } else if (notiType.equals("1") || notiType.equals("2")) {
                dialogView.findViewById(R.id.url_LinearLayout).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.sender_LinearLayout).setVisibility(View.GONE);
                dialogView.findViewById(R.id.ringname_LinearLayout).setVisibility(View.GONE);
                if (notiType.equals("2"))
                    id_Ico = R.drawable.sysinfo_type2;
                else
                    id_Ico = R.drawable.sysinfo_type1;
            } else {
                // Any other type hides all three sections, uses the sysinfo_type0 icon and keeps
                // the item's own title.
                dialogView.findViewById(R.id.url_LinearLayout).setVisibility(View.GONE);
                dialogView.findViewById(R.id.sender_LinearLayout).setVisibility(View.GONE);
                dialogView.findViewById(R.id.ringname_LinearLayout).setVisibility(View.GONE);
                id_Ico = R.drawable.sysinfo_type0;
            }
            // The dialog is kept in activity.dialog, the field BitmapDismissListener dismisses;
            // the exit button goes to PositiveClickListener.
            this.activity.dialog = new AlertDialog.Builder(activity).setTitle(desTitle).setView(dialogView).setIcon(id_Ico)
                    .setPositiveButton(this.activity.getString(R.string.iexit), new PositiveClickListener(this)).create();
            this.activity.dialog.show();
        }
    }


    final HSelfDetailACT activity;
}
