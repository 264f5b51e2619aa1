/*
 * Intro pager of three inflated pages, with one dot per page under it and the first dot drawn
 * focused. The pager adapter and the page-change listener receive this activity and use its
 * package-visible fields: pageViews, dotViews and the two drawables. Only the third page has an
 * enter button; it starts MainActivity and finishes this screen.
 */
package com.dorrorel.drvhelper.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrorel.drvhelper.ActivityStack;
import com.dorrorel.drvhelper.R;

import java.util.ArrayList;
import java.util.List;

public class NavigateActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Used here for the first layout and by the page-change listener, which swaps dots between the
	 * two drawables.
	 */
	Drawable focusedDrawable = null;
	Drawable unfocusedDrawable = null;
	List<View> pageViews = null;
	
	private ViewGroup dotContainer = null;

	/**
	 * One dot per page, at the same index as in pageViews.
	 */
	ImageView dotViews[] = null;
	private ViewPager viewPager = null;
    private ImageView enterButton = null;
	
	/** 初始化控件 */
	private void initViews() {
		focusedDrawable = getResources().getDrawable(R.drawable.nav_viewpager_focused);
		unfocusedDrawable = getResources().getDrawable(R.drawable.nav_viewpager_unfucused);
		dotContainer = (ViewGroup) findViewById(R.id.viewPoint);   
		viewPager = (ViewPager) findViewById(R.id.viewPagerNavigate);
		
		// 构造ViewPager数据
        LayoutInflater layoutInflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        pageViews.add(layoutInflater.inflate(R.layout.navigate_01_view, null));
        pageViews.add(layoutInflater.inflate(R.layout.navigate_02_view, null));
        
        View view = layoutInflater.inflate(R.layout.navigate_03_view, null);
        
        pageViews.add(view);
        // The button is looked up in the third page's own view, because the pages are not yet in
        // the activity's layout.
        enterButton = (ImageView) view.findViewById(R.id.img_in);
        enterButton.setOnClickListener(this);
        
        viewPager.setAdapter(new NavigatePagerAdapter(this));
        viewPager.setOnPageChangeListener(new NavigatePageChangeListener(this));
        
        // Sized from pageViews after all three pages are added, so there is exactly one dot per
        // page (3).
        dotViews = new ImageView[pageViews.size()];
        
        for (int i = 0; i < dotViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // 10 pixels of padding on each side spaces the dots apart.
            imageView.setPadding(10, 0, 10, 0);
            
            dotViews[i] = imageView;
            
            if (i == 0) {
                //初始化第一个小点已被选中的情况
                imageView.setImageDrawable(focusedDrawable);
            } else {
                //非选中状态
                imageView.setImageDrawable(unfocusedDrawable);
            }
            
            dotContainer.addView(imageView);
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigate_page_activity);
		initViews();
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.img_in:
	            startActivity(new Intent(this, MainActivity.class));
	            // Finished after MainActivity is started, so back from the main screen does not
	            // return to the intro.
	            ActivityStack.getInstance().finishActivity(this);
	            break;
	    }
	}


}
