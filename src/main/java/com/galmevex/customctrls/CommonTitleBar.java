/*
 * A custom title bar that inflates a fixed layout holding two header variants: a plain header and
 * header_with_search. Both are wired up once in the constructor. XML attributes, read by styleable
 * index, choose which variant shows, which right-side pieces are visible, and the starting texts,
 * drawables and backgrounds. After construction, the public setters change single child views in
 * place. These setters write to the same child views that the attributes first filled, so
 * whichever write comes last wins.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;

public class CommonTitleBar extends RelativeLayout {
    private TextView search_text_search;
    private TextView head_right_text_search;
    private TextView head_left_text_search;
    private TextView head_left_text;
    private TextView header_title;
    private TextView head_right_text;
    private LinearLayout head_right_layout_search;
    private LinearLayout header_with_search;
    private LinearLayout head_right_layout;
    private RelativeLayout msg_layout_search;
    private RelativeLayout head_right_text_search_layout;
    private RelativeLayout search_layout_search;
    private RelativeLayout msg_layout;
    private RelativeLayout head_right_text_layout;
    private RelativeLayout header;
    private ImageView red_point_search;
    private ImageView setting_img_search;
    private ImageView setting_img;
    private ImageView msg_img_search;
    private ImageView msg_img;
    private ImageView red_point;

    /**
     * Chains to the three-argument constructor with null attributes and default style 0, which
     * does all the inflation and view lookup.
     */
    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: inflate first, then look up the children, then apply attributes and
     * recycle the TypedArray. A lookup before inflation would return null, and every later setter
     * would then throw.
     */
    public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Because attachToRoot is true, the layout's views become children of this RelativeLayout,
        // which is why findViewById on this view can reach them below.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);

        head_right_text_search = (TextView) findViewById(R.id.head_right_text_search);
        search_text_search = (TextView) findViewById(R.id.search_text_search);
        head_left_text_search = (TextView) findViewById(R.id.head_left_text_search);
        head_left_text = (TextView) findViewById(R.id.head_left_text);
        header_title = (TextView) findViewById(R.id.header_title);
        head_right_text = (TextView) findViewById(R.id.head_right_text);
        head_right_layout_search = (LinearLayout) findViewById(R.id.head_right_layout_search);
        header_with_search = (LinearLayout) findViewById(R.id.header_with_search);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);
        msg_layout_search = (RelativeLayout) findViewById(R.id.msg_layout_search);
        head_right_text_search_layout = (RelativeLayout) findViewById(R.id.head_right_text_search_layout);
        search_layout_search = (RelativeLayout) findViewById(R.id.search_layout_search);
        msg_layout = (RelativeLayout) findViewById(R.id.msg_layout);
        head_right_text_layout = (RelativeLayout) findViewById(R.id.head_right_text_layout);
        header = (RelativeLayout) findViewById(R.id.header);
        red_point_search = (ImageView) findViewById(R.id.red_point_search);
        setting_img_search = (ImageView) findViewById(R.id.setting_img_search);
        setting_img = (ImageView) findViewById(R.id.setting_img);
        msg_img_search = (ImageView) findViewById(R.id.msg_img_search);
        msg_img = (ImageView) findViewById(R.id.msg_img);
        red_point = (ImageView) findViewById(R.id.red_point);

        // attr values are indices into R.styleable.CommonFormLayout
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonFormLayout);
        // getIndexCount counts only the attributes that actually have a value, so branches for
        // unset attributes never run and those views keep what the layout gave them.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            // getIndex maps the loop position to a styleable index. For example, if only the
            // attributes at styleable indices 2 and 5 are set, N is 2 and attr takes the values 2
            // and then 5: the title text is set, then msg_layout is shown or hidden.
            int attr = a.getIndex(i);
            // Index 3 picks the header variant. True hides header and shows header_with_search,
            // and false does the reverse, so exactly one of the two is visible once this index is
            // read.
            if (attr == 3) {
                if (a.getBoolean(attr, false)) {
                    header.setVisibility(GONE);
                    header_with_search.setVisibility(VISIBLE);
                } else {
                    header.setVisibility(VISIBLE);
                    header_with_search.setVisibility(GONE);
                }
            } else if (attr == 4) {
                if (a.getBoolean(attr, false)) {
                    head_right_text_layout.setVisibility(VISIBLE);
                } else {
                    head_right_text_layout.setVisibility(GONE);
                }
            } else if (attr == 5) {
                if (a.getBoolean(attr, false)) {
                    msg_layout.setVisibility(VISIBLE);
                } else {
                    msg_layout.setVisibility(GONE);
                }
            } else if (attr == 6) {
                if (a.getBoolean(attr, false)) {
                    msg_img.setVisibility(VISIBLE);
                    setting_img.setVisibility(GONE);
                } else {
                    msg_img.setVisibility(GONE);
                    setting_img.setVisibility(VISIBLE);
                }
            } else if (attr == 0) {
                search_text_search.setText(a.getText(attr));
            } else if (attr == 1) {
                head_right_text.setText(a.getText(attr));
            } else if (attr == 2) {
                header_title.setText(a.getText(attr));
            } else if (attr == 8) {
                header_title.setText(a.getText(attr));
            } else if (attr == 0) {
                header_title.setText(a.getText(attr));
            } else if (attr == 9) {
                if (a.getBoolean(attr, false)) {
                    header_with_search.setBackgroundResource(R.color.a_black_1);
                }
            } else if (attr == 10) {
                if (a.getBoolean(attr, false)) {
                    header.setBackgroundResource(R.color.black_8);
                }
            } else if (attr == 11) {
                head_left_text_search.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
            } else if (attr == 15) {
                head_right_text.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
            } else if (attr == 12) {
                head_left_text.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
            } else if (attr == 13) {
                head_left_text.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(attr), null, null, null);
            } else if (attr == 14) {
                // Index 14 replaces the image of setting_img whether that icon is currently
                // visible or not.
                setting_img.setImageDrawable(a.getDrawable(attr));
            }
        }
        // Returns the TypedArray to the system pool. No read of a may follow this line.
        a.recycle();
    }


    /**
     * Resolves the resource id through Resources.getDrawable, which throws
     * Resources.NotFoundException for an unknown id, then delegates to the Drawable overload.
     */
    public void setLeftImage(int leftImgId) {
        setLeftImage(getResources().getDrawable(leftImgId));
    }

    /**
     * 设置左边图片
     */
    public void setLeftImage(Drawable left) {
        // Passing null removes the left drawable. The other three sides are always cleared.
        head_left_text.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
    }

    /**
     * Delegates to the Drawable overload below, so the drawable ends up on head_right_text_search
     * in the search variant, not on head_right_text.
     */
    public void setRightImage(int leftImgId) {
        setRightImage(getResources().getDrawable(leftImgId));
    }

    /**
     * 设置右边图片，并隐藏消息布局
     */
    public void setRightImage(Drawable right) {
        head_right_text_search.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        // Nothing in this class makes msg_layout_search visible again once it has been hidden
        // here.
        msg_layout_search.setVisibility(GONE);
    }

    /**
     * getString throws Resources.NotFoundException if resID does not name a string.
     */
    public void setTitleText(int resID) {
        setTitleText(getResources().getString(resID));
    }

    public void setTitleText(String title) {
        header_title.setText(title);
    }

    public void setRefreshText(String title) {
        // This writes the same view that attribute index 1 fills, replacing that text.
        head_right_text.setText(title);
    }

    /**
     * color is a packed ARGB value, not a color resource id. Pass the resolved color, or the text
     * gets whatever color the id's bits happen to encode.
     */
    public void setRefreshTextColor(int color) {
        head_right_text.setTextColor(color);
    }

    /**
     * Returns the live text of header_title, which may come from attribute 2 or 8 or from
     * setTitleText.
     */
    public CharSequence getTitleText() {
        return header_title.getText();
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleTextColor(int color) {
        header_title.setTextColor(color);
    }

    /*--------------------文字搜索类型 start-----------------------*/
    public void addTextChangedListener(TextWatcher watcher) {
        // Each call adds another watcher, and this class removes none, so calling it twice gives
        // two callbacks per change.
        search_text_search.addTextChangedListener(watcher);
    }

    public void setContentTextHintColor(int color) {
        search_text_search.setHintTextColor(color);
    }

    public void setHintText(int resID) {
        setHintText(getResources().getString(resID));
    }

    /**
     * This sets the same hint as setContentTextHint, so whichever of the two is called last wins.
     */
    public void setHintText(String hint) {
        search_text_search.setHint(hint);
    }

    /*--------------------文字搜索类型 end-----------------------*/


    /**
     * 设置字体的格式是粗体
     */
    public void setTitleTextStyleBold() {
        // Uses the paint's synthetic bold on the current typeface rather than switching to a bold
        // typeface.
        header_title.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置字体的格式是粗体
     */
    public void setContentTextStyleBold() {
        search_text_search.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置内容文本点击事件的事件监听
     */
    public void setContentTextClickListener(OnClickListener l) {
        // Setting a click listener also makes search_text_search clickable.
        search_text_search.setOnClickListener(l);
    }

    /**
     * 设置左边文字点击事件的事件监听
     */
    public void setLeftTextClickListener(OnClickListener l) {
        head_left_text.setOnClickListener(l);
    }

    public void setSearchLeftTextClickListener(OnClickListener l) {
        head_left_text_search.setOnClickListener(l);
    }
    /**
     * 设置右边文字点击事件的事件监听
     */
    public void setRightClickListener(OnClickListener l) {
        head_right_text_search.setOnClickListener(l);
    }

    public void setRefreshClickListener(OnClickListener l){
        // The listener sits on the whole container, so a tap anywhere in head_right_text_layout
        // fires it, not only a tap on head_right_text.
        head_right_text_layout.setOnClickListener(l);
    }
    public void setRightStyleClickListener(OnClickListener l){
        msg_layout.setOnClickListener(l);
    }
    /** 设置标题的TextSize  */
    public void setTitleTextSize(int sp){
        // The size is in sp, so it scales with the user's system font size setting.
        header_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setContentTextSize(int sp){
        search_text_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Hands out the view itself, so callers can change it beyond what the setters here cover.
     */
    public TextView getSearch_text_search() {
        return search_text_search;
    }

    public void setRootViewBackgroundDrawable11(Drawable drawable){
        findViewById(R.id.header).setBackgroundDrawable(null);
    }

    public void setRootViewBackgroundColor(int color){
        // Both variants get the same color so that switching between them keeps a matching
        // background. This overrides any background set through attribute 9 or 10.
        header.setBackgroundColor(color);
        header_with_search.setBackgroundColor(color);
    }

    public void setContentTextHint(String hint){
        search_text_search.setHint(hint);
    }
}
