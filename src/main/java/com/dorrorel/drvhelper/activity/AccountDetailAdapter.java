/*
 * Binds account entries for AccountBookActivity into expandable rows. Each row shows the amount,
 * time, type title and an income or expense label. Only the row whose position equals the
 * activity's selectedIndex reveals its address and remark panel, with an up arrow. The adapter
 * owns the entry list: setItems replaces it and addItems extends it, after which the activity must
 * call notifyDataSetChanged. Recycled rows keep their view lookups in AccountDetailViewHolder.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.dorrorel.drvhelper.bean.AccountInfoListBean;
import com.dorrorel.drvhelper.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

class AccountDetailAdapter extends BaseAdapter {
    final AccountBookActivity activity;
    /**
     * Starts as an empty list, so getCount and addItems work before the first load. setItems
     * stores the caller's list object itself, so later addItems calls append into that same list.
     */
    private List<AccountInfoListBean> items = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getCount()-1, which is why the
     * pull-up listener checks the count first.
     */
    public AccountInfoListBean getAccountAt(int position) {
        return items.get(position);
    }

    public void setItems(List<AccountInfoListBean> items) {
        this.items = items;
    }

    public void addItems(List<AccountInfoListBean> newItems) {
        items.addAll(newItems);
    }

    public AccountDetailAdapter(AccountBookActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccountAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        AccountDetailViewHolder holder;
        // A new row is inflated and its nine child views are looked up once; a recycled row takes
        // the same holder from its tag.
        if (view == null) {
            holder = new AccountDetailViewHolder(activity);
            view = LayoutInflater.from(context).inflate(
                    R.layout.account_detail_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_details_name);
            holder.timeView = (TextView) view.findViewById(R.id.tv_details_time);
            holder.priceView = (TextView) view.findViewById(R.id.tv_details_price);
            holder.typeView = (TextView) view.findViewById(R.id.tv_details_type);
            holder.bookImage = (ImageView) view.findViewById(R.id.iv_book_img);
            holder.cityRemarkLayout = (RelativeLayout) view.findViewById(R.id.show_city_remark);
            holder.locationView = (TextView) view.findViewById(R.id.tv_location);
            holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
            holder.arrowImage = (ImageView) view.findViewById(R.id.is_show_arrow);
            view.setTag(holder);
        } else {
            holder = (AccountDetailViewHolder) view.getTag();
        }

        AccountInfoListBean bean = getAccountAt(position);
        // Prefixes the raw money value with the yuan sign, e.g. a value of 12.5 shows as ¥12.5.
        holder.priceView.setText("¥" + bean.getIc_money());
        holder.timeView.setText(DateUtil.formatDateTime(bean.getIc_time()));
        holder.nameView.setText(bean.getFinance_type_title());

        // 设置归属地
        holder.locationView.setText(bean.getIc_address());
        // 设置备注
        if (!TextUtils.isEmpty(bean.getIc_reason())) {
            holder.remarkView.setText(bean.getIc_reason());
        } else {
            // An empty or null remark shows a fixed placeholder, so a recycled row never keeps an
            // earlier entry's remark.
            holder.remarkView.setText("暂无备注!");
        }
        // 设置图片
        imageLoader.displayImage(bean.getImg_url(), holder.bookImage);

        // 设置type,1代表收入,2代表支出

        if (bean.getFinance_type_type() == 1) {
            // Type 1 gets a green income label and type 2 a red expense label; any other value
            // sets neither the text nor the colour.
            holder.typeView.setText("收入");
            holder.typeView.setTextColor(activity.getResources().getColor(
                    R.color.tv_account_book_green_color));
        } else if (bean.getFinance_type_type() == 2) {
            holder.typeView.setText("支出");
            holder.typeView.setTextColor(activity.getResources().getColor(
                    R.color.tv_account_book_red_color));
        }
        // 显示详细信息
        if (position == activity.selectedIndex) {
            // Both branches set visibility and arrow, so a recycled view drops an expansion left
            // over from another position, e.g. with selectedIndex 2 only row 2 is open.
            holder.cityRemarkLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setBackgroundResource(R.drawable.top);
        } else {
            holder.cityRemarkLayout.setVisibility(View.GONE);
            holder.arrowImage.setBackgroundResource(R.drawable.down);
        }
        return view;
    }


}
