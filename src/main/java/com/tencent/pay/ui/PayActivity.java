/*
 * Shows a centered list of purchasable goods read from PayConfig. Tapping a row starts a charge
 * for that item's productId through PayHelper and closes the screen, while the close icon only
 * closes it. onCreate has to read the screen size first, then inflate the layout found by name,
 * then wire the views, because scaleWidth depends on screenWidth and findViewById needs the
 * inflated layout. Views and layouts are located by resource name at runtime through
 * getResourceId.
 */
package com.tencent.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.ads.channeltype.spread.image.DrawableCache;
import com.tencent.pay.adapter.PayAdapter2;
import com.tencent.pay.models.PayConfig;
import com.tencent.pay.paymanage.GooglePayChannel;

import app.core.AssetPaths;
import app.pay.PayHelper;

import java.util.List;

public class PayActivity extends Activity
{
	private RelativeLayout listLayout;
	private LinearLayout listLayout2;
	private ListView listView;
	private ImageView closeView;
	private PayAdapter2 adapter;
	
	private List<PayConfig.GoodsItem> payItems = null;
	
	protected int screenWidth = 0;
	protected int screenHeight = 0;
	
	/**
	 * Resolves a resource id from its name and type within the app's own package; getIdentifier
	 * yields 0 when nothing matches, and any exception is also reported as 0.
	 */
	public static int getResourceId(Context context, String name,
			String defType)
	{
		int resId = 0;
		try
		{
			resId = context.getApplicationContext().getResources()
					.getIdentifier(name, defType, context.getPackageName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resId;
	}

	private void initViews()
	{
		// The list panel gets a width of 300 design units scaled to the real screen, and is
		// centered in its parent.
		listLayout = (RelativeLayout) findViewById(getResourceId(this, "list_layout", "id"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleWidth(300),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		listLayout.setLayoutParams(layoutParams);

		closeView = (ImageView) findViewById(getResourceId(this, "ivClose", "id"));
		listView = (ListView) findViewById(getResourceId(this, "chargeList", "id"));
		listLayout2 = (LinearLayout)findViewById(getResourceId(this, "list_layout2", "id"));
		payItems = PayConfig.getInstance(this).getGoodsItems();
		adapter = new PayAdapter2(this, payItems);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// position indexes the same payItems list handed to the adapter, so each row maps
				// to its own product.
				PayHelper.doCharge(payItems.get(position).productId, PayActivity.this);
				finish();
			}
			
		});
		
		
		listLayout2.setBackground(DrawableCache.getInstance(PayActivity.this).getDrawableWithContext(this, AssetPaths.getPayBgImage()));
		
		closeView.setImageDrawable(DrawableCache.getInstance(PayActivity.this).getDrawableWithContext(this, AssetPaths.getPayCloseImage()));
		closeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}


    /**
     * 初始化屏幕宽高
     */
    public void initScreenSize() {
    	
    	WindowManager windowManager = (WindowManager)PayActivity.this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		
    	screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
    }
	
	/**
	 * 缩放宽度
	 * 
	 * @param defaultWidth
	 *            效果图的宽度
	 */
	protected int scaleWidth(int defaultWidth) {
		// Maps a width from a 375-unit-wide design to pixels: 300 on a 1080 px wide screen gives
		// 300*1080/375 = 864. Returns 0 while screenWidth is still 0, that is, before
		// initScreenSize has run.
		return defaultWidth * screenWidth / 375;
	}
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		initScreenSize();
		
		setContentView(getResourceId(this, "activity_pay", "layout"));
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs each time the activity returns to the foreground, not only after creation.
		GooglePayChannel.getInstance().refresh();
	}
	
}
