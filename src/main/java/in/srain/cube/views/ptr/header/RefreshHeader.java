/*
 * Pull-to-refresh header that inflates its own layout and passes PtrFrameLayout callbacks on to a
 * WWLoadingView. While the user pulls, position changes give the loading view three values: the
 * pull distance capped at the refresh offset, the refresh offset itself, and the amount past that
 * offset. Refresh begin calls doRefresh and refresh complete calls stop. The optional
 * AnimationDrawable is started on begin and stopped on reset, each only when it exists. Every
 * callback logs its name at error level.
 */
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.refresh.WWLoadingView;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {

	public static final String TAG = RefreshHeader.class.getSimpleName();
	
	private WWLoadingView mRefreshImg;
	private TextView mTvTip;

	private AnimationDrawable mAnimationDrawable;

	public RefreshHeader(Context context) {
		super(context);
		initView(context, null);
	}

	public RefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// The root is this, so the layout is attached to the header and the call returns the
		// header itself, which the lookups below search.
		View headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_header_layout, this);
		mRefreshImg = (WWLoadingView) headerView.findViewById(R.id.refresh_img);
		mTvTip = (TextView) headerView
				.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
	}

	@Override
	public void onUIReset(PtrFrameLayout ptrFrameLayout) {
		Log.e(TAG, "onUIReset");
		resetView();
	}

	private void resetView() {
		// Does nothing when there is no drawable or it is already idle, so reset can be called
		// repeatedly.
		if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
			mAnimationDrawable.stop();
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
		Log.e(TAG, "onUIRefreshPrepare");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		Log.e(TAG, "onUIRefreshBegin");

		// Skips the start when the drawable is absent or already running, so a repeated begin does
		// not restart it.
		if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
			mAnimationDrawable.start();
		}
		mRefreshImg.doRefresh();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
		Log.e(TAG, "onUIRefreshComplete");

		mRefreshImg.stop();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout ptrFrameLayout,
			boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

		// Pull progress is capped at the refresh offset; anything beyond is over-pull
		int offset = Math.min(ptrIndicator.getCurrentPosY(), ptrIndicator.getOffsetToRefresh());
		int totol = ptrIndicator.getOffsetToRefresh();
		// The cast truncates toward zero, and the result is negative when offsetY is below the
		// refresh offset. For example, with a refresh offset of 100, an offsetY of 130.0 gives 30
		// and 60.0 gives -40.
		int overPull = (int) (ptrIndicator.getOffsetY()-ptrIndicator.getOffsetToRefresh());
		mRefreshImg.onPull(offset, totol, overPull);
	}
}
