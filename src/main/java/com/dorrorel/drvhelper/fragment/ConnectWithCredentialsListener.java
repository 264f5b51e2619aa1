/*
 * Handles the confirm button of the auth dialog that WifiListFragment.connect opens for cipher
 * type 3, where both a username and a password are needed.
 */
package com.dorrorel.drvhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ConnectWithCredentialsListener implements View.OnClickListener {
    final WifiListFragment fragment;

    ConnectWithCredentialsListener(WifiListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private final int position;

    @Override
    public void onClick(View v) {
        String password = fragment.passwordDialog.getPassword();
        String username = fragment.passwordDialog.getUsername();
        // TextUtils.isEmpty treats null as empty, so a missing or blank field shows a toast.
        // Nothing dismisses the dialog in either branch, so the user can correct the input and
        // confirm again.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), "用户名密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            fragment.connectWithCredentials(position, username, password);
        }
    }
}
