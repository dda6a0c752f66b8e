package com.miriren.contacts.service;

import android.os.Handler;

/**
 * SkinLoader keeps one in a field and only clears it in cancel().
 */
final class ToolsHandler extends Handler {
}
