/*
 * Lets the user pick either a goods category or a brand, and hands the choice back to the calling
 * screen through setResult before finishing. whichPage, read from the intent flags, picks the
 * mode: 1 means categories, anything else means brands. In category mode the top-level categories
 * fill an expandable RecyclerView. Clicking a group fetches its children, and a group with no
 * children, or any child, is returned with code 1000. In brand mode the brands are tagged with an
 * initial letter, sorted and shown with a letter side bar, and a click returns the brand with code
 * 2000. The search button asks the server for matches to the typed text and swaps in a results
 * list, and the delete area brings back the mode's own list.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.goods.GoodsBrand;
import com.galmevex.bean.goods.GoodsCategory;
import com.galmevex.listenter.OnItemClickListener;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.mine.newgoods.secondarylist.RecyclerAdapter;
import com.galmevex.ui.activity.mine.newgoods.secondarylist.RvDividerItemDecoration;
import com.galmevex.ui.activity.mine.newgoods.secondarylist.SecondaryListAdapter;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.CharacterParser;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.PinyinComparator;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SideBar;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SortAdapter;
import com.galmevex.ui.activity.mine.newgoods.sortlistview.SortModel;
import com.galmevex.ui.adapter.DropDownAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择类型的页面
 */


public class BrandSearchActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher, OnItemClickListener {


    @Bind(R.id.head_left_text)
    TextView head_left_text;
    @Bind(R.id.search_text)
    EditText search_text;
    @Bind(R.id.search_delete_img)
    ImageView search_delete_img;
    @Bind(R.id.head_right_text)
    Button head_right_text;

    // --------------------------------------类型-----------------------------------
    @Bind(R.id.rl_content)
    RecyclerView recyclerView;
    @Bind(R.id.search_delete_layout)
    LinearLayout search_delete_layout;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;


    private LinearLayoutManager mLinearLayoutManager;
    private List<GoodsCategory> shopCategories;
    private GoodsCategory mCurrentGoodsCategory;
    /**
     * Holds the children of the group fetched most recently; setData gives this same list to every
     * group tree.
     */
    private List<GoodsCategory> subCategories = new ArrayList<>();
    /**
     * Holds one tree per top-level category, in shopCategories order; refreshData relies on index
     * i here matching index i in shopCategories.
     */
    private List<SecondaryListAdapter.DataTree<GoodsCategory, GoodsCategory>> datas = new ArrayList<>();
    private RecyclerAdapter adapter;

    /**
     * The intent sets no flags of its own, so this entry point does not ask for category mode,
     * which needs getFlags() to equal 1.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BrandSearchActivity.class);
        context.startActivity(starter);
    }

    // --------------------------------------品牌-----------------------------------
    @Bind(R.id.sort_list_view)
    ListView sortListView;


    private SortAdapter sortAdapter;
    private CharacterParser characterParser;
    /**
     * Holds the brands as SortModel rows, sorted by pinyinComparator; sortAdapter displays this
     * list.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * Keeps the server's brand list in its original order; a click on the sorted list is matched
     * back to an entry here by id.
     */
    private List<GoodsBrand> brands;

    // --------------------------------------搜索-----------------------------------
    @Bind(R.id.list_view)
    ListView search_list_view;

    private DropDownAdapter dropDownAdapter;
    private String searchStr;
    private List<GoodsCategory> searchCategories;

    /**
     * 1 selects category mode; any other value selects brand mode, and every branch below checks
     * only for 1.
     */
    private int whichPage;

    @Override
    protected int getLayoutId() {
        return R.layout.brand_search_activity_layout;
    }

