/*
 * Opens the cart as its own screen by placing a CartFragment into the content view, then adjusts
 * that fragment's header for activity use. Its fake status bar is hidden, and its title bar gets a
 * back icon that closes this activity.
 */
package com.galmevex.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.fragment.cart.CartFragment;

public class CartActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, CartActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CartFragment toFragment = new CartFragment();
        loadRootFragment(android.R.id.content, toFragment);

        // The adjustments wait 100 ms so the fragment has a chance to create its view; if the view
        // is still null, nothing is changed and the header keeps its default look.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = toFragment.getView();
                if (view != null) {
                    view.findViewById(R.id.fake_status_bar).setVisibility(View.GONE);
                    CommonTitleBar titleBar = (CommonTitleBar) view.findViewById(R.id.title);
                    if (titleBar != null) {
                        titleBar.setLeftImage(R.drawable.ico_back);
                        titleBar.setLeftTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
            }
        }, 100);
    }
}
