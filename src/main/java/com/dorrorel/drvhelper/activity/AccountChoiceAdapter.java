/*
 * Feeds the finance types held in the AccountChoiceType activity's typeItems into rows showing an
 * icon, loaded by Universal Image Loader, and a title. The field is read on every call, so a newly
 * assigned list shows after notifyDataSetChanged. Rows are recycled with an
 * AccountChoiceViewHolder kept in the view tag, so each row's views are looked up only once.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.drvhelper.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

class AccountChoiceAdapter extends BaseAdapter {
    final AccountChoiceType activity;
    private Context context;
    private ImageLoader imageLoader;

    public AccountChoiceAdapter(AccountChoiceType activity, Context context) {
        this.activity = activity;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Initialises the ImageLoader singleton with a default configuration before any row asks
        // it to display an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        // A null typeItems counts as empty, so the list shows no rows until the activity assigns
        // it.
        return activity.typeItems == null ? 0 : activity.typeItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the type bean; callers look the bean up in
        // typeItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AccountChoiceViewHolder holder;
        if (view == null) {
            holder = new AccountChoiceViewHolder(activity);
            view = LayoutInflater.from(context).inflate(
                    R.layout.choice_type_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.type_icon);
            holder.nameView = (TextView) view.findViewById(R.id.type_name);
            view.setTag(holder);
        } else {
            holder = (AccountChoiceViewHolder) view.getTag();
        }
        imageLoader.displayImage(activity.typeItems.get(position).getImg_url(),
                holder.icon);
        holder.nameView.setText(activity.typeItems.get(position)
                .getFinance_type_title());
        return view;
    }
}
