/*
 * Lets the user build a goods item's main and secondary specification chips, derives one price row
 * per main spec or per main-secondary pair, and hands the lists back to the caller. Each chip list
 * ends with a placeholder chip that opens CustomSpecificationActivity to add a spec, and tapping a
 * real chip opens the same editor to change that spec. The result code (1000 for main, 2000 for
 * secondary) decides which list receives the returned spec. Every change to either list rebuilds
 * the chips and then rebuilds the price rows through initData. Confirming returns the lists and
 * names with result 10000, while leaving by the back arrow or the back key asks first and returns
 * nothing.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.EditSpecInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.customctrls.dialog.UpLoadGoodsEditPriceDialog;
import com.galmevex.customctrls.flowlayout.FlowLayout;
import com.galmevex.customctrls.view.NestFullListView;
import com.galmevex.customctrls.view.NestFullListViewAdapter;
import com.galmevex.customctrls.view.NestFullViewHolder;
import com.galmevex.util.StringUtil;

import java.util.ArrayList;

/**
 * 商品规格
 */
public class GoodsSpecificationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    CommonTitleBar title;

    @Bind(R.id.main_specification_container)
    FlowLayout main_specification_container;
    @Bind(R.id.deputy_specification_container)
    FlowLayout deputy_specification_container;
    @Bind(R.id.goods_specification_tip_text)
    TextView goods_specification_tip_text;
    @Bind(R.id.sku_container)
    NestFullListView sku_container;
    @Bind(R.id.main_specification_text)
    EditText main_specification_text;
    @Bind(R.id.deputy_specification_text)
    EditText deputy_specification_text;
    @Bind(R.id.batch_set_price_text)
    TextView batch_set_price_text;

    /**
     * Names of the main and secondary spec groups: they are filled from the intent, then refreshed
     * from the edit boxes by checkInput just before they are returned.
     */
    private String main_text;
    private String deputy_text;


    /**
     * These view fields are reassigned for every chip built, so after a rebuild they refer only to
     * the last chip of each kind. The click listeners capture their own spec and index instead of
     * reading these fields.
     */
    private View main_container;
    private View deputy_container;
    private ImageView img_flag;
    private TextView content_text;
    private LinearLayout close_btn;
    private View custom_container;
    private TextView custom_text;
    private View custom_deputy_container;

    private NestFullListViewAdapter nestFullListViewAdapter;

    /**
     * main_list and deputy_list each end with the placeholder whose name is the custom_str string;
     * nest_list holds the price rows that initData derives from the two.
     */
    private ArrayList<EditSpecInfo> main_list;
    private ArrayList<EditSpecInfo> deputy_list;
    private ArrayList<EditSpecInfo> nest_list;

    /**
     * picBean is the spec last returned by the editor. editingBean is the chip being edited: it is
     * set when a real chip is tapped, cleared after every result, and stays null when the
     * placeholder opened the editor.
     */
    private EditSpecInfo picBean;
    private EditSpecInfo editingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_specification_activity);
        ButterKnife.bind(this);
        initView();
        // A non-empty row list handed back from an earlier visit is shown as it is, keeping its
        // prices; otherwise the rows are derived from the spec lists.
        if (nest_list.size() == 0) {
            initData();
        } else {
            setNestData();
        }
        initEvent();
    }


    /**
     * Runs after initView, so the lists and the adapter used by these listeners already exist.
     */
    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        // The title bar's right-hand action confirms: when checkInput passes, the lists, which
        // still carry their trailing placeholders, go back to the caller with both names under
        // result code 10000.
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInput()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("main_list", main_list);
                    bundle.putSerializable("deputy_list", deputy_list);
                    bundle.putSerializable("nest_list", nest_list);
                    bundle.putString("main_text", main_text);
                    bundle.putString("deputy_text", deputy_text);
                    intent.putExtras(bundle);
                    setResult(10000, intent);
                    finish();
                }
            }
        });
        main_specification_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the main name also clears the secondary name, and checkDeputy then
                // locks the secondary box until a main name and a real main spec exist again. The
                // secondary chips are rebuilt either way.
                if (editable.toString().length() == 0) {
                    deputy_specification_text.setText("");
                }
                checkDeputy();
                initDeputyFlow();
            }
        });
        batch_set_price_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no price rows the dialog is not shown. Otherwise the entered text becomes
                // the price of every row, and re-attaching the adapter redraws them.
                if (nest_list.size() > 0) {
                    new UpLoadGoodsEditPriceDialog.Builder(GoodsSpecificationActivity.this)
                            .setContent(getResources().getString(R.string.batch_set_price))
                            .setHintText(getResources().getString(R.string.please_input_price))
                            .setPositiveButton(new UpLoadGoodsEditPriceDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, String text) {
                                    for (int i = 0; i < nest_list.size(); i++) {
                                        nest_list.get(i).setPrice(text);
                                    }
                                    nestFullListViewAdapter.setDatas(nest_list);
                                    sku_container.setAdapter(nestFullListViewAdapter);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
    }

    /**
     * Checks three things in order: a main name, at least one main spec besides the placeholder
     * (size 1 means only the placeholder is left), and a non-empty price on at least one row. The
     * first failure shows its toast and returns false, so an empty row list always fails on price.
     */
    private boolean checkInput() {
        main_text = main_specification_text.getText().toString();
        deputy_text = deputy_specification_text.getText().toString();
        if (TextUtils.isEmpty(main_text)) {
            showToastError(getResources().getString(R.string.please_input_main_specification_name));
            return false;
        }
        if (main_list.size() == 1) {
            showToastError(getResources().getString(R.string.please_add_at_least_one_main_specifications));
            return false;
        }
        for (int i = 0; i < nest_list.size(); i++) {
            if (!TextUtils.isEmpty(nest_list.get(i).getPrice())) {
                return true;
            }
        }
        showToastError(getResources().getString(R.string.please_input_price));
        return false;
    }

    /**
     * The secondary group can be edited only when a main name is set and main_list has a real spec
     * in front of its placeholder; the same result gates the secondary placeholder chip.
     */
    private boolean checkDeputy() {
        String main_text = main_specification_text.getText().toString();
        if (TextUtils.isEmpty(main_text) || main_list.size() <= 1) {
            deputy_specification_text.setFocusable(false);
            deputy_specification_text.setFocusableInTouchMode(false);
            return false;
        } else {
            deputy_specification_text.setFocusableInTouchMode(true);
            deputy_specification_text.setFocusable(true);
            return true;
        }
    }


    @Override
    protected void initData() {

        // Refills nest_list in place with new entries, so prices typed into the previous rows are
        // dropped; placeholder and nameless specs are skipped on both sides. With main [Red, Blue,
        // custom] and secondary [S, custom], the rows are Red-S and Blue-S, and with secondary
        // [custom] alone (size 1) they are Red and Blue.
        nest_list.clear();
        for (int i = 0; i < main_list.size(); i++) {
            if (main_list.get(i).getSpecName() != null &&
                    !main_list.get(i).getSpecName().equals(getResources().getString(R.string.custom_str))) {
                if (deputy_list != null && deputy_list.size() > 1) {
                    for (int j = 0; j < deputy_list.size(); j++) {
                        if (deputy_list.get(j).getSpecName() != null &&
                                !deputy_list.get(j).getSpecName().equals(getResources().getString(R.string.custom_str))) {
                            String spe = main_list.get(i).getSpecName() + "-" + deputy_list.get(j).getSpecName();
                            nest_list.add(new EditSpecInfo(spe));
                        }
                    }
                } else {
                    nest_list.add(new EditSpecInfo(main_list.get(i).getSpecName()));
                }
            }
        }
        setNestData();
    }


    private void setNestData() {
        // The tip text takes the place of the rows when there are none, and re-attaching the
        // adapter redraws the rows from nest_list.
        if (nest_list.size() > 0) {
            goods_specification_tip_text.setVisibility(View.GONE);
        } else {
            goods_specification_tip_text.setVisibility(View.VISIBLE);
        }

        sku_container.setAdapter(nestFullListViewAdapter);
    }

    private void initView() {
        // Any of these extras may be missing. Null lists are replaced by empty ones before the
        // placeholders are appended, so later methods can rely on non-null lists that end with the
        // placeholder.
        main_list = (ArrayList<EditSpecInfo>) getIntent().getSerializableExtra("main_list");
        deputy_list = (ArrayList<EditSpecInfo>) getIntent().getSerializableExtra("deputy_list");
        nest_list = (ArrayList<EditSpecInfo>) getIntent().getSerializableExtra("nest_list");
        main_text = getIntent().getStringExtra("main_text");
        deputy_text = getIntent().getStringExtra("deputy_text");
        main_specification_text.setText(main_text);
        deputy_specification_text.setText(deputy_text);
        if (main_list == null) {
            main_list = new ArrayList<>();
        }
        // One placeholder at the end: lists handed back from an earlier visit already end with it.
        if (!endsWithCustom(main_list)) main_list.add(new EditSpecInfo(getResources().getString(R.string.custom_str)));
        if (deputy_list == null) {
            deputy_list = new ArrayList<>();
        }
        if (!endsWithCustom(deputy_list)) deputy_list.add(new EditSpecInfo(getResources().getString(R.string.custom_str)));
        if (nest_list == null) {
            nest_list = new ArrayList<>();
        }
        initFlow();
        initDeputyFlow();

        nestFullListViewAdapter = new NestFullListViewAdapter<EditSpecInfo>(R.layout.upload_goods_sku_item, nest_list) {
            @Override
            public void onBind(final int pos, final EditSpecInfo fileResponse, NestFullViewHolder holder) {
                holder.setText(R.id.sku_name, fileResponse.getSpecName());
                final EditText sku_price = (EditText) holder.getView(R.id.sku_price);
                sku_price.setText(fileResponse.getPrice());
                sku_price.addTextChangedListener(new StringUtil.DecimalTextWatcher(sku_price, 2));
                sku_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String price = editable.toString();
                        if (!TextUtils.isEmpty(price)) {
                            fileResponse.setPrice(price);
                            nest_list.set(pos, fileResponse);
                        }
                    }
                });
            }
        };
    }


    /**
     * Returns false for an empty list; otherwise it compares the last spec's name with the
     * placeholder string, so a last spec with a null name also gives false.
     */
    private boolean endsWithCustom(ArrayList<EditSpecInfo> list) {
        return !list.isEmpty() && getResources().getString(R.string.custom_str).equals(list.get(list.size() - 1).getSpecName());
    }

    private void initFlow() {
        // Removes every chip and rebuilds them all from main_list, so each chip's captured index
        // matches the list again after any insert or removal.
        main_specification_container.removeAllViews();
        for (int i = 0; i < main_list.size(); i++) {
            setFlowTab(i);
        }

    }

    /**
     * Does the same full rebuild for the secondary chips from deputy_list.
     */
    private void initDeputyFlow() {
        deputy_specification_container.removeAllViews();
        for (int i = 0; i < deputy_list.size(); i++) {
            setDeputyFlowTab(i);
        }

    }

    private void setFlowTab(final int tab) {
        final EditSpecInfo response = main_list.get(tab);
        // The last index is the placeholder: tapping it opens the editor with no spec and state
        // true under request code 100, to add a new main spec.
        if (tab == main_list.size() - 1) {
            custom_container = LayoutInflater.from(this).inflate(R.layout.upload_goods_custom_layout, null);
            content_text = (TextView) custom_container.findViewById(R.id.content_text);
            content_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GoodsSpecificationActivity.this, CustomSpecificationActivity.class);
                    intent.putExtra("state", true);
                    startActivityForResult(intent, 100);
                }
            });
            content_text.setText(response.getSpecName());
            main_specification_container.addView(custom_container);
        } else {
            main_container = LayoutInflater.from(this).inflate(R.layout.upload_goods_price_layout, null);
            content_text = (TextView) main_container.findViewById(R.id.content_text);
            content_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spec leaves the list only through result 1000, which inserts the edited
                    // spec at the front.
                    editingBean = response;
                    Intent intent = new Intent(GoodsSpecificationActivity.this, CustomSpecificationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("picBean", response);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            content_text.setText(response.getSpecName());
            img_flag = (ImageView) main_container.findViewById(R.id.img_flag);
            // The marker shows only for specs that carry an image.
            if (main_list.size() > 1) {
                img_flag.setVisibility(TextUtils.isEmpty(response.getSpecImg()) ? View.GONE : View.VISIBLE);
            }
            close_btn = (LinearLayout) main_container.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tab is the index this chip was built with, and it still matches because
                    // initFlow rebuilds every chip after each change. Removing the last real main
                    // spec leaves only the placeholder, so the secondary group is reset to its
                    // placeholder, its name is cleared and its box is locked.
                    main_list.remove(tab);
                    if (main_list.size() == 1) {
                        deputy_list.clear();
                        deputy_list.add(new EditSpecInfo(getResources().getString(R.string.custom_str)));
                        checkDeputy();
                        deputy_specification_text.setText("");
                        initDeputyFlow();
                    }
                    initFlow();
                    initData();
                }
            });
            main_specification_container.addView(main_container);
        }
    }

    private void setDeputyFlowTab(final int tab) {
        final EditSpecInfo response = deputy_list.get(tab);
        if (tab == deputy_list.size() - 1) {
            custom_deputy_container = LayoutInflater.from(this).inflate(R.layout.upload_goods_custom_layout, null);
            content_text = (TextView) custom_deputy_container.findViewById(R.id.content_text);
            content_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding a secondary spec is allowed only while checkDeputy passes; otherwise
                    // the tap does nothing.
                    if (checkDeputy()) {
                        Intent intent = new Intent(GoodsSpecificationActivity.this, CustomSpecificationActivity.class);
                        intent.putExtra("state", false);
                        startActivityForResult(intent, 100);
                    }
                }
            });
            content_text.setText(response.getSpecName());
            deputy_specification_container.addView(custom_deputy_container);
        } else {
            deputy_container = LayoutInflater.from(this).inflate(R.layout.upload_goods_price_layout, null);
            content_text = (TextView) deputy_container.findViewById(R.id.content_text);
            content_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spec is replaced only through result 2000, which inserts it at the front.
                    editingBean = response;
                    Intent intent = new Intent(GoodsSpecificationActivity.this, CustomSpecificationActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("state", false);
                    bundle.putSerializable("picBean", response);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
            });
            content_text.setText(response.getSpecName());
            close_btn = (LinearLayout) deputy_container.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the spec at its captured index, then rebuilds the chips and the
                    // price rows.
                    deputy_list.remove(tab);
                    initDeputyFlow();
                    initData();
                }
            });
            deputy_specification_container.addView(deputy_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on the result code alone, whatever the request code. editingBean is removed
        // first, so an edited spec is replaced and a spec added through the placeholder is simply
        // added. The returned spec goes to the front so the placeholder stays last, and
        // checkDeputy runs because a new main spec can unlock the secondary box.
        if (resultCode == 1000) {
            // 主规格
            picBean = (EditSpecInfo) intent.getSerializableExtra("picBean");
            main_list.remove(editingBean);
            main_list.add(0, picBean);
            initFlow();
            checkDeputy();
            initDeputyFlow();
        } else if (resultCode == 2000) {
            // 副规格
            picBean = (EditSpecInfo) intent.getSerializableExtra("picBean");
            deputy_list.remove(editingBean);
            deputy_list.add(0, picBean);
            checkDeputy();
            initDeputyFlow();
        }
        // Runs for any result code, including ones that change no list, so the price rows are
        // rebuilt each time and prices typed earlier are dropped.
        initData();
        editingBean = null;
    }

    private void finishActivity() {
        // Leaving asks for confirmation, and confirming finishes without setResult, so the caller
        // receives none of the edits made here.
        new CommonAlertWithoutTitleDialog.Builder(this)
                .setContent(getResources().getString(R.string.upload_back_tip))
                .setNegativeButton(null)
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GoodsSpecificationActivity.this.finish();
                    }
                }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出提示弹层
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
