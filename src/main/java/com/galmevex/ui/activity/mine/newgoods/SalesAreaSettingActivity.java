/*
 * Lets the user pick sales areas from a server list and hands the chosen ones back to the calling
 * screen. initView reads any earlier picks from the "area_have" extra and builds the row adapter.
 * initData fetches the top-level areas, prepends a fixed entry, pre-marks rows whose id matches an
 * earlier pick and attaches the adapter. initEvent wires back navigation and the save action. Each
 * row fetches its own child areas when bound, and the selected and open flags live on the shared
 * AreaListInfo objects in areaInfos, so toggles survive rebinding; saving collects every selected
 * row into area_have and returns it.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.nestlistview.NestFullListView;
import com.galmevex.customctrls.nestlistview.NestFullListViewAdapter;
import com.galmevex.customctrls.nestlistview.NestFullViewHolder;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SalesAreaSettingActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar title;

    @Bind(R.id.nest_full_list_view)
    NestFullListView nest_full_list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_area_setting_activity);
        // Binding must follow setContentView and come before initView and initEvent, which use
        // title and nest_full_list_view; initView must also run before initData, whose callback
        // uses adapter and area_have.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }
    /**
     * Areas chosen earlier, read from the intent, used to pre-mark rows and rebuilt on save as the
     * returned result.
     */
    private ArrayList<AreaListInfo> area_have;
    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the area request succeeds there is nothing to save, so the tap is
                // ignored.
                if(areaInfos==null){
                    return;
                }
                // A non-empty list, possibly the one read from the intent, is cleared and reused;
                // otherwise a new one is made. E.g. selected flags [true, false, true] on rows 0
                // to 2 leave rows 0 and 2 in area_have.
                if(area_have!=null&&area_have.size()>0){
                    area_have.clear();
                }else {
                    area_have = new ArrayList<>();
                }
                for (int i=0;i<areaInfos.size();i++)
                {
                    if(areaInfos.get(i).isSelected()){
                        area_have.add(areaInfos.get(i));
                    }
                }
                Intent intentSale = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("area_have",area_have);
                intentSale.putExtras(bundle);
                setResult(4000,intentSale);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ApiClient.getPublicApi().getArea(1, new ApiCallback<List<AreaListInfo>>() {
            @Override
            public void onApiSuccess(List<AreaListInfo> data) {
                // A fixed entry with id 1 always becomes the first row and can be pre-marked like
                // the fetched areas.
                AreaListInfo areaListInfo = new AreaListInfo(1,"全国仓");
                data.add(0,areaListInfo);
                areaInfos = data;
                if(area_have!=null&&area_have.size()>0){
                    // A row is marked when any earlier pick shares its id; e.g. fetched ids [1, 5,
                    // 7] with picks [5] mark only the row with id 5.
                    for (int i=0;i<areaInfos.size();i++){
                        for (int j=0;j<area_have.size();j++){
                            if(areaInfos.get(i).getId()==area_have.get(j).getId()){
                                areaInfos.get(i).setSelected(true);
                            }
                        }
                    }
                }
                adapter.setDatas(areaInfos);
                nest_full_list_view.setAdapter(adapter);
            }
        });
    }

    private List<AreaListInfo> areaInfos;
    private NestFullListViewAdapter adapter;
    private void initView() {
        area_have = (ArrayList<AreaListInfo>)getIntent().getSerializableExtra("area_have");
        adapter = new NestFullListViewAdapter<AreaListInfo>(R.layout.sales_area_setting_item_view,areaInfos) {
            @Override
            public void onBind(final int position, final AreaListInfo info, NestFullViewHolder holder) {
                LinearLayout check_layout = holder.getView(R.id.check_layout);
                final ImageView item_img = holder.getView(R.id.item_img);
                if(info.isSelected()){
                    item_img.setImageResource(R.drawable.ico_queren);
                }else {
                    item_img.setImageResource(R.drawable.ico_unconfirmed);
                }
                final TextView right_text = holder.getView(R.id.right_text);
                holder.setText(R.id.ware_house_name,info.getName());
                final NestFullListView item_container = holder.getView(R.id.item_container);
                // Every bind issues a fresh request for this row's child areas, so each rebind of
                // the list fetches them again.
                ApiClient.getPublicApi().getArea(info.getId(), new ApiCallback<List<AreaListInfo>>() {
                    @Override
                    public void onApiSuccess(List<AreaListInfo> data) {
                        item_container.setAdapter(new NestFullListViewAdapter<AreaListInfo>(R.layout.sales_area_setting_child_view,data) {
                            @Override
                            public void onBind(final int position, final AreaListInfo areaInfo, NestFullViewHolder holder) {
                                TextView item_text = holder.getView(R.id.item_text);
                                item_text.setText(areaInfo.getName());
                            }
                        });
                    }
                });
                check_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips selection on the shared object, writes it back at the same index
                        // and re-attaches the adapter so the rows rebind with the new icon; saving
                        // reads these flags.
                        if(info.isSelected()){
                            info.setSelected(false);
                        }else {
                            info.setSelected(true);
                        }
                        areaInfos.remove(position);
                        areaInfos.add(position,info);
                        adapter.setDatas(areaInfos);
                        nest_full_list_view.setAdapter(adapter);
                    }
                });
                // The child list follows the stored open flag, so an expanded row stays expanded
                // after rebinding; the label reads collapse when open and expand when closed.
                if(info.isOpen()){
                    right_text.setText("收起");
                    item_container.setVisibility(View.VISIBLE);
                }else {
                    right_text.setText("展开");
                    item_container.setVisibility(View.GONE);
                }
                right_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The views change directly from the flag's old value before it is
                        // flipped, so expanding needs no re-attach of the adapter.
                        if(!info.isOpen()){
                            right_text.setText("收起");
                            item_container.setVisibility(View.VISIBLE);
                        }else {
                            right_text.setText("展开");
                            item_container.setVisibility(View.GONE);
                        }
                        info.setOpen(info.isOpen()?false:true);
                        areaInfos.remove(position);
                        areaInfos.add(position,info);
                        adapter.setDatas(areaInfos);
                    }
                });
            }
        };
    }
}
