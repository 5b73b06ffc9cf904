/* Stand-in for CityPicker (com.zaaach.citypicker): a searchable list of Chinese cities; the tapped
 * city's name comes back as RESULT_OK with extra "picked_city". */
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class CityPickerActivity extends Activity {
    /**
     * This is a fixed short list, while CityPicker's own screen loads a full city database with
     * location and hot-city sections, so a city outside these names can't be picked here.
     */
    private static final String[] CITIES = ("北京,上海,天津,重庆,广州,深圳,杭州,南京,苏州,武汉,成都,西安,郑州,长沙,"
            + "济南,青岛,沈阳,大连,哈尔滨,长春,石家庄,太原,呼和浩特,合肥,福州,厦门,南昌,南宁,海口,三亚,贵阳,昆明,"
            + "拉萨,兰州,西宁,银川,乌鲁木齐,宁波,温州,无锡,常州,南通,徐州,扬州,东莞,佛山,珠海,中山,惠州,汕头,泉州,"
            + "烟台,潍坊,临沂,淄博,洛阳,唐山,保定,廊坊,绍兴,金华,台州,嘉兴,芜湖,柳州,桂林,绵阳,宜昌,襄阳,株洲,赣州,"
            + "包头,鄂尔多斯,香港,澳门,台北").split(",");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("输入城市名");
        search.setSingleLine();
        root.addView(search);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("picked_city", adapter.getItem(position)));
                finish();
            }
        });
    }
}
