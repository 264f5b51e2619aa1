/*
 * Drives the account list's pull-to-refresh. Pulling down reloads the current month through the
 * activity. Pulling up queues a background AccountInfoRunnable that fetches the entries after the
 * last one shown, and its results return through the activity's uiHandler.
 */
package com.dorrorel.drvhelper.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.dorrorel.drvhelper.bean.AccountInfoListBean;
import com.dorrorel.drvhelper.runnable.AccountInfoRunnable;
import com.dorrorel.drvhelper.util.ThreadUtil;

class AccountBookRefreshListener implements OnRefreshListener2<ListView> {
    final AccountBookActivity activity;

    AccountBookRefreshListener(AccountBookActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pull) {
        // 下拉,加载当月账本信息
        activity.loadAccounts();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pull) {
        // 上拉
        activity.pageIndex = 1;
        // Uses the create time of the last entry shown as the paging key; with none shown there is
        // nothing more to load.
        if (activity.adapter.getCount() == 0) {
            pull.onRefreshComplete();
            return;
        }
        // The last adapter row supplies the create time used as the paging cursor, passed
        // alongside the month start time that the date picker stored.
        AccountInfoListBean lastAccount = activity.adapter.getAccountAt(activity.adapter.getCount() - 1);

        ThreadUtil.execute(new AccountInfoRunnable(activity.uiHandler,
                activity.userId, activity.secretKey, activity.startTime,
                lastAccount.getCreate_time(), activity.pageIndex));

    }
}
