/*
 * Shows an authentication-error toast when ConnectRunnable sends message 1 after a failed connect.
 * Messages that arrive after the fragment reports itself destroyed are ignored.
 */
package com.dorrorel.drvhelper.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AuthErrorHandler extends Handler {
    final WifiListFragment fragment;

    AuthErrorHandler(WifiListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isDestroyed()) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(fragment.getActivity(), "认证出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
