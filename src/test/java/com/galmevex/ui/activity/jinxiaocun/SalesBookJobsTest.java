/*
 * Robolectric tests that drive the sales-book (进销) screens reached from the home screen's third
 * tab. They run against the backend held in `server`, whose tables are seeded directly and read
 * back afterwards. Before each test, `logIn` signs in one owner. The `insert` helper stamps that
 * owner's id on every seeded row, so each screen shows that owner's data. A test reaches a screen
 * through `open`, which selects the tab and clicks one of the six grid entries. It then works the
 * screen with clicks, typing, wheel picks and `returnResult` hand-offs between activities, and
 * checks both what is shown and what was stored. The `PhoneBook` provider and the Bluetooth
 * shadows stand in for the phone's contacts and a paired receipt printer.
 */
package com.galmevex.ui.activity.jinxiaocun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.global.AppConfig;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.activity.jinxiaocun.bean.HistoryBean;
import com.galmevex.ui.activity.jinxiaocun.bean.StockListBean;
import com.galmevex.ui.activity.jinxiaocun.bluetootch.PrintPreviewActivity;
import com.galmevex.ui.activity.jinxiaocun.bluetootch.PrinterSettingActivity;
import com.galmevex.ui.adapter.BillHistoryAdapter;
import com.galmevex.ui.adapter.CustomerListAdapter;
import com.galmevex.ui.adapter.StockListAdapter;
import com.galmevex.util.PopUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;

public class SalesBookJobsTest extends AppTestBase {
    /**
     * The signed-in user for the running test; `insert` copies its id into every seeded row as
     * `uid`.
     */
    private JsonObject owner;

    /**
     * Runs before every test, so each test starts with a fresh owner signed in with this password.
     */
    @Before
    public void logIn() {
        owner = user("13800000001", "secret1");
        loggedIn(owner, "secret1");
    }

