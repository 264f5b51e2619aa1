/*
 * Caches one finance-type row's icon and title views so AccountChoiceAdapter can rebind recycled
 * rows without repeated lookups.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountChoiceViewHolder {
    ImageView icon;
    TextView nameView;
    final AccountChoiceType activity;

    AccountChoiceViewHolder(AccountChoiceType activity) {
        this.activity = activity;
    }
}
