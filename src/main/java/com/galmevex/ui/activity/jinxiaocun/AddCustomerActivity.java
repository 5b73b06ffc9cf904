/*
 * Form for creating a customer record or, when the intent carries an "id", editing one. onCreate
 * binds views, fills the three customer-type labels, and wires the title bar's left action to
 * finish and its refresh action to addCustome. In edit mode it also loads the stored record into
 * the fields through getCustomerInfo and setCustomerInfo. The city field opens ChooseCityActivity,
 * and onActivityResult keeps the chosen AreaInfo, while the type field opens an options picker
 * over typeList. addCustome checks name and phone, turns the type label into a code, sends the map
 * to the add or edit endpoint, and closes the screen on success.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jock.pickerview.view.OptionsPickerView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.CommonBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.model.AreaInfo;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerInfoBean;
import com.galmevex.ui.activity.mine.store.ChooseCityActivity;
import com.galmevex.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCustomerActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    CommonTitleBar toolbar;
    @Bind(R.id.et_add_customer_name)
    EditText etAddCustomerName;
    @Bind(R.id.et_add_customer_phone)
    EditText etAddCustomerPhone;
    @Bind(R.id.et_add_customer_city)
    EditText etAddCustomerCity;
    @Bind(R.id.et_add_customer_address)
    EditText etAddCustomerAddress;
    @Bind(R.id.et_add_customer_type)
    EditText etAddCustomerType;
    @Bind(R.id.et_add_customer_remark)
    EditText etAddCustomerRemark;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set either by onActivityResult after a city pick or by setCustomerInfo after an edit load.
     */
    private AreaInfo areaInfo;
    /**
     * The order of the labels matters. The picker's selected index reads from this list, and
     * addCustome and setCustomerInfo match these exact strings to type codes.
     */
    private ArrayList<String> typeList;
    /**
     * Created on the first click on the type field and reused on later clicks.
     */
    private OptionsPickerView customerPickView;
    private String id;
    /**
     * Holds the "city" extra and becomes the empty string when that extra is absent.
     * setCustomerInfo puts it into the city field.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        city = getIntent().getStringExtra("city");

        initView();
        setListener();

        // A non-empty id switches the form to edit mode: the title changes, and the stored record
        // is fetched to pre-fill the fields.
        if(!TextUtils.isEmpty(id)){
            toolbar.setTitleText("编辑客户资料");
            getCustomerInfo();
        }

        if(TextUtils.isEmpty(city)){
            city="";
        }
    }

    private void setListener() {
        toolbar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's refresh action serves as the submit button for the form.
        toolbar.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustome();
            }
        });

    }

    private void initView() {
        typeList = new ArrayList<>();
        typeList.add("大客户");
        typeList.add("中客户");
        typeList.add("小客户");
    }

    @OnClick({R.id.et_add_customer_city, R.id.et_add_customer_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_add_customer_city:
                ChooseCityActivity.start(this);
                break;
            case R.id.et_add_customer_type:
                showPickView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 4097 is handled. The picked area arrives as
        // the Serializable "cityname" extra.
        if (requestCode == 4097 &&
                resultCode == RESULT_OK) {
            //获得上个activity传过来的数据
            areaInfo = (AreaInfo) data.getExtras().getSerializable("cityname");
            // Only the display name goes into the field. The province, city and area that are
            // submitted come from areaInfo, not from this text.
            etAddCustomerCity.setText(areaInfo.getAddressName());
        }
    }


    private void addCustome(){
        String name = etAddCustomerName.getText().toString();
        String phone = etAddCustomerPhone.getText().toString();
        String city = etAddCustomerCity.getText().toString();
        String address = etAddCustomerAddress.getText().toString();
        String type = etAddCustomerType.getText().toString();
        String remart = etAddCustomerRemark.getText().toString();

        // Name and phone are the only required inputs. The first empty one shows a toast, and
        // nothing is sent.
        if(TextUtils.isEmpty(name)){
            ToastUtil.show("请输入客户姓名");
            return;
        }else if(TextUtils.isEmpty(phone)){
            ToastUtil.show("请输入客户联系电话");
            return;
        }else {
            // Converts the label back to a code. For example, picking the first typeList entry
            // sends "2" and the third sends "0". An empty or unmatched field sends "".
            String _type = "";
            if(type.equals("大客户")){
                _type = "2";
            }
            if(type.equals("中客户")){
                _type = "1";
            }
            if(type.equals("小客户")){
                _type = "0";
            }
                Map<String,Object> map = new HashMap<>();
                map.put("token", BaseApp.getToken());
                map.put("name",name);
                map.put("mobile",phone);
                map.put("type",_type);
                // Location keys are sent only after a city has been picked or a record has been
                // loaded.
                if(areaInfo!=null){
                    map.put("province",areaInfo.getProvince());
                    map.put("city",areaInfo.getCity());
                    map.put("area",areaInfo.getArea());
                }
                map.put("address",address);
                map.put("note",remart);

                // Without an id a new customer is created. Otherwise the id is added to the map so
                // that the edit endpoint updates that record.
                if(TextUtils.isEmpty(id)){
                    addCustomer(map);
                }else {
                    map.put("id",id);
                    editCustomer(map);
                }
        }

    }

    //编辑客户
    private void editCustomer(Map<String, Object> map) {
        // Only success is handled here, with a toast and then finish to close the form.
        // BaseObjObserver gets the activity and the progress text "编辑中", and any other outcome is
        // left to it.
        RetrofitClient.getInstance().createApi().editCustomer(map)
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "编辑中"){
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        ToastUtil.show("编辑成功");
                        finish();
                    }
                });
    }

    //添加客户
    private void addCustomer(Map<String, Object> map) {
        // Follows the same flow as editCustomer but against the add endpoint, with its own
        // progress text and success toast.
        RetrofitClient.getInstance().createApi().addCustomer(map)
                .compose(RxUtils.<CommonBean>io_main())
                .subscribe(new BaseObjObserver<CommonBean>(this, "添加中"){
                    @Override
                    protected void onHandleSuccess(CommonBean commonBean) {
                        ToastUtil.show("添加成功");
                        finish();
                    }
                });
    }

    private void getCustomerInfo(){
        // Fetches the record for id using the user's token. The form is filled only when the call
        // succeeds.
        RetrofitClient.getInstance().createApi().getCustomerInfo(BaseApp.getToken(),id)
                .compose(RxUtils.<CustomerInfoBean>io_main())
                .subscribe(new BaseObjObserver<CustomerInfoBean>(this, "获取中"){
                    @Override
                    protected void onHandleSuccess(CustomerInfoBean customerInfoBean) {
                        setCustomerInfo(customerInfoBean);
                    }
                });
    }

    private void setCustomerInfo(CustomerInfoBean customerInfoBean) {
        etAddCustomerName.setText(customerInfoBean.getName());
        etAddCustomerPhone.setText(customerInfoBean.getMobile());
        // The city field shows the "city" intent extra, not a value from the fetched record.
        etAddCustomerCity.setText(city);
        etAddCustomerAddress.setText(customerInfoBean.getAddress());
        etAddCustomerRemark.setText(customerInfoBean.getNote());

        // Rebuilding areaInfo from the record lets an edit that leaves the city untouched resend
        // the stored province, city and area.
        areaInfo = new AreaInfo(customerInfoBean.getProvince(),customerInfoBean.getCity(),customerInfoBean.getArea(),customerInfoBean.getAddress());

        String type="";

        // Reverses the mapping in addCustome: codes 0, 1 and 2 give the third, second and first
        // typeList labels. Any other code leaves the field empty.
        if(customerInfoBean.getType()==0){
            type="小客户";
        }else if(customerInfoBean.getType()==1){
            type="中客户";
        }else if(customerInfoBean.getType()==2){
            type="大客户";
        }
        etAddCustomerType.setText(type);
    }

    private void showPickView() {
        if (customerPickView == null) {
            customerPickView = new OptionsPickerView(this);
        }

        //客户类型选择
        customerPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Integer options1, Integer option2, Integer options3) {
                etAddCustomerType.setText(typeList.get(options1));
            }
        });
        customerPickView.setPicker(typeList);
        // With cyclic off, the wheel does not wrap from the last label back to the first.
        customerPickView.setCyclic(false);
        customerPickView.show();
    }
}