    @Override
    protected void initUI() {
        // The mode must be read before initView, because initView sets which lists are visible
        // from it.
        whichPage = getIntent().getFlags();
        initView();
        head_left_text.setOnClickListener(this);
        search_text.addTextChangedListener(this);
        search_delete_layout.setOnClickListener(this);
        head_right_text.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getCategoryList takes a parent id, as the group-click request shows, so 0 here asks for
        // the top level. The brand request leaves empty the keyword parameter that a search fills
        // with the typed text.
        if (whichPage == 1) {
            ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
                @Override
                public void onApiSuccess(List<GoodsCategory> data) {
                    shopCategories = data;
                    setData();
                }
            });
        } else {
            ApiClient.getGoodsApi().getGoodsBrands("", new ApiCallback<List<GoodsBrand>>() {
                @Override
                public void onApiSuccess(List<GoodsBrand> data) {
                    brands = data;
                    setBrands();
                }
            });

        }
    }

    /**
     * 设置界面数据
     */
    private void setBrands() {
        // 根据a-z进行排序源数据
        SourceDateList = filledData(brands);
        // The sort reorders the rows in place by their letter; for example, a brand tagged B comes
        // before one tagged C.
        Collections.sort(SourceDateList, pinyinComparator);
        sortAdapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(sortAdapter);
    }

    /**
     * Rebuilds the trees from scratch, and each group gets the current subCategories list, which
     * starts empty. Setting adapter here replaces the TreeSortAdapter that initView installed.
     * Setting the listener routes group and child clicks to this activity.
     */
    private void setData() {
        datas.clear();
        if (shopCategories != null && shopCategories.size() > 0) {
            for (int i = 0; i < shopCategories.size(); i++) {
                datas.add(new SecondaryListAdapter.DataTree<>(shopCategories.get(i),subCategories));
            }
        }
        adapter.setData(datas);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Shows the category search results in place of the tree. A new DropDownAdapter is built for
     * each search.
     */
    private void setSearchData() {

        recyclerView.setVisibility(View.INVISIBLE);
        sortListView.setVisibility(View.INVISIBLE);
        search_list_view.setVisibility(View.VISIBLE);
        dropDownAdapter = new DropDownAdapter(this, searchCategories);
        search_list_view.setAdapter(dropDownAdapter);
        search_list_view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // i indexes searchCategories, the same list the adapter was built from. A search
                // hit is returned under its own name, with no parent prefix.
                GoodsCategory category = searchCategories.get(i);
                setCateResult(category.getName(), category);
            }

        });

    }

    /**
     * Shows the brand search results in place of the sorted list, with the side bar hidden as
     * well.
     */
    private void setBrandsSearchData() {

        sideBar.setVisibility(View.INVISIBLE);
        sortListView.setVisibility(View.INVISIBLE);
        search_list_view.setVisibility(View.VISIBLE);
        dropDownAdapter = new DropDownAdapter(this, searchBrands);
        search_list_view.setAdapter(dropDownAdapter);
        search_list_view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {

                Intent intent = new Intent(BrandSearchActivity.this,
                        UpLoadGoodsActivity.class);
                Bundle bundle = new Bundle();
                // Returns the brand under "brand" with code 2000, just as a click on the full
                // sorted list does, so the caller handles both the same way.
                bundle.putSerializable("brand", (Serializable) searchBrands
                        .get(i));

                intent.putExtras(bundle);
                setResult(2000, intent);
                finish();
            }

        });

    }

    /**
     * Swaps the tree of the clicked group, found by matching ids, for one that holds the newly
     * fetched children; the other groups keep their tree as it was. It needs mCurrentGoodsCategory
     * set, which onGroupItemClickListener does before its request.
     */
    private void refreshData (){
        if (shopCategories != null && shopCategories.size() > 0){
            for (int i = 0;i<shopCategories.size();i++){
                if (shopCategories.get(i).getId() == mCurrentGoodsCategory.getId()){

                    datas.remove(i);
                    datas.add(i,new SecondaryListAdapter.DataTree<>(shopCategories.get(i),subCategories));
                }
            }
        }
        // Redraws the whole list, because the replaced tree may now have a different number of
        // child rows.
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        head_left_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.ico_back), null, null, null);
        head_right_text.setText(getResources().getString(R.string.search));


        //---------------------类目----------------------------------
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The divider decoration works together with the one-pixel bottom offset that is added
        // further down.
        recyclerView.addItemDecoration(new RvDividerItemDecoration(this, 1));
        adapter = new RecyclerAdapter(this);


        // Only the mode's own list and side bar start out visible. The search results list stays
        // GONE until a search runs.
        if (whichPage == 1 ) {
            recyclerView.setVisibility(View.VISIBLE);
            sortListView.setVisibility(View.INVISIBLE);
            sideBar.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            sortListView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
        // dialog is the letter bubble that the side bar drives while it is being touched, through
        // setTextView below.
        dialog.setVisibility(View.INVISIBLE);
        search_list_view.setVisibility(View.GONE);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches that come before the brands have loaded do nothing.
                if (sortAdapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Sorting leaves the rows in a different order from brands, so the clicked row's
                // id is looked up among the original GoodsBrand objects. mSortList was built from
                // brands, so both lists have the same length.
                for (int i = 0; i < mSortList.size(); i++) {
                    if (((SortModel) sortAdapter.getItem(position)).getId()
                            .equals(brands.get(i).getId())) {
                        Intent intent = new Intent(BrandSearchActivity.this,
                                UpLoadGoodsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("brand", (Serializable) brands
                                .get(i));

                        intent.putExtras(bundle);
                        setResult(2000, intent);
                        finish();
                    }
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a one-pixel gap below every category row.
                outRect.bottom = 1;
            }
        });


        /*产品分类列表*/
        mTreeSortAdapter = new TreeSortAdapter();
        mTreeSortAdapter.setType(TreeRecyclerType.SHOW_ALL);
        recyclerView.setAdapter(mTreeSortAdapter);
    }

    /**
     * This is the same list object that filledData returns and that is stored as SourceDateList,
     * so sorting SourceDateList also reorders mSortList.
     */
    private List<SortModel> mSortList;
    private List<GoodsBrand> searchBrands;
    private TreeSortAdapter mTreeSortAdapter;

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<GoodsBrand> date) {
        mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setId(date.get(i)
                    .getId());
            // 汉字转换成拼音
            String pinyin = characterParser
                    .getSelling(date.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            case R.id.head_right_text:
                // An empty search box only shows the error toast, and no request is sent.
                searchStr = search_text.getText().toString();
                if (searchStr == null || searchStr.equals("")) {
                    showToastError("请输入你要搜索的内容");
                } else {
                    initSearchData();
                }
                break;
            case R.id.search_delete_layout:


                // Brings back the mode's own list and hides the search results.
                if (whichPage == 1) {
                    recyclerView.setVisibility(View.VISIBLE);
                    sortListView.setVisibility(View.INVISIBLE);
                    search_list_view.setVisibility(View.INVISIBLE);
                } else {
                    sortListView.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    search_list_view.setVisibility(View.INVISIBLE);
                }

                // Clearing the text calls onTextChanged, which hides the delete icon again.
                search_text.setText("");
                break;
        }
    }

    /**
     * Category search sends the keyword as the second argument of getcategorylistKeyWord, and
     * brand search reuses getGoodsBrands with the keyword. Each result replaces the search list
     * when it arrives.
     */
    private void initSearchData() {

        if (whichPage == 1) {
            ApiClient.getGoodsApi().getcategorylistKeyWord("", searchStr, new ApiCallback<List<GoodsCategory>>() {
                @Override
                public void onApiSuccess(List<GoodsCategory> data) {
                    searchCategories = data;
                    setSearchData();
                }
            });

            // The hint is set when the search starts, and it shows only after the box has been
            // cleared.
            search_text.setHint("请输入类目");


        } else {
            ApiClient.getGoodsApi().getGoodsBrands(searchStr, new ApiCallback<List<GoodsBrand>>() {
                @Override
                public void onApiSuccess(List<GoodsBrand> data) {
                    searchBrands = data;
                    setBrandsSearchData();
                }
            });

            search_text.setHint("请输入品牌名称");
        }


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The delete icon is shown only while the box has text.
        String text = charSequence.toString();
        if (text.length() > 0) {
            search_delete_img.setVisibility(View.VISIBLE);
        } else {
            search_delete_img.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGroupItemClickListener(final GoodsCategory parentCategory) {
        // The clicked group is stored first, because refreshData uses it to find the tree to
        // replace and onSubItemClickListener falls back to it as the parent.
        showProgress();
        mCurrentGoodsCategory = parentCategory;
        ApiClient.getGoodsApi().getCategoryList(parentCategory.getId(), new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // A group that has children gets them shown under it; a group with none counts as
                // the final choice and is returned at once.
                if (data != null && data.size() != 0) {
                    subCategories = data;
                    refreshData();
                } else {
                    setCateResult(parentCategory.getName(), parentCategory);
                }
            }
        });
    }

    @Override
    public void onSubItemClickListener(GoodsCategory subCategory) {
        // The label sent back is "parent-child", the parent being the group the child is listed
        // under; several groups may be expanded at once.
        GoodsCategory parent = mCurrentGoodsCategory;
        // Each tree is checked, using GoodsCategory equality, and if no tree holds the child the
        // parent stays the group clicked last. For example, a child "Fruit" under group "Food" is
        // returned as "Food-Fruit".
        for (SecondaryListAdapter.DataTree<GoodsCategory, GoodsCategory> tree : datas) {
            if (tree.getSubItems().contains(subCategory)) parent = tree.getGroupItem();
        }
        setCateResult(parent.getName()+"-"+subCategory.getName(), subCategory);
    }


    /**
     * 把数据返回到上个页面
     */
    private void setCateResult(String str, GoodsCategory category) {
        Intent intent = new Intent(BrandSearchActivity.this,
                UpLoadGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", str);
        bundle.putSerializable("subCategory", category);
        intent.putExtras(bundle);
        setResult(1000, intent);
        finish();
    }
}
