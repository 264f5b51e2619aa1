/*
 * Handles the confirm button of the password-only auth dialog used for cipher types 1 and 2. An
 * empty or null password keeps the dialog open with a toast. Otherwise the dialog closes and the
 * connect is queued with a null username.
 */
package com.dorrorel.drvhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ConnectWithPasswordListener implements View.OnClickListener {
    final WifiListFragment fragment;

    ConnectWithPasswordListener(WifiListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        String password = fragment.passwordDialog.getPassword();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            fragment.passwordDialog.dismiss();
            fragment.connectWithCredentials(position, null, password);
        }
    }
}