    @Test
    public void stockInAddsGoodsWithPictureUnitAndPrices() throws Exception {
        // Two units are seeded so the unit wheel opened later offers both 个 and 箱.
        insert("goods_unit", "{name:'个'}");
        insert("goods_unit", "{name:'箱'}");
        StorageActivity storage = open(0);
        // A real 4×4 PNG is written under DCIM so the picture picker has an image file on the
        // device to list.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/part.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image permission is granted before the upload button is pressed, so the picker's
        // permission check passes.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(storage, R.id.upload_pic);
        Activity picker = next(storage);
        AbsListView files = find(picker.getWindow().getDecorView(), GridView.class);
        // Waits for the picker grid to list two entries; the click then takes the one at position
        // 1.
        until("the pictures on the phone", () -> files.getAdapter().getCount() == 2);
        files.performItemClick(null, 1, 1);
        until("the picked picture", picker::isFinishing);
        // Hands the picker's result back to the stock-in screen, which then starts the upload.
        returnResult(picker, storage);
        // The upload counts as done once the latest dialog is a progress dialog that is no longer
        // showing.
        until("the upload", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        type(storage, R.id.et_goods_name, "刹车片");
        type(storage, R.id.et_stardand_name, "前轮");
        type(storage, R.id.et_purchase_name, "50");
        type(storage, R.id.et_big_name, "70");
        type(storage, R.id.et_normal_name, "80");
        type(storage, R.id.et_small_name, "90");
        type(storage, R.id.et_sum_name, "20");
        type(storage, R.id.et_yujing_name, "5");
        // Tapping the unit field opens a wheel dialog, and `pick` chooses 箱 on it.
        click(storage, R.id.tv_company_name);
        pick("箱");
        click(storage, R.id.head_right_text_layout);
        until("the stock-in", storage::isFinishing);
        assertEquals("商品添加成功", toast());
        JsonObject goods = server.db.all("jxc_goods").get(0);
        // The expected string maps the form onto columns: sum→stock 20, yujing→warn_stock 5,
        // purchase→cost_price, small→price_1 90, normal→price_2 80, big→price_3 70. Prices come
        // back with two decimals, so 50 is stored as 50.00.
        assertEquals("刹车片/前轮/箱/20/5/50.00/90.00/80.00/70.00", String.join("/", Db.s(goods, "goods_name"),
                Db.s(goods, "spec"), Db.s(goods, "unit"), Db.s(goods, "stock"), Db.s(goods, "warn_stock"),
                Db.s(goods, "cost_price"), Db.s(goods, "price_1"), Db.s(goods, "price_2"), Db.s(goods, "price_3")));
        // Only the prefix is checked, because the stored name of the uploaded picture is chosen by
        // the backend.
        assertTrue(Db.s(goods, "goods_img").startsWith("/uploads/"));
    }

    @Test
    public void saleToACustomerLowersStockAndShowsTheBill() {
        // A type-1 customer, who is charged `price_2`: 80 for 刹车片 and 35 for 机油.
        customer("老王", "13900000002", 1);
        JsonObject pads = goods("刹车片", 10, 2, 50, 90, 80, 70);
        JsonObject oil = goods("机油", 5, 1, 20, 40, 35, 30);
        LibraryActivity sale = open(1);
        chooseCustomer(sale, 0);
        assertEquals("老王", text(sale, R.id.tv_goods_name));
        click(sale, R.id.purchase_put_add);
        ChoiceGoodsActivity choice = next(sale);
        View padsRow = rowNamed(choice.findViewById(R.id.id_recyclerview), "刹车片");
        padsRow.findViewById(R.id.ck_select).performClick();
        // The plus button raises the ticked row's count from 1 to 2.
        padsRow.findViewById(R.id.btn_plus).performClick();
        // ticked without touching its count: the 1 it shows
        rowNamed(choice.findViewById(R.id.id_recyclerview), "机油").findViewById(R.id.ck_select).performClick();
        // 195.00 = 2 × 80 for 刹车片 + 1 × 35 for 机油, both at this customer's `price_2`.
        assertEquals("195.00", text(choice, R.id.total_price_text));
        click(choice, R.id.buy_goods_btn);
        returnResult(choice, sale);
        AbsListView lines = sale.findViewById(R.id.my_listview);
        until("the goods lines", () -> lines.getChildCount() == 2);
        // One line per chosen goods: 2 × 80 = 160.00 for 刹车片.
        assertEquals("刹车片 X 2 ¥ 160.00", text(lines.getChildAt(0), R.id.dtv_item_name) + " "
                + text(lines.getChildAt(0), R.id.tv_item_num) + " " + text(lines.getChildAt(0), R.id.tv_item_total_price));
        type(sale, R.id.et_moling_text, "5.5");
        // 3 is the count of pieces (2 + 1). The subtotal is 195.00, and the deduction of 5.5
        // leaves 195.00 − 5.50 = 189.50 to pay.
        assertEquals("3 195.00 189.50", text(sale, R.id.tv_library_num) + " " + text(sale, R.id.item_price) + " "
                + text(sale, R.id.tv_library_price));
        // Chooses cash, stored as `pay_type` cash with `is_pay` 1.
        click(sale, R.id.iv_xianjin);
        click(sale, R.id.tv_library_sell);
        until("the sale", sale::isFinishing);
        LibrarySuccessActivity bill = next(sale);
        until("the bill", () -> !text(bill, R.id.tv_no).isEmpty());
        assertEquals("老王 ¥ 189.50 ¥ 5.50 现金支付", text(bill, R.id.tv_goods_name) + " " + text(bill, R.id.tv_price) + " "
                + text(bill, R.id.tv_moling) + " " + text(bill, R.id.tv_order_pay_type));
        assertEquals(2, ((AbsListView) bill.findViewById(R.id.my_listview)).getAdapter().getCount());
        // Read from the rows `insert` returned. Stock drops 10 − 2 = 8 and 5 − 1 = 4, while
        // `sale_num` rises by the amount sold.
        assertEquals("8 2 4 1", Db.i(pads, "stock") + " " + Db.i(pads, "sale_num") + " " + Db.i(oil, "stock") + " "
                + Db.i(oil, "sale_num"));
        JsonObject order = server.db.all("jxc_order").get(0);
        // `goods_amount` holds the subtotal before the deduction, and `amount` holds what is paid
        // after it.
        assertEquals("cash 195.00 189.50 1", Db.s(order, "pay_type") + " " + Db.s(order, "goods_amount") + " "
                + Db.s(order, "amount") + " " + Db.s(order, "is_pay"));
    }

    @Test
    public void customersListByTypeWithSearchAndPages() {
        // Mobiles run from 13900000011 to 13900000026, so 客户05 gets 139000000 + 15 = 13900000015,
        // the number searched at the end.
        for (int i = 1; i <= 16; i++) customer(String.format("客户%02d", i), "139000000" + (10 + i), 0);
        customer("大王", "13900000099", 2);
        CustomManangerActivity customers = open(4);
        RecyclerView list = customers.findViewById(R.id.id_recyclerview);
        CustomerListAdapter rows = (CustomerListAdapter) list.getAdapter();
        // A page holds 15 customers, so the first answer brings 15 of the 17.
        until("the first page", () -> rows.getData().size() == 15);
        // The count shows every customer, 17, not just the rows loaded.
        assertEquals("17", text(customers, R.id.custom_num));
        // the list's not-a-full-page check may run here only once the first answer is in (on a phone the first frame
        // comes long before it) and switch paging off: a pull to refresh loads page 1 again with paging on
        List<CustomerListBean.DataBean> firstAnswer = rows.getData();
        customers.onRefresh();
        // Waits for a fresh data list whose adapter reports one item more than its 15 rows.
        until("page 1 again", () -> rows.getData() != firstAnswer && rows.getItemCount() == 16);
        // Scrolling to the item after the fifteenth row loads page 2, which adds the last 2
        // customers for 17.
        list.scrollToPosition(15);
        until("the second page", () -> rows.getData().size() == 17);
        click(customers, R.id.header_cartary);
        // 大客户 is type 2, so only 大王 is left.
        clickText(popup(), "大客户");
        until("the big customers", () -> rows.getData().size() == 1);
        assertEquals("客户类型：大客户", text(row(list, 0), R.id.custom_catory));
        click(customers, R.id.header_cartary);
        clickText(popup(), "全部分类");
        // Choosing 全部分类 clears the filter, and the list reloads to a first page of 15.
        until("all customers again", () -> rows.getData().size() == 15);
        type(customers, R.id.activity_main_input_edittext, "13900000015");
        ((TextView) customers.findViewById(R.id.activity_main_input_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search", () -> rows.getData().size() == 1);
        assertEquals("客户05", text(row(list, 0), R.id.custom_name));
    }

    @Test
    public void addsThenEditsACustomer() {
        CustomManangerActivity customers = open(4);
        click(customers, R.id.head_right_text_layout);
        clickText(popup(), "添加客户");
        AddCustomerActivity add = next(customers);
        type(add, R.id.et_add_customer_name, "李四");
        type(add, R.id.et_add_customer_phone, "13700000001");
        type(add, R.id.et_add_customer_address, "建设路1号");
        click(add, R.id.et_add_customer_type);
        pick("大客户");
        click(add, R.id.head_right_text_layout);
        until("the new customer", add::isFinishing);
        // back on the list, which reloads (here it was never paused: a pull to refresh)
        customers.onRefresh();
        RecyclerView list = customers.findViewById(R.id.id_recyclerview);
        // The list holds only the customer just added, so row 0 is 李四.
        row(list, 0).findViewById(R.id.relative).performClick();
        AddCustomerActivity edit = next(customers);
        until("the customer's details", () -> text(edit, R.id.et_add_customer_name).equals("李四"));
        assertEquals("大客户 建设路1号", text(edit, R.id.et_add_customer_type) + " " + text(edit, R.id.et_add_customer_address));
        type(edit, R.id.et_add_customer_phone, "13700000002");
        click(edit, R.id.et_add_customer_type);
        pick("中客户");
        click(edit, R.id.head_right_text_layout);
        until("the edit", edit::isFinishing);
        assertEquals("编辑成功", toast());
        JsonObject customer = server.db.all("jxc_customer").get(0);
        // Choosing 中客户 on the wheel stores `type` 1, and the phone typed in the edit replaces the
        // old one.
        assertEquals("李四 13700000002 1 建设路1号", Db.s(customer, "name") + " " + Db.s(customer, "mobile") + " "
                + Db.s(customer, "type") + " " + Db.s(customer, "address"));
    }

    @Test
    public void importsCustomersFromThePhoneBook() {
        // 张三 is seeded with the same name and number as the first contact in `PhoneBook`.
        customer("张三", "13600000001", 2);
        // Registers the fake provider under the contacts authority, so the book screen's contact
        // query gets its three rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CustomManangerActivity customers = open(4);
        click(customers, R.id.head_right_text_layout);
        clickText(popup(), "通讯录导入");
        BookActivity book = next(customers);
        AbsListView contacts = book.findViewById(R.id.recyclerview);
        until("the contacts", () -> contacts.getChildCount() == 3);
        // Ticks all three contacts, including 张三, who is already a customer.
        for (int i = 0; i < 3; i++) contacts.getChildAt(i).findViewById(R.id.cb_item_book).performClick();
        click(book, R.id.tv_book_guide);
        until("the import", book::isFinishing);
        assertEquals("导入成功", toast());
        // 张三 is a customer already
        assertEquals(3, server.db.all("jxc_customer").size());
        // Row index 2 is 赵六, with the number exactly as the contact had it.
        assertEquals("赵六 13600000003", Db.s(server.db.all("jxc_customer").get(2), "name") + " "
                + Db.s(server.db.all("jxc_customer").get(2), "mobile"));
    }

    @Test
    public void stockShowsTotalsSortsSearchesAndWarns() {
        // `sold` sets the count sold and a last-sale time of 0, so every seeded goods has a sales
        // figure to sort on.
        sold(goods("刹车片", 10, 2, 50, 90, 80, 70), 5, 0);
        sold(goods("机油", 3, 5, 20, 40, 35, 30), 1, 0);
        sold(goods("火花塞", 8, 1, 10, 15, 14, 13), 3, 0);
        StockActivity stock = open(2);
        StockListAdapter rows = (StockListAdapter) ((RecyclerView) stock.findViewById(R.id.recycler_view)).getAdapter();
        // Total stock is 10 + 3 + 8 = 21.
        until("the totals", () -> text(stock, R.id.stock_num).equals("21"));
        // Cost of stock is 10×50 + 3×20 + 8×10 = 640. One goods is at its warning level: 机油, with
        // 3 in stock against a warning level of 5.
        assertEquals("¥ 640.00 1", text(stock, R.id.stock_cost) + " " + text(stock, R.id.stock_warning));
        // The default order matches the order the goods were inserted.
        until("oldest first", () -> names(rows).equals("刹车片 机油 火花塞"));
        click(stock, R.id.ll_xiaoshoue);
        // 销售额 sorts by the count sold, most first
        until("highest sales first", () -> names(rows).equals("刹车片 火花塞 机油"));
        // The first tap sorts by count sold, ascending (1, 3, 5); the second tap reverses it.
        click(stock, R.id.ll_xiaoliang);
        until("fewest sold first", () -> names(rows).equals("机油 火花塞 刹车片"));
        click(stock, R.id.ll_xiaoliang);
        until("most sold first", () -> names(rows).equals("刹车片 火花塞 机油"));
        // 火花 matches only 火花塞.
        type(stock, R.id.edt_search, "火花");
        ((TextView) stock.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search", () -> names(rows).equals("火花塞"));
        // 轮毂 matches nothing, so the list must become empty rather than keep the earlier results.
        type(stock, R.id.edt_search, "轮毂");
        ((TextView) stock.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("no goods found", () -> rows.getData().isEmpty());
        click(stock, R.id.stock_warning_layout);
        // The warning entry opens a second stock screen that lists only the goods at their warning
        // level.
        StockActivity warnings = next(stock);
        StockListAdapter warned = (StockListAdapter) ((RecyclerView) warnings.findViewById(R.id.recycler_view)).getAdapter();
        until("the goods at their warning level", () -> names(warned).equals("机油"));
        // The sort bar is hidden on the warning list.
        assertEquals(View.GONE, warnings.findViewById(R.id.stock_status_layout).getVisibility());
    }

    @Test
    public void unsalableGoodsByMonths() {
        // One day in seconds, the unit that `Backend.now()`, `add_time` and `last_sale_time` use
        // here.
        long day = 86400;
        // 刹车片 was last sold 60 days ago.
        sold(goods("刹车片", 10, 2, 50, 90, 80, 70), 1, Backend.now() - 60 * day);
        // 机油 was never sold, and its `add_time` is pushed back to 120 days ago.
        goods("机油", 5, 1, 20, 40, 35, 30).addProperty("add_time", Backend.now() - 120 * day);
        // 火花塞 was sold yesterday, and 雨刮 (next line) was never sold but was added only a day ago,
        // so neither counts as unsalable.
        sold(goods("火花塞", 8, 1, 10, 15, 14, 13), 2, Backend.now() - day);
        goods("雨刮", 8, 1, 10, 15, 14, 13);
        UnSalableActivity unsalable = open(5);
        StockListAdapter rows = (StockListAdapter) ((RecyclerView) unsalable.findViewById(R.id.id_recyclerview)).getAdapter();
        // A month back leaves 机油 (120 days) and 刹车片 (60 days), with the longest idle first.
        until("unsold for a month, oldest first", () -> names(rows).equals("机油 刹车片"));
        click(unsalable, R.id.tv_mounth_select);
        clickText(PopUtil.pop.getContentView(), "3个月");
        // Three months is about 90 days, which only 机油's 120 days exceeds.
        until("unsold for three months", () -> names(rows).equals("机油"));
        assertEquals("3个月未出库", text(unsalable, R.id.tv_unsale));
        click(unsalable, R.id.tv_mounth_select);
        clickText(PopUtil.pop.getContentView(), "5个月");
        // At five months (about 150 days) nothing has been idle long enough.
        until("none unsold for five months", () -> rows.getData().isEmpty());
        assertEquals("5个月未出库", text(unsalable, R.id.tv_unsale));
    }

    @Test
    public void editsThenDeletesAStockItemFromTheHomeList() {
        JsonObject pads = goods("刹车片", 10, 2, 50, 90, 80, 70);
        JsonObject oil = goods("机油", 5, 1, 20, 40, 35, 30);
        HomeActivity home = salesBookTab();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Row 0 is the first goods inserted, 刹车片; its image button opens the edit screen.
        row(list, 0).findViewById(R.id.sold_out_img).performClick();
        EditGoodsActivity edit = next(home);
        // The edit form shows stock 10, warning 2, `price_1` 90 in the small field and `price_3`
        // 70 in the big field.
        assertEquals("刹车片 10 2 90.00 70.00", text(edit, R.id.et_goods_name) + " " + text(edit, R.id.et_sum_name) + " "
                + text(edit, R.id.et_yujing_name) + " " + text(edit, R.id.et_small_name) + " " + text(edit, R.id.et_big_name));
        type(edit, R.id.et_sum_name, "12");
        type(edit, R.id.et_small_name, "95");
        click(edit, R.id.tv_edit_stock);
        until("the save", edit::isFinishing);
        assertEquals("商品修改成功", toast());
        // The typed stock of 12 and small price of 95 land in `stock` and `price_1`.
        assertEquals("12 95.00", Db.s(pads, "stock") + " " + Db.s(pads, "price_1"));
        row(list, 1).findViewById(R.id.sold_out_img).performClick();
        EditGoodsActivity delete = next(home);
        assertEquals("机油", text(delete, R.id.et_goods_name));
        click(delete, R.id.head_right_text_layout);
        // Deleting asks for confirmation first; 确认 is the button that goes ahead.
        clickText(dialog(), "确认");
        until("the deletion", delete::isFinishing);
        assertEquals("删除成功", toast());
        // The row is gone, so looking up 机油's id returns null.
        assertEquals(null, server.db.get("jxc_goods", oil.get("id").getAsInt()));
    }

    @Test
    public void saleOfMoreThanTheStockIsRefused() {
        // A type-0 customer, so the sale is priced at `price_1`.
        customer("老王", "13900000002", 0);
        JsonObject pads = goods("刹车片", 3, 1, 50, 90, 80, 70);
        LibraryActivity sale = open(1);
        chooseCustomer(sale, 0);
        // the same goods picked twice, 2 each time: 4 of the 3 in stock
        for (int i = 0; i < 2; i++) {
            click(sale, R.id.purchase_put_add);
            ChoiceGoodsActivity choice = next(sale);
            View row = rowNamed(choice.findViewById(R.id.id_recyclerview), "刹车片");
            row.findViewById(R.id.ck_select).performClick();
            row.findViewById(R.id.btn_plus).performClick();
            click(choice, R.id.buy_goods_btn);
            returnResult(choice, sale);
        }
        // Two lines of 2 each, so 4 are asked for against 3 in stock.
        assertEquals("4", text(sale, R.id.tv_library_num));
        // Chooses payment on credit (欠款) for this sale.
        click(sale, R.id.iv_qiankuan);
        click(sale, R.id.tv_library_sell);
        until("the refusal", () -> "刹车片库存不足".equals(toast()));
        assertTrue(!sale.isFinishing());
        // The refused sale leaves stock at 3 and creates no order.
        assertEquals(3, Db.i(pads, "stock"));
        assertTrue(server.db.all("jxc_order").isEmpty());
    }

    @Test
    public void billHistoryByPayTypeYearAndMonthAndArrearsRepaid() {
        // Builds a date in last year that is never in the current month: the 15th, six months away
        // from now. For example, from a March now: (2 + 6) % 12 = 8, which is September of last
        // year.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.DAY_OF_MONTH, 15);
        lastYear.set(Calendar.MONTH, (lastYear.get(Calendar.MONTH) + 6) % 12);
        // 老王's bill is one second older than 李四's, so 李四's is listed first.
        bill("老王", "cash", Backend.now() - 1);
        JsonObject owed = bill("李四", "arrear", Backend.now());
        // `Calendar` gives milliseconds; dividing by 1000 gives seconds, like `Backend.now()`.
        bill("张三", "alipay", lastYear.getTimeInMillis() / 1000);
        BillHistoryActivity history = open(3);
        RecyclerView list = history.findViewById(R.id.id_recyclerview);
        BillHistoryAdapter rows = (BillHistoryAdapter) list.getAdapter();
        until("this month's bills", () -> rows.getData().size() == 2);
        assertEquals("李四 ￥189.50", text(row(list, 0), R.id.item_name) + " " + text(row(list, 0), R.id.item_price));
        click(history, R.id.zhifu_style);
        // 欠款 keeps bills with `pay_type` arrear; only 李四's has `is_pay` 0.
        pick("欠款");
        until("the bills on credit", () -> rows.getData().size() == 1);
        assertEquals("未还", text(row(list, 0), R.id.item_pay_type));
        row(list, 0).findViewById(R.id.item_pay_type).performClick();
        // Tapping the 未还 label opens a dialog, and its confirm button marks the bill repaid.
        dialog().findViewById(R.id.confirm_btn).performClick();
        until("the repayment", () -> text(row(list, 0), R.id.item_pay_type).equals("已还"));
        assertEquals(1, Db.i(owed, "is_pay"));
        click(history, R.id.zhifu_style);
        pick("全部");
        // 全部 drops the pay-type filter, and this month has two bills again.
        until("all of this month's bills", () -> rows.getData().size() == 2);
        click(history, R.id.year);
        // Changing only the year keeps the current month, and last year had no bill in it.
        pick(String.valueOf(lastYear.get(Calendar.YEAR)));
        until("none in this month a year ago", () -> rows.getData().isEmpty());
        click(history, R.id.mouth);
        // `Calendar` months count from 0, so one is added before formatting as two digits, e.g. 8
        // → "09".
        pick(String.format("%02d", lastYear.get(Calendar.MONTH) + 1));
        until("the bill of that month", () -> rows.getData().size() == 1 && rows.getData().get(0).getCustomer_name().equals("张三"));
    }

    /** A page of the bill history that fails to come is the one asked again, not the page after it. */
    @Test
    public void billHistoryAsksAFailedPageAgain() {
        // Sixteen bills one second apart make one full page of 15 plus a second page of 1.
        for (int i = 0; i < 16; i++) bill("客户" + i, "cash", Backend.now() - i);
        BillHistoryActivity history = open(3);
        RecyclerView list = history.findViewById(R.id.id_recyclerview);
        BillHistoryAdapter rows = (BillHistoryAdapter) list.getAdapter();
        until("the first page", () -> rows.getData().size() == 15);
        // paging switched off by the not-a-full-page check (see customersListByTypeWithSearchAndPages) is on again
        List<HistoryBean.DataBean> firstAnswer = rows.getData();
        history.onRefresh();
        until("page 1 again", () -> rows.getData() != firstAnswer && rows.getItemCount() == 16);
        // While the endpoint points here, the request for page 2 fails.
        AppConfig.ENDPOINT = "http://" + server.qiniu.host(); // a host that answers no API
        list.scrollToPosition(15);
        until("the failed page", () -> true);
        // The real endpoint is restored before scrolling asks for the page again.
        AppConfig.ENDPOINT = server.url();
        list.scrollToPosition(0);
        // Scrolling up and down again triggers another load. 16 rows proves page 2 was asked
        // again; asking for page 3 would have added nothing.
        list.scrollToPosition(15);
        until("the second page", () -> rows.getData().size() == 16);
    }

    @Test
    public void billDetailShowsThePrintPreview() {
        bill("老王", "cash", Backend.now());
        LibrarySuccessActivity detail = billDetail();
        // 189.50 is what the seeded bill says was paid, and 5.50 is 195.00 − 189.50.
        assertEquals("账单详情 老王 ¥ 189.50 ¥ 5.50", text(detail, R.id.header_title) + " " + text(detail, R.id.tv_goods_name)
                + " " + text(detail, R.id.tv_price) + " " + text(detail, R.id.tv_moling));
        click(detail, R.id.head_right_text_layout);
        PrintPreviewActivity preview = next(detail);
        // JXC0001 is the first order number `bill` hands out, and cash is shown as 现金支付.
        assertEquals("客户: 老王 JXC0001 195.00 5.50 189.50 现金支付", text(preview, R.id.tv_customer) + " "
                + text(preview, R.id.tv_order_num) + " " + text(preview, R.id.tv_order_total) + " "
                + text(preview, R.id.tv_order_discount) + " " + text(preview, R.id.tv_order_real_pay) + " "
                + text(preview, R.id.tv_order_pay_type));
        AbsListView goods = preview.findViewById(R.id.lv_goods_container);
        // The seeded bill carries two goods lines.
        assertEquals(2, goods.getAdapter().getCount());
    }

    @Test
    public void printsTheReceiptOnThePairedPrinterChosen() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Two bonded devices, of which only the second is named as a printer.
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(printer).setName("58mm Printer");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, printer)));
        bill("老王", "cash", Backend.now());
        LibrarySuccessActivity detail = billDetail();
        click(detail, R.id.tv_library_sell);
        PrinterSettingActivity settings = next(detail);
        AbsListView devices = settings.findViewById(R.id.printer_list_view);
        assertEquals(2, devices.getAdapter().getCount());
        // Finds which list position holds the printer, so the test works whatever order the set is
        // listed in.
        int position = devices.getAdapter().getItem(0) == printer ? 0 : 1;
        devices.performItemClick(null, position, position);
        assertEquals("已设为默认打印机", toast());
        // The sink receives what the app writes to the printer's RFCOMM socket for the Serial Port
        // Profile UUID.
        PipedInputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        click(settings, R.id.print_btn);
        // QuickPrinterUtils prints under its progress dialog and closes it when done; the paper is read as it comes
        until("the printout", () -> {
            // Each poll reads only the bytes already available, which may be none, so the read
            // never blocks the check.
            try {
                byte[] chunk = new byte[sink.available()];
                paper.write(chunk, 0, sink.read(chunk, 0, chunk.length));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // the receipt ends with ESC d 4 (four lines fed)
            return hex(paper.toByteArray()).endsWith("1b 64 04") && !ShadowDialog.getLatestDialog().isShowing();
        });
        // The toast is also the failure message, so a failed connection shows its text.
        assertTrue(toast(), !"连接打印机失败".equals(toast()));
        byte[] bytes = paper.toByteArray();
        // ESC @, centred, then the logo as a GS v 0 raster image
        assertEquals("1b 40 1b 61 01 1d 76 30 00", hex(Arrays.copyOf(bytes, 9)));
        // The receipt text is decoded as GBK to find the Chinese labels in it.
        String receipt = new String(bytes, "GBK");
        assertTrue(receipt, receipt.startsWith("\u001b@") && receipt.contains("客户: 老王") && receipt.contains("单号: JXC0001")
                && receipt.contains("刹车片") && receipt.contains("抹零: 5.50") && receipt.contains("实付: 189.50")
                && receipt.contains("支付方式: 现金支付"));
    }

    /** The phone book: three contacts with one number each. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same three rows, whatever it asks for; 王五's number carries
            // dashes.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"张三", "13600000001"});
            cursor.addRow(new Object[]{"王五", "136-0000-0002"});
            cursor.addRow(new Object[]{"赵六", "13600000003"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- helpers ----

    private static View popup() {
        // The content of the popup window shown most recently.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the list has bound a view holder at that position, since rows exist only
        // once laid out.
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list screen whose item_name shows the name. */
    private static View rowNamed(AbsListView list, String name) {
        // A one-slot array, because the lambda cannot assign a local. Only rows currently laid out
        // are searched, and if several match, the last one wins.
        View[] found = new View[1];
        until("the row of " + name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.item_name);
                if (label != null && name.equals(label.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first bill of this month's history, opened. */
    private static LibrarySuccessActivity billDetail() {
        // Opens the bill history, where this month's newest bill is row 0, and then that bill's
        // detail.
        BillHistoryActivity history = open(3);
        row(history.findViewById(R.id.id_recyclerview), 0).findViewById(R.id.item_layout).performClick();
        LibrarySuccessActivity detail = next(history);
        until("the bill", () -> !text(detail, R.id.tv_no).isEmpty());
        return detail;
    }

    /** A bill of 2 刹车片 at 80 and 1 机油 at 35, 5.50 knocked off. */
    private JsonObject bill(String customer, String payType, long time) {
        // Order numbers follow the count of orders stored so far, so the first is JXC0001.
        // `is_pay` is 0 only for arrear. The totals are fixed: 2×80 + 35 = 195.00, less 5.50 =
        // 189.50.
        return insert("jxc_order", String.format("{order_sn:'JXC%04d',customer_name:'%s',pay_type:'%s',is_pay:%d,"
                        + "goods_amount:'195.00',amount:'189.50',note:'',add_time:%d,goods_list:[{goods_name:'刹车片',num:2,"
                        + "price:'80.00'},{goods_name:'机油',num:1,price:'35.00'}]}", server.db.all("jxc_order").size() + 1,
                customer, payType, "arrear".equals(payType) ? 0 : 1, time));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // Lowercase two-digit hex joined by single spaces; a negative byte prints unsigned, e.g.
        // −1 as ff.
        for (byte b : bytes) hex.append(hex.length() > 0 ? " " : "").append(String.format("%02x", b));
        return hex.toString();
    }

    private static String names(StockListAdapter rows) {
        StringBuilder names = new StringBuilder();
        // Goods names in adapter order joined by single spaces, or an empty string when there is
        // no data.
        for (StockListBean.DataBean goods : rows.getData()) names.append(names.length() > 0 ? " " : "").append(goods.getGoods_name());
        return names.toString();
    }

    private static void sold(JsonObject goods, int count, long lastSale) {
        // Writes straight into the row object `insert` returned.
        goods.addProperty("sale_num", count);
        goods.addProperty("last_sale_time", lastSale);
    }

    private JsonObject goods(String name, int stock, int warn, double cost, double price1, double price2, double price3) {
        // `Locale.ROOT` keeps the decimal point a dot whatever the default locale is, so 50
        // becomes '50.00'. Each goods is added one day ago with the same picture, spec and unit.
        return insert("jxc_goods", String.format(Locale.ROOT, "{goods_name:'%s',goods_img:'/uploads/1-0.jpg',spec:'标准',"
                        + "unit:'个',stock:%d,warn_stock:'%d',cost_price:'%.2f',price_1:'%.2f',price_2:'%.2f',price_3:'%.2f',"
                        + "sale_num:0,add_time:%d}", name, stock, warn, cost, price1, price2, price3,
                Backend.now() - 86400));
    }

    private JsonObject customer(String name, String mobile, int type) {
        // Customer type: 0 is priced at `price_1`, 1 (中客户) at `price_2`, 2 (大客户) at `price_3`.
        return insert("jxc_customer", String.format("{name:'%s',mobile:'%s',type:%d,province_text:'',city_text:''}",
                name, mobile, type));
    }

    /** A row of the owner's. */
    private JsonObject insert(String table, String json) {
        // Parsed leniently, which accepts these single-quoted values and unquoted keys.
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        row.addProperty("uid", owner.get("id").getAsInt());
        return server.db.insert(table, row);
    }

    /** Home with its third tab (进销) shown. */
    private static HomeActivity salesBookTab() {
        // Tab index 2 is the third tab; `idle` lets the switch finish before the caller looks for
        // views.
        HomeActivity home = start(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabAt(2).select();
        idle();
        return home;
    }

    /** The sales book tab's grid entry at position (0 入库 … 5 滞销). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int position) {
        // Each call starts a new home screen and waits for all six grid entries before clicking
        // one.
        HomeActivity home = salesBookTab();
        AbsListView grid = home.findViewById(R.id.gvew_group_show);
        until("the sales book grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.performItemClick(null, position, position);
        // The cast is unchecked, so a position that opens another screen type fails only where the
        // caller assigns the result.
        return (T) next(home);
    }

    /** Chooses the item of the picker dialog showing now, as the user would with the wheel and 确定. */
    /** Picks the customer at that row of the sale's customer list. */
    private static void chooseCustomer(LibraryActivity sale, int position) {
        // The customer field opens the customer list; clicking a row and returning its result
        // fills in the sale.
        click(sale, R.id.rl_niming);
        CustomManangerActivity customers = next(sale);
        row(customers.findViewById(R.id.id_recyclerview), position).findViewById(R.id.relative).performClick();
        returnResult(customers, sale);
    }

    private static void pick(String label) {
        // Works on the most recent alert dialog. The label must be one of the wheel's displayed
        // values, whose index is its value.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        // The positive button confirms the choice, like 确定.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void goodsUntickedAfterASearchAreLeftOutAndThoseUntouchedKept() {
        customer("老王", "13900000002", 0);
        goods("刹车片", 10, 2, 50, 90, 80, 70);
        goods("机油", 5, 1, 20, 40, 35, 30);
        LibraryActivity sale = open(1);
        chooseCustomer(sale, 0);
        click(sale, R.id.purchase_put_add);
        ChoiceGoodsActivity choice = next(sale);
        AbsListView list = choice.findViewById(R.id.id_recyclerview);
        View padsRow = rowNamed(list, "刹车片");
        padsRow.findViewById(R.id.ck_select).performClick();
        padsRow.findViewById(R.id.btn_plus).performClick();
        rowNamed(list, "机油").findViewById(R.id.ck_select).performClick();
        // Keeps the first item so the search can be seen to have replaced the list.
        Object before = list.getAdapter().getItem(0);
        ((TextView) choice.findViewById(R.id.activity_main_input_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search", () -> list.getAdapter().getItem(0) != before);
        // 机油 ticked and unticked again in the new list; 刹车片 left as the search shows it
        View oilRow = rowNamed(list, "机油");
        oilRow.findViewById(R.id.ck_select).performClick();
        oilRow.findViewById(R.id.ck_select).performClick();
        click(choice, R.id.buy_goods_btn);
        returnResult(choice, sale);
        AbsListView lines = sale.findViewById(R.id.my_listview);
        until("the goods lines", () -> lines.getChildCount() > 0);
        // A single line: 刹车片, untouched after the search, keeps its 2, while 机油, unticked, is left
        // out.
        assertEquals("1 刹车片 X 2", lines.getAdapter().getCount() + " " + text(lines.getChildAt(0), R.id.dtv_item_name)
                + " " + text(lines.getChildAt(0), R.id.tv_item_num));
    }

    @Test
    public void aCheaperCustomerChosenAfterTheDeductionCapsIt() {
        // Inserted before 老王, yet row 1 of the customer list; 老王 is row 0.
        customer("大王", "13900000003", 2);
        customer("老王", "13900000002", 0);
        goods("刹车片", 10, 2, 50, 90, 80, 70);
        LibraryActivity sale = open(1);
        chooseCustomer(sale, 0);
        click(sale, R.id.purchase_put_add);
        ChoiceGoodsActivity choice = next(sale);
        rowNamed(choice.findViewById(R.id.id_recyclerview), "刹车片").findViewById(R.id.ck_select).performClick();
        click(choice, R.id.buy_goods_btn);
        returnResult(choice, sale);
        // A deduction of 90 on a 90.00 subtotal (type 0 pays `price_1`) leaves 0.00 to pay.
        type(sale, R.id.et_moling_text, "90");
        assertEquals("老王 90.00 0.00", text(sale, R.id.tv_goods_name) + " " + text(sale, R.id.item_price) + " "
                + text(sale, R.id.tv_library_price));
        // Switching to 大王 lowers the subtotal to 70 while the deduction stays at 90, and the
        // amount to pay still reads 0.00.
        chooseCustomer(sale, 1);
        // 大王 pays the big customers' 70
        assertEquals("大王 70.00 0.00", text(sale, R.id.tv_goods_name) + " " + text(sale, R.id.item_price) + " "
                + text(sale, R.id.tv_library_price));
    }

    @Test
    public void searchOnTheWarningListKeepsToGoodsAtTheirWarningLevel() {
        goods("刹车片", 10, 2, 50, 90, 80, 70);
        // 刹车油 has 1 in stock against a warning level of 2; 刹车片, with 10 against 2, is not at its
        // warning level.
        goods("刹车油", 1, 2, 20, 40, 35, 30);
        StockActivity stock = open(2);
        click(stock, R.id.stock_warning_layout);
        StockActivity warnings = next(stock);
        StockListAdapter warned = (StockListAdapter) ((RecyclerView) warnings.findViewById(R.id.recycler_view)).getAdapter();
        until("the goods at their warning level", () -> names(warned).equals("刹车油"));
        List<StockListBean.DataBean> before = warned.getData();
        // 刹车 matches both names, so only the warning filter keeps 刹车片 out.
        type(warnings, R.id.edt_search, "刹车");
        ((TextView) warnings.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search", () -> warned.getData() != before);
        assertEquals("刹车油", names(warned));
    }
}
