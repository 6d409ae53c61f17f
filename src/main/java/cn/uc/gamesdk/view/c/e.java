/*
 * Builds a tab-style item: an outer LinearLayout wraps one vertical container that stacks an
 * ImageView above a single-line TextView, with padding, drawables, colors, text and text size read
 * from the c parameter in initView. Each constructor runs initView once, and the normal and
 * selected drawables and text colors it caches are what a(boolean) later swaps between. a(int)
 * resizes the outer view to an equal share of the screen's shorter side, so it only works once
 * layout params exist on this view.
 */
package cn.uc.gamesdk.view.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.e.a.a.c;
import cn.uc.gamesdk.view.a_2;

import com.game.voyage.UC.R;

/**
 * 可选择的子项目，包含一个图标和一个文字标签
 */
public class e extends LinearLayout
{
	private Context context;
	private ImageView icon;
	private TextView label;
	private LinearLayout container;
	//图标的 id
	static public final int a = R.style.AppTheme;
	//文字的 id
	static public final int b = 2131034113;
	private Drawable normalIcon, selectedIcon, selectedBackground;
	private int normalTextColor, selectedTextColor;
	/**
	 * When positive, initView gives the container a fixed width instead of filling its parent, so
	 * it must be set before initView runs.
	 */
	private int itemCount;

	//返回包含图标和文字的容器
	public LinearLayout a() {
		return container;
	}
	public e(Context context,c  param) {
		this(context,param,0);

	}
	public e(Context context, c param ,int count) {
		super(context);
		this.context = context;
		this.itemCount = count;
		initView(param);
	}


	/**
	 * The type string is ignored; itemCount is still zero while initView runs, so the container
	 * fills its parent.
	 */
	public e(Context context,c  param,String type) {
		super(context);

		this.context = context;
		initView(param);
		itemCount =0;

	}

	public e(Context context) {
		this(context, new c());
	}

	private void initView(c param) {
		container = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		//从参数里读取出各个参数
		container.setPadding(a_2.a(param.a()), a_2.a(3), a_2.a(param.b()), a_2.a(1));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Weight 1 lets sibling items share the row evenly; a positive itemCount then replaces the
		// fill-parent width with a fixed a_2.a(60).
		params.weight = 1;
		if (itemCount > 0)
		{
			int width = a_2.a(60);
			params.width = width;
		}
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);

		//设置icon
		icon = new ImageView(context);
		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgParam.setMargins(0, a_2.a(1), 0, 0);
		imgParam.width = a_2.a(30);
		imgParam.height = a_2.a(30);
		imgParam.gravity = Gravity.CENTER_HORIZONTAL;
		icon.setLayoutParams(imgParam);
		icon.setId(a);

		normalIcon = a_2.a(param.c());
		selectedIcon = a_2.a(param.d());
		selectedBackground = a_2.a(param.k());
		icon.setImageDrawable(normalIcon);
		container.addView(icon);

		//设置文字
		label = new TextView(context);
		LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParam.gravity = Gravity.CENTER;
		normalTextColor = param.g();
		selectedTextColor = param.h();
		label.setTextColor(normalTextColor);
		label.setSingleLine(true);
		label.setText(param.e());
		label.setLayoutParams(labelParam);
		label.setTextSize(param.f());
		label.setId(b);
		container.addView(label);
		addView(container);
	}

	//返回图标
	public ImageView b() {
		return icon;
	}

	//返回文字标签
	public TextView c() {
		return label;
	}

	//切换选中/未选中的外观
	public void a(boolean selected) {
		// The selected background goes on this outer view, not on the container, and passing null
		// on deselect removes it.
		if (selected) {
			label.setTextColor(selectedTextColor);
			icon.setImageDrawable(selectedIcon);
			setBackgroundDrawable(selectedBackground);
		} else {
			label.setTextColor(normalTextColor);
			icon.setImageDrawable(normalIcon);
			setBackgroundDrawable(null);
		}
	}
	/**
	 * Returns the smaller display dimension in pixels, so a 720x1280 screen gives 720 in either
	 * orientation.
	 */
	private int getScreenShortSide(){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();  
		int screenWidth = dm.widthPixels;  
		int screenHeight = dm.heightPixels;
		if(screenWidth<screenHeight){
			return screenWidth;
		}else{
			return screenHeight;			
		}				
	} 

	//按屏幕短边平分宽度
	public void a(int count){
		// Non-positive counts are ignored, which avoids division by zero. With a 720-pixel short
		// side and count 4, each item gets 180 pixels. getLayoutParams must already return params,
		// for example after this view is added to a parent, or this throws.
		if (count>0){
			ViewGroup.LayoutParams viewParam = getLayoutParams();
			int width = getScreenShortSide();
			viewParam.width = width/count;
		}
	}
}
