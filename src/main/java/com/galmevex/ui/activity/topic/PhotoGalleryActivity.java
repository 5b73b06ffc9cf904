/*
 * Shows the image paths passed in the intent as a swiping banner, lets the user delete the shown
 * image after a confirmation dialog, and hands the edited list back to the caller. onCreate reads
 * the intent extras before initView builds the banner, so the list and start page are set before
 * they are used. currentItem is shared state: the page listener updates it and the delete handler
 * reads it. The back button, the back key and deleting the last image all end in finishActivity,
 * which returns the list with result code 1000.
 */
package com.galmevex.ui.activity.topic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.ui.activity.mine.newgoods.CustomSpecificationActivity;
import com.galmevex.ui.holderview.LocalImageHolderView;

import java.util.ArrayList;

public class PhotoGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener, OnItemClickListener {


	@Bind(R.id.back_img)
	ImageView back_img;
	@Bind(R.id.img_name)
	TextView img_name;
	@Bind(R.id.delete_photo)
	ImageView delete_photo;

	/**
	 * Intent flags read in onCreate; the value 100 chooses which activity class the result intent
	 * names.
	 */
	private int flag;
	@Bind(R.id.convenient_banner)
	ConvenientBanner convenientBanner;
	/**
	 * The same list is given to the banner, shrunk by deletes and returned to the caller on
	 * finish.
	 */
	private ArrayList<String> localImages;
	private int currentItem = 0;
	private String isShowDelete;// 是否显示 删除 按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery_activity);
		ButterKnife.bind(this);

		this.flag = getIntent().getFlags();
		this.localImages = getIntent().getStringArrayListExtra("pics");
		this.currentItem = getIntent().getIntExtra("currentItem", 0);
		this.isShowDelete = getIntent().getStringExtra("is_show_delete");

		initView();
		initData();
		initEvent();
	}

	/***********************************************************************************
	 * 方法描述 ：View 控件
	 ***********************************************************************************/
	private void initView() {
		// Only the exact value "no" hides the delete button; a missing, empty or any other value
		// keeps it visible.
		if (!TextUtils.isEmpty(isShowDelete) && isShowDelete.equals("no")) {
			delete_photo.setVisibility(View.GONE);
		}
		// The two indicator drawables are for unselected and selected pages, and
		// startTurning(3000) makes the banner switch pages automatically every 3000 ms.
		this.convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
					@Override
					public LocalImageHolderView createHolder() {
						return new LocalImageHolderView();
					}
				}, localImages)
				.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
				.setOnPageChangeListener(this)
				.setOnItemClickListener(this)
				.startTurning(3000)
				.setcurrentitem(currentItem);
	}

	private void initEvent() {
		this.delete_photo.setOnClickListener(this);
		this.back_img.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Tracks the page being shown so that a delete removes the right image.
		this.currentItem = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_img: {
				finishActivity();
				break;
			}
			case R.id.delete_photo: {
				// Captured when the dialog opens, so confirming removes the image that was shown
				// at that moment even if the banner turned meanwhile.
				final int deleteIndex = currentItem;
				CommonAlertWithoutTitleDialog.Builder dialog = new CommonAlertWithoutTitleDialog.Builder(this);
				dialog.setContent("确定要删除照片吗？");
				dialog.setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				dialog.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// An int argument removes by index, not by value.
						localImages.remove(deleteIndex);

						// The pages are rebuilt from the shorter list; the modulo keeps the index
						// in range, e.g. with 3 images and index 2 shown, deleting leaves size 2
						// and 2 % 2 = 0 shows the first image.
						if(localImages.size()>0){
							convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
								@Override
								public LocalImageHolderView createHolder() {
									return new LocalImageHolderView();
								}
							}, localImages)
									.setcurrentitem(currentItem%localImages.size());
						}else{
							// With no images left, the empty list is returned and the screen
							// closes.
							finishActivity();
						}

						dialogInterface.dismiss();
					}
				});
				dialog.create().show();
				break;
			}
		}
	}

	private void finishActivity() {
		// Both branches put the list under "pics" with result code 1000 and differ only in the
		// activity class the result intent names.
		if (this.flag == 100) {
			Intent intent = new Intent(this, CustomSpecificationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pics", localImages);
			intent.putExtras(bundle);
			this.setResult(1000, intent);
			finish();
		} else { // 创建话题页面
			Intent intent = new Intent(this, CreateTopicActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pics", localImages);
			intent.putExtras(bundle);
			this.setResult(1000, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed and does nothing.
		if (keyCode == event.KEYCODE_MENU) {
			return true;
		} else if (keyCode == event.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back goes through finishActivity so that deletions are reported to the caller
			// instead of being lost by the default finish.
			finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
