/*
 * Robolectric tests that drive the shop owner's and buyer's shop screens end to end against the
 * in-process server from AppTestBase, then check both what the screens show and the rows left in
 * server.db. Each test seeds rows through insert and the goods, seller and areas helpers, taps
 * through activities with click, type and the picker helpers, and moves between screens with next
 * and returnResult. The screen helpers lean on Robolectric shadows and on forcing layout, so
 * lists, dialogs and popups can be read and tapped without a real display. Most waits are
 * conditions handed to until, checked against screen text, list counts or database fields.
 */
package com.galmevex.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.customctrls.dialog.InputPassDialog;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.customctrls.widget.EditTextWithMaxNum;
import com.galmevex.global.AppConfig;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.ui.activity.mine.ShopManagerActivity;
import com.galmevex.ui.activity.mine.newgoods.BrandSearchActivity;
import com.galmevex.ui.activity.mine.newgoods.GoodsSpecificationActivity;
import com.galmevex.ui.activity.mine.store.ApplyPlatformActivity;
import com.galmevex.ui.activity.mine.store.StoreCertifyActivity;
import com.galmevex.ui.activity.mine.store.StoreProductManageActivity;
import com.galmevex.ui.activity.order.OrderPayActivity;
import com.galmevex.ui.fragment.shop.FragmentDianpuShouye;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;
import com.galmevex.ui.fragment.shop.FragmentXinPinShangJia;
import com.galmevex.util.RecyclerViewStateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ShopJobsTest extends AppTestBase {

    @Test
    public void certifiesAStoreWithTypeAddressAndMapPoint() {
        // The user is created with a password and then logged in with that same password; certify
        // reads the phone number of this logged-in user back from the form before it fills
        // anything.
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        StoreCertifyActivity certify = certify("白云汽配");
        // The form closing is taken as the sign that the server accepted it. Each assertion after
        // it reads the shop row that the user's shop_id points to.
        until("the certification", certify::isFinishing);
        JsonObject shop = server.db.get("shop", Db.i(user, "shop_id"));
        assertEquals("白云汽配", Db.s(shop, "shop_name"));
        assertEquals("4S店", Db.s(shop, "shop_type"));
        // Province, city and area come from the three levels picked in certify. The detail address
        // is checked apart from them, because certify changes it once without picking the area
        // again.
        assertEquals("广东省广州市白云区", Db.s(shop, "province_text") + Db.s(shop, "city_text") + Db.s(shop, "area_text"));
        assertEquals("机场路9号", Db.s(shop, "address"));
        // 113.27 is the longitude of the GPS fix that certify sets up. The tolerance of 1e-6
        // allows for the value going through a double.
        assertEquals(113.27, Db.d(shop, "longitude"), 1e-6);
        // Both the shop row and the user row must carry status 1, so the certification shows up on
        // each side.
        assertEquals(1, Db.i(shop, "status"));
        assertEquals(1, Db.i(user, "shop_status"));
    }

    @Test
    public void certificationIsRefusedForANameAnotherShopUses() {
        // This seller already owns a shop named 白云汽配, so the second certification asks for a name
        // that is taken.
        seller("13800000002", "白云汽配");
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        StoreCertifyActivity certify = certify("白云汽配");
        until("the refusal", () -> "该店铺名称已被使用".equals(toast()));
        // The form must stay open after the refusal. The single shop row must still be the
        // seller's, so no second row was written.
        assertTrue(!certify.isFinishing());
        assertEquals(1, server.db.all("shop").size());
    }

    @Test
    public void dashboardShowsTheShopsOrderCountsAndWallet() {
        JsonObject owner = seller("13800000002", "广州顺达");
        // The balance is set on the owner row and passed to the dashboard through its intent by
        // dashboard(). The wallet check below therefore follows this value.
        owner.addProperty("balance", 88.5);
        JsonObject buyer = user("13800000003", "secret3");
        // Four orders with statuses 1, 1, 0 and 3 give a total of 4. The checks below expect
        // status 1 in the to-ship count (2), status 0 in the to-do count (1) and status 3 in the
        // received count (1).
        for (int status : new int[]{1, 1, 0, 3}) {
            insert("order", "uid", Db.i(buyer, "id"), "shop_id", Db.i(owner, "shop_id"), "status", status, "type", "common", "pay_money", "10.00");
        }
        ShopManagerActivity manager = dashboard(owner);
        until("the counts", () -> text(manager, R.id.all_orders_num_text).equals("4"));
        assertEquals("2", text(manager, R.id.to_ship_num_text));
        assertEquals("1", text(manager, R.id.to_do_num_text));
        assertEquals("1", text(manager, R.id.have_received_num_text));
        // A balance of 88.5 must show as ￥88.50: the yuan sign is added and the amount is padded
        // to two decimals.
        until("the wallet", () -> text(manager, R.id.my_wallet_amount).equals("￥88.50"));
    }

    @Test
    public void annualFeeIsBoughtOnlyThroughThePaymentScreens() {
        JsonObject owner = seller("13800000002", "广州顺达");
        // The balance of 2000 covers the 1200 total, so the wallet payment further down can
        // succeed. After it, 2000 - 1200 = 800 must be left.
        owner.addProperty("balance", 2000);
        // There is one membership level priced 1000.00. The setting row adds a technical fee of
        // 200.00 and the contract text the screen shows.
        insert("shop_level", "id", 1, "name", "基础版", "price", "1000.00", "info", "一年", "icon", "/l1.png");
        insert("shop_setting", "technical_fee", "200.00", "contract", "入驻合同");
        ApplyPlatformActivity apply = (ApplyPlatformActivity) open(dashboard(owner), R.id.annual_fee_layout);
        until("the contract", () -> text(apply, R.id.tv_apply_contract).equals("入驻合同"));
        // Ticking the technical fee and the annual fee makes the total include both parts: 1000 +
        // 200 = 1200.00 on the payment screen.
        click(apply, R.id.vip_tec_fee_sel);
        ((CheckBox) apply.findViewById(R.id.nianfei_select)).setChecked(true);
        ListView levels = apply.findViewById(R.id.level_container);
        until("the levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 1);
        // The adapter builds a fresh row for the only level, and the click goes to that row's
        // checkbox. The test thereby relies on the adapter attaching its listeners inside getView.
        levels.getAdapter().getView(0, null, levels).findViewById(R.id.ck_level).performClick();
        ((CheckBox) apply.findViewById(R.id.ck_tongyi)).setChecked(true);
        ((CheckBox) apply.findViewById(R.id.ck_chengruo)).setChecked(true);
        // Both agreement boxes are ticked before submitting. Submitting must close the apply
        // screen and start the payment screen.
        click(apply, R.id.tv_tijiaoshenqing);
        until("the payment screen", apply::isFinishing);
        OrderPayActivity pay = next(apply);
        assertEquals("1200.00", text(pay, R.id.total_amount_text));

        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.pay_layout);
        // Paying through Alipay in this environment must end in the failure toast. The shop's
        // is_pay flag must stay 0, so a failed payment marks nothing as paid.
        until("the Alipay answer", () -> "支付失败".equals(toast()));
        JsonObject shop = server.db.get("shop", Db.i(owner, "shop_id"));
        assertEquals(0, Db.i(shop, "is_pay"));

        click(pay, R.id.rl_wallet);
        click(pay, R.id.pay_layout);
        // Choosing the wallet and paying opens a further screen. Its confirm button is what asks
        // for the password.
        Activity wallet = next(pay);
        click(wallet, R.id.confirm_pay_btn);
        until("the password dialog", () -> ShadowDialog.getLatestDialog() instanceof InputPassDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input_pass_text)).setText("pw0002");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // This reads the shop object fetched before the Alipay attempt. The wait ends only once
        // that object shows is_pay equal to 1.
        until("the payment", () -> Db.i(shop, "is_pay") == 1);
        assertEquals(800.0, Db.d(owner, "balance"), 0.001);
        assertEquals(1, Db.i(shop, "shop_level"));
        // The expiry must be more than 360 days past now, in seconds. This allows for a year-long
        // level without pinning the exact length.
        assertTrue(Db.d(shop, "expire_time") > System.currentTimeMillis() / 1000 + 360 * 24 * 3600);

        Activity again = open(dashboard(owner), R.id.annual_fee_layout);
        // A paid, unexpired shop must turn the submit button into the member state and disable it.
        until("the member state", () -> text(again, R.id.tv_tijiaoshenqing).equals("已是会员"));
        assertTrue(!again.findViewById(R.id.tv_tijiaoshenqing).isEnabled());

        // Setting the expiry one second in the past makes the membership lapsed. The next visit
        // must offer the application again.
        shop.addProperty("expire_time", System.currentTimeMillis() / 1000 - 1);
        Activity lapsed = open(dashboard(owner), R.id.annual_fee_layout);
        // tv_apply_num being non-empty is used as the sign that the shop has loaded, before the
        // button's text is checked.
        until("the shop", () -> !text(lapsed, R.id.tv_apply_num).isEmpty());
        assertEquals("提交申请", text(lapsed, R.id.tv_tijiaoshenqing));
        assertTrue(lapsed.findViewById(R.id.tv_tijiaoshenqing).isEnabled());
    }

    @Test
    public void editsContactCategoriesBrandsCarTypesAndPhotos() throws Exception {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject shop = server.db.get("shop", Db.i(owner, "shop_id"));
        insert("category", "id", 1, "pid", 0, "name", "发动机配件");
        insert("category", "id", 2, "pid", 0, "name", "底盘配件");
        insert("brand", "id", 5, "name", "博世", "initial", "B");
        insert("car_brand", "id", 7, "name", "大众", "initial", "D");
        // This writes a second picture onto external storage, so the photo picker has one file to
        // choose. The shop already has door.png from seller().
        picture("door2.png");
        Activity data = open(dashboard(owner), R.id.modify_store_data_container);
        until("the shop", () -> text(data, R.id.contact_user_name).equals("店长"));

        // The contact row opens a single-field edit screen. Its result goes back to the store data
        // screen, which must save the contact to the shop row.
        click(data, R.id.contact_user_name);
        Activity edit = next(data);
        type(edit, R.id.edit_msg, "李四");
        click(edit, R.id.edit_submit);
        returnResult(edit, data);
        until("the contact", () -> "李四".equals(Db.s(shop, "contact")));

        click(data, R.id.main_class_text);
        Activity categories = next(data);
        GridView grid = categories.findViewById(R.id.grid_view);
        until("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Grid position 1 is the second category inserted, 底盘配件. The final check expects it as the
        // shop's only category.
        grid.performItemClick(null, 1, 1);
        click(categories, R.id.head_right_text_layout);
        until("the categories saved", categories::isFinishing);

        // The brand row and the car type row follow the same flow. Each opens a list of the shop's
        // entries, adds one through a chooser that must hold exactly one item, and saves.
        for (int row : new int[]{R.id.main_brand_text, R.id.choose_main_car_type_text}) {
            click(data, row);
            Activity mine = next(data);
            click(mine, R.id.upload_img_layout);
            Activity choose = next(mine);
            ListView list = choose.findViewById(R.id.list_view);
            until("the brands", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.performItemClick(null, 0, 0);
            returnResult(choose, mine);
            click(mine, R.id.head_right_text_layout);
            until("the list saved", mine::isFinishing);
        }

        click(data, R.id.store_photo_text);
        Activity photos = next(data);
        // Tapping the add-photo text opens a dialog, and its album choice starts the picture
        // picker.
        clickText(photos.getWindow().getDecorView(), "+ 添加门店照片");
        clickText(dialog(), "相册");
        Activity picker = next(photos);
        GridView files = find(picker.getWindow().getDecorView(), GridView.class);
        until("the pictures", () -> files.getAdapter().getCount() == 2);
        // The picker grid must show two cells. Position 1 is the one tapped and chosen.
        files.performItemClick(null, 1, 1);
        until("the choice", picker::isFinishing);
        returnResult(picker, photos);
        ViewGroup pics = photos.findViewById(R.id.upload_img_layout);
        // Three children in the upload layout are expected once the new picture is in. The save
        // must then close the photos screen.
        until("the upload", () -> pics.getChildCount() == 3);
        click(photos, R.id.head_right_text_layout);
        until("the photos saved", photos::isFinishing);

        assertEquals("底盘配件", Db.s(shop.getAsJsonArray("category_infos").get(0).getAsJsonObject(), "category_name"));
        assertEquals("博世", Db.s(shop.getAsJsonArray("brand_infos").get(0).getAsJsonObject(), "brand_name"));
        assertEquals("大众", Db.s(shop.getAsJsonArray("car_infos").get(0).getAsJsonObject(), "car_typename"));
        // pic is a comma-separated list. The first entry must stay the existing door.png and the
        // second must be a new path under /uploads/.
        String[] saved = Db.s(shop, "pic").split(",");
        assertEquals("/uploads/door.png", saved[0]);
        assertTrue(saved[1].startsWith("/uploads/"));
    }

    @Test
    public void managesProductsByStatusAndReshelvesFromTheGoodsDetail() {
        JsonObject owner = seller("13800000002", "广州顺达");
        int shop = Db.i(owner, "shop_id");
        // Two goods on sale (status 1) and one off sale (status 2) give the first counts of 2 and
        // 1.
        JsonObject oil = goods(shop, "机油", "28.00", 1);
        JsonObject pads = goods(shop, "刹车片", "168.00", 1);
        goods(shop, "雨刮", "35.00", 2);
        Activity manage = open(dashboard(owner), R.id.product_manage_layout);
        until("the counts", () -> text(manage, R.id.on_board_text).equals("已上架(2)"));
        ListView list = manage.findViewById(R.id.load_more_list_view_container);
        until("the goods on sale", () -> items(list) == 2);
        // Taking the oil off sale moves it to the off-sale count, which becomes 2. Only the pads
        // stay in the on-sale list.
        rowView(list, "机油").findViewById(R.id.on_off_border_text).performClick();
        until("the shelf off", () -> text(manage, R.id.off_board_text).equals("已下架(2)"));
        assertEquals(2, Db.i(oil, "status"));
        assertEquals(1, items(list));

        rowView(list, "刹车片").findViewById(R.id.delete_text).performClick();
        // Delete asks for confirmation in a dialog, and the goods row must be gone from the
        // database once it is confirmed.
        dialog().findViewById(R.id.confirm_btn).performClick();
        until("the deletion", () -> server.db.get("goods", Db.i(pads, "id")) == null);
        // With the oil off and the pads deleted, no goods are left on sale, so the count must read
        // 0.
        until("the counts", () -> text(manage, R.id.on_board_text).equals("已上架(0)"));

        // Switching to the off-sale tab must list both the oil and the goods that was off from the
        // start.
        click(manage, R.id.off_board_layout);
        until("the goods taken off", () -> items(list) == 2);
        rowView(list, "机油").performClick();
        Activity detail = next(manage);
        until("the goods", () -> text(detail, R.id.goods_status).equals("已下架，点击重新上架"));
        // The status line on the goods detail both shows the state and toggles it. Tapping it must
        // put the oil back on sale.
        click(detail, R.id.goods_status);
        until("the shelf on", () -> text(detail, R.id.goods_status).equals("已上架，点击下架"));
        assertEquals(1, Db.i(oil, "status"));
    }

    @Test
    public void publishesAShopCouponThatABuyerGets() {
        JsonObject owner = seller("13800000002", "广州顺达");
        Activity coupons = open(dashboard(owner), R.id.my_coupon_layout);
        click(coupons, R.id.head_right_text_layout);
        Activity add = next(coupons);
        until("the shop", () -> text(add, R.id.shop_tip).equals("广州顺达店铺所属"));
        type(add, R.id.name_text, "满100减10");
        type(add, R.id.amount_text, "10");
        // A minimum spend of 10 equals the face value of 10. The check below requires the minimum
        // to be greater, so this first save must be refused.
        type(add, R.id.use_range, "10");
        type(add, R.id.total_num, "50");
        type(add, R.id.each_tatal, "1");
        // The start is one day from today at 8:00 and the expiry 30 days from today at 20:00. That
        // makes 29 days and 12 hours between them.
        pickTime(add, R.id.start_time, 1, 8);
        pickTime(add, R.id.express_time, 30, 20);
        click(add, R.id.head_right_text_layout);
        // The toast is read right after the click, with no wait, so the refusal must come from the
        // screen's own check and not from the server.
        assertEquals("满减价格必须大于优惠券面额！", toast());
        type(add, R.id.use_range, "100");
        click(add, R.id.head_right_text_layout);
        until("the coupon", add::isFinishing);
        JsonObject coupon = server.db.all("coupon").get(0);
        assertEquals("100.00", Db.s(coupon, "min_money"));
        // The stored span must match 29 days plus 12 hours in seconds, within an hour of
        // tolerance.
        assertEquals(29 * 24 * 3600 + 12 * 3600, Db.i(coupon, "expire_time") - Db.i(coupon, "start_time"), 3600);

        JsonObject buyer = user("13800000003", "pw0003");
        loggedIn(buyer, "pw0003");
        // The buyer opens the shop's coupon list directly by shop_id, without going through the
        // shop screens.
        Activity get = start(GetShopCouponActivity.class, new Intent(app(), GetShopCouponActivity.class)
                .putExtra("shop_id", Db.i(owner, "shop_id")));
        ListView list = get.findViewById(R.id.list_view);
        until("the coupons", () -> items(list) == 1);
        list.performItemClick(null, 0, 0);
        until("the coupon got", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("获取满100减10优惠券，", text(dialog(), R.id.tv_sub_title));
        // The coupon was issued with 50 in total. One buyer taking one must leave 49, and the
        // user_coupon row must belong to that buyer.
        assertEquals(49, Db.i(coupon, "surplus_num"));
        assertEquals(Db.i(buyer, "id"), Db.i(server.db.all("user_coupon").get(0), "uid"));
    }

    @Test
    public void addsAUnionDealWithSpecPricesThenEditsIt() {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject pads = goods(Db.i(owner, "shop_id"), "刹车片", "148.00", 1);
        // is_spec and spec_name1 make the pads a goods with specs. The two rows added below give
        // its front and rear prices.
        pads.addProperty("is_spec", 1);
        pads.addProperty("spec_name1", "位置");
        for (String[] spec : new String[][]{{"11", "前轮", "168.00"}, {"12", "后轮", "148.00"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(spec[0]));
            row.addProperty("goods_id", Db.i(pads, "id"));
            row.addProperty("spec1_value", spec[1]);
            row.addProperty("spec2_value", "");
            row.addProperty("price", spec[2]);
            pads.getAsJsonArray("spec_info").add(row);
        }
        Activity deals = open(dashboard(owner), R.id.my_union_goods_layout);
        click(deals, R.id.btn_next);
        Activity add = next(deals);
        click(add, R.id.select_goods_text);
        Activity choose = next(add);
        ListView goods = choose.findViewById(R.id.list_view);
        until("the goods", () -> items(goods) == 1);
        goods.performItemClick(null, 0, 0);
        // Tapping a goods with specs must open the spec price screen, not return straight away.
        // The wait ends once a start is queued.
        until("the spec prices", () -> shadowOf(choose).peekNextStartedActivity() != null);
        Activity specs = next(choose);
        ViewGroup rows = specs.findViewById(R.id.list_view);
        // One row per spec: two rows, where the first gets deal price 150 and the second 130, both
        // with presell 20.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.union_price_text)).setText(i == 0 ? "150" : "130");
            ((TextView) rows.getChildAt(i).findViewById(R.id.union_pre_price_text)).setText("20");
        }
        click(specs, R.id.next_step_btn);
        until("the spec prices saved", specs::isFinishing);
        returnResult(specs, choose);
        returnResult(choose, add);
        // The add screen must show the first spec row's deal price, 150, as the deal amount.
        assertEquals("150", text(add, R.id.amount_text));
        type(add, R.id.min_sell_num, "1");
        type(add, R.id.union_num, "20");
        pickTime(add, R.id.start_time, 10, 20);
        click(add, R.id.head_right_text_layout);
        until("the deal", add::isFinishing);
        JsonObject deal = server.db.all("union_goods").get(0);
        assertEquals("150.00", Db.s(deal, "price"));
        // The deal price is written back onto the second spec row as union_price 130.
        assertEquals("130", Db.s(pads.getAsJsonArray("spec_info").get(1).getAsJsonObject(), "union_price"));

        Activity list = start(ShopUnionGoodsListActivity.class);
        ListView shown = list.findViewById(R.id.list_view);
        until("the deals", () -> items(shown) == 1);
        View row = shown.getAdapter().getView(0, null, shown);
        assertEquals("已通过", text(row, R.id.product_status));
        // No orders have joined yet, so the sold count reads 0 over the deal number 20.
        assertEquals("0/20", text(row, R.id.sell_count));
        shown.performItemClick(null, 0, 0);
        until("the deal loaded", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = next(list);
        assertEquals("20", text(edit, R.id.union_num));
        type(edit, R.id.union_num, "30");
        click(edit, R.id.head_right_text_layout);
        until("the edit", edit::isFinishing);
        // Editing the number from 20 to 30 must be saved onto the same deal row.
        assertEquals(30, Db.i(deal, "num"));
    }

    @Test
    public void showsStatementsOfReceivedOrdersWithTheirPaymentDetail() {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject buyer = user("13800000003", "pw0003");
        // This order has status 3 and carries its goods lines below. 100.00 goods plus 8.00
        // delivery gives the 108.00 paid.
        JsonObject order = insert("order", "uid", Db.i(buyer, "id"), "shop_id", Db.i(owner, "shop_id"), "shop_name", "广州顺达",
                "status", 3, "order_sn", "SN2001", "goods_amount", "100.00", "delivery_fee", "8.00", "pay_money", "108.00",
                "coupon_money", "0", "integral_reduce", "0", "consignee", "赵六", "mobile", "13800000003", "pay_type", "balance",
                "add_time", 1700000000, "finish_time", 1700100000);
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", 9);
        line.addProperty("goods_name", "机油");
        line.addProperty("goods_price", "50.00");
        line.addProperty("num", 2);
        JsonArray lines = new JsonArray();
        lines.add(line);
        order.add("order_goods", lines);
        // A second order with status 1 must not appear as a statement, so the list below holds
        // only one item.
        insert("order", "uid", Db.i(buyer, "id"), "shop_id", Db.i(owner, "shop_id"), "status", 1, "order_sn", "SN2002", "pay_money", "5.00");

        Activity bills = open(dashboard(owner), R.id.bill_list_layout);
        ListView list = bills.findViewById(R.id.list_view);
        until("the statements", () -> items(list) == 1);
        View bill = list.getAdapter().getView(0, null, list);
        assertEquals("108.00", text(bill, R.id.bill_total_amount));
        // The row is built fresh by the adapter, so the tap reaches the listener set up in
        // getView.
        bill.performClick();
        Activity detail = next(bills);
        until("the statement", () -> text(detail, R.id.order_num).equals("单号：SN2001"));
        click(detail, R.id.order_info_container);
        Activity payment = next(detail);
        assertEquals("￥108.00", text(payment, R.id.order_amount_total));
        assertEquals("￥8.00", text(payment, R.id.logisticsFee_text));
        assertEquals("赵六", text(payment, R.id.contact_name));
        // One goods line in the order must give exactly one child in the payment detail's goods
        // container.
        assertEquals(1, ((ViewGroup) payment.findViewById(R.id.goods_container)).getChildCount());
    }

    @Test
    public void buyerBrowsesTheShopsTabsWithSortAndFilterAndFollowsIt() {
        JsonObject owner = seller("13800000002", "广州顺达");
        int shop = Db.i(owner, "shop_id");
        insert("brand", "id", 5, "name", "博世", "initial", "B");
        insert("brand", "id", 6, "name", "美孚", "initial", "M");
        JsonObject oil = goods(shop, "机油", "30.00", 1);
        // The oil is the only hot goods, so the shop home tab must list it alone.
        oil.addProperty("is_hot", 1);
        oil.addProperty("sell_count", 50);
        oil.addProperty("brand_id", 5);
        JsonObject pads = goods(shop, "刹车片", "150.00", 1);
        pads.addProperty("brand_id", 6);
        // The pads were created three days ago and the other two goods now. The new-goods tab must
        // leave the pads out.
        pads.addProperty("create_time", System.currentTimeMillis() / 1000 - 3 * 86400);
        goods(shop, "滤芯", "20.00", 1).addProperty("brand_id", 5);
        JsonObject buyer = user("13800000003", "pw0003");
        loggedIn(buyer, "pw0003");

        ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent(app(), ShopDetailActivity.class).putExtra("shop_id", shop));
        until("the shop", () -> text(detail, R.id.collection_store_text).equals("收藏店铺"));
        click(detail, R.id.collection_store_layout);
        until("the follow", () -> text(detail, R.id.collection_store_text).equals("取消收藏"));
        // Following the shop must add one shop_collect row for this buyer. Unfollowing must remove
        // every shop_collect row.
        assertEquals(1, server.db.where("shop_collect", c -> Db.i(c, "uid") == Db.i(buyer, "id")).size());
        click(detail, R.id.collection_store_layout);
        until("the unfollow", () -> text(detail, R.id.collection_store_text).equals("收藏店铺"));
        assertTrue(server.db.all("shop_collect").isEmpty());

        View home = fragment(detail, FragmentDianpuShouye.class);
        // The seller's desc_score of 9 is expected to show as 4.5.
        until("the scores", () -> text(home, R.id.store_desc_mark).equals("4.5"));
        until("the hot goods", () -> titles(home).equals(Arrays.asList("机油")));

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        View all = fragment(detail, FragmentQuanBuShangPin.class);
        // With no sort chosen, the all-goods tab must list the goods in the order they were
        // inserted.
        until("all goods", () -> titles(all).equals(Arrays.asList("机油", "刹车片", "滤芯")));
        all.findViewById(R.id.comprehensive_sort_layout).performClick();
        clickText(popup(), "价格由高到低");
        // Sorting by price from high to low orders 150.00, 30.00 and 20.00 as the pads, the oil
        // and the filter.
        until("the dearest first", () -> titles(all).equals(Arrays.asList("刹车片", "机油", "滤芯")));
        all.findViewById(R.id.sift_container).performClick();
        View sift = popup();
        until("the brands", () -> withText(sift, "美孚") != null);
        clickText(sift, "美孚");
        sift.findViewById(R.id.next_step_btn).performClick();
        // Brand 6 is the only brand the pads carry. Filtering by it must leave the pads alone.
        until("the brand's goods", () -> titles(all).equals(Arrays.asList("刹车片")));

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        View fresh = fragment(detail, FragmentXinPinShangJia.class);
        until("the new goods", () -> titles(fresh).size() == 2 && !titles(fresh).contains("刹车片"));
    }

    /** A page of the shop's goods that fails to come is asked again at the next end of the list, in each list that pages. */
    @Test
    public void aFailedPageOfTheShopsGoodsIsAskedAgain() {
        int shop = Db.i(seller("13800000002", "广州顺达"), "shop_id");
        // Sixteen hot goods on sale: one more than the first page of 15 that failedPageAskedAgain
        // expects. The second page then brings the sixteenth.
        for (int i = 1; i <= 16; i++) goods(shop, "机油" + i, "30.00", 1).addProperty("is_hot", 1);
        loggedIn(user("13800000003", "pw0003"), "pw0003");
        ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent(app(), ShopDetailActivity.class).putExtra("shop_id", shop));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        failedPageAskedAgain(fragment(detail, FragmentQuanBuShangPin.class));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        failedPageAskedAgain(fragment(detail, FragmentXinPinShangJia.class));
        ShopHotGoodsActivity hot = start(ShopHotGoodsActivity.class, new Intent(app(), ShopHotGoodsActivity.class).putExtra("shop_id", shop));
        // The hot goods screen hosts the same fragment type as the shop home tab, so it gets the
        // same paging check.
        failedPageAskedAgain(fragment(hot, FragmentDianpuShouye.class));
    }

    /**
     * Loads the first page, then pages once against a host that gives no API answer, then once
     * against the real server. It checks that the failed page is asked for again.
     */
    private static void failedPageAskedAgain(View tab) {
        until("the first page", () -> titles(tab).size() == 15);
        AppConfig.ENDPOINT = "http://" + server.qiniu.host(); // a host that answers no API
        scrollToEnd(tab);
        // The endpoint is restored straight after the scroll has started the request. The retry
        // then goes to the real server, and later tests are not left pointing at the wrong host.
        AppConfig.ENDPOINT = server.url();
        // The footer leaving the Loading state marks the failed request as over. Only then does a
        // second scroll count as a new request for the same page.
        until("the failed page", () -> RecyclerViewStateUtils.getFooterViewState(find(tab, RecyclerView.class)) != LoadingFooter.State.Loading);
        scrollToEnd(tab);
        until("the second page", () -> titles(tab).size() == 16);
    }

    @Test
    public void shopCategoriesIntroListAndFlagshipPages() {
        JsonObject owner = seller("13800000002", "广州顺达");
        int shop = Db.i(owner, "shop_id");
        // Only this shop is recommended, so the flagship list must hold it alone. Its add_time of
        // 100 against the other shop's 1 sets their order in the shop list.
        server.db.get("shop", shop).addProperty("is_recommend", 1);
        server.db.get("shop", shop).addProperty("add_time", 100);
        insert("category", "id", 11, "pid", 1, "name", "机油");
        insert("category", "id", 21, "pid", 2, "name", "刹车片");
        goods(shop, "机油", "30.00", 1).addProperty("cid", 11);
        goods(shop, "刹车片", "150.00", 1).addProperty("cid", 21);
        // This goods is off sale (status 2), so the shop intro must count only two goods.
        goods(shop, "雨刮", "35.00", 2).addProperty("cid", 1);
        JsonObject other = seller("13800000004", "白云汽配");
        server.db.get("shop", Db.i(other, "shop_id")).addProperty("add_time", 1);

        ShopDetailActivity detail = start(ShopDetailActivity.class, new Intent(app(), ShopDetailActivity.class).putExtra("shop_id", shop));
        click(detail, R.id.goods_classify);
        Activity categories = next(detail);
        ListView list = categories.findViewById(R.id.list_view);
        until("the categories", () -> items(list) == 2);
        // Position 2 counts any header rows the list has, since items() leaves them out. The
        // search it starts must carry this shop and category 21.
        list.performItemClick(null, 2, 2);
        Intent search = shadowOf(categories).getNextStartedActivity();
        assertEquals(shop, search.getIntExtra("shop_id", 0));
        assertEquals(21, search.getIntExtra("cid", 0));

        click(detail, R.id.store_description);
        Activity intro = next(detail);
        until("the intro", () -> shows(intro, "修理厂"));
        assertEquals("2", text(intro, R.id.goods_number));
        assertEquals("4.5分", text(intro, R.id.describe_mark_text));

        Activity shops = start(ShopListActivity.class);
        ListView shown = shops.findViewById(R.id.list_view);
        until("the shops", () -> items(shown) == 2);
        // The shop with the smaller add_time, 白云汽配, is expected first, so the second row is the
        // seller's own shop.
        assertEquals("白云汽配", text(shown.getAdapter().getView(0, null, shown), R.id.tv_shop_name));
        shown.getAdapter().getView(1, null, shown).performClick();
        assertEquals(shop, next(shops).getIntent().getIntExtra("shop_id", 0));

        Activity flagship = start(FlagshipActivity.class);
        ListView recommended = flagship.findViewById(R.id.list_view);
        until("the flagship shops", () -> items(recommended) == 1);
        assertEquals("广州顺达", text(recommended.getAdapter().getView(0, null, recommended), R.id.tv_shop_name));
    }

    @Test
    public void uploadsAProductInStepsAndEditsIt() throws Exception {
        JsonObject owner = seller("13800000002", "广州顺达");
        insert("category", "id", 11, "pid", 0, "name", "机油");
        insert("brand", "id", 5, "name", "壳牌", "initial", "K");
        insert("car_brand", "id", 7, "name", "大众", "initial", "D");
        // The car series and styles refer to their parents by ids written as strings.
        insert("car_series", "id", 70, "carbrand_id", "7", "serie_name", "朗逸");
        insert("car_style", "id", 701, "carbrand_id", "7", "carseries_id", "70", "style_name", "2018款");
        insert("car_style", "id", 702, "carbrand_id", "7", "carseries_id", "70", "style_name", "2019款");
        // The two units are inserted in this order, so picker index 1 is 桶 and index 0 is 个.
        insert("goods_unit", "name", "个");
        insert("goods_unit", "name", "桶");
        insert("area", "id", 1, "pid", 0, "name", "全国", "level", 0);
        picture("oil.png");
        Activity upload = open(dashboard(owner), R.id.upload_product_layout);

        click(upload, R.id.upload_img_container);
        clickText(dialog(), "上传照片");
        Activity picker = next(upload);
        GridView files = find(picker.getWindow().getDecorView(), GridView.class);
        until("the pictures", () -> files.getAdapter().getCount() == 2);
        files.performItemClick(null, 1, 1);
        // The done button's text carries the count chosen over the maximum of nine. One picture
        // chosen gives 1/9.
        clickText(picker.getWindow().getDecorView(), "完成(1/9)");
        until("the choice", picker::isFinishing);
        returnResult(picker, upload);
        until("the upload", () -> upload.findViewById(R.id.upload_img_container_buttom).getVisibility() == View.VISIBLE);

        ((EditTextWithMaxNum) upload.findViewById(R.id.goods_name_text)).setText("壳牌全合成机油");
        click(upload, R.id.category_layout);
        Activity category = next(upload);
        // The click is retried inside until, because clickRow gives false until the category list
        // has a row showing the text.
        until("the categories", () -> clickRow(category, R.id.rl_content, "机油"));
        until("the category", category::isFinishing);
        returnResult(category, upload);
        click(upload, R.id.brand_container);
        Activity brand = next(upload);
        ListView brands = brand.findViewById(R.id.sort_list_view);
        until("the brands", () -> items(brands) == 1);
        brands.performItemClick(null, 0, 0);
        returnResult(brand, upload);

        Activity specs = openFor(upload, R.id.specification_layout);
        type(specs, R.id.main_specification_text, "容量");
        for (String size : new String[]{"4L", "1L"}) {
            clickText(specs.getWindow().getDecorView(), "自定义");
            Activity custom = next(specs);
            type(custom, R.id.custom_spec_name, size);
            click(custom, R.id.head_right_text_layout);
            returnResult(custom, specs);
        }
        ViewGroup skus = specs.findViewById(R.id.sku_container);
        assertEquals(2, skus.getChildCount());
        for (int i = 0; i < 2; i++) {
            View sku = skus.getChildAt(i);
            ((TextView) sku.findViewById(R.id.sku_price)).setText(text(sku, R.id.sku_name).equals("4L") ? "218" : "68");
        }
        click(specs, R.id.head_right_text_layout);
        returnResult(specs, upload);
        // Reopening the spec screen and saving it unchanged must still leave exactly two spec rows
        // on the saved goods.
        Activity again = openFor(upload, R.id.specification_layout);
        click(again, R.id.head_right_text_layout);
        returnResult(again, upload);

        type(upload, R.id.input_shipfee_text, "10");
        click(upload, R.id.goods_unit_input);
        // The goods unit dialog is set to index 1 (桶) and the package unit dialog further down to
        // index 0.
        pick(1);
        type(upload, R.id.package_num_text, "1");
        click(upload, R.id.package_unit_text);
        pick(0);
        type(upload, R.id.resp_num, "100");
        type(upload, R.id.goods_buy_start_text, "1");
        type(upload, R.id.goods_buy_step_text, "1");

        Activity cars = openFor(upload, R.id.suit_car_type);
        click(cars, R.id.add_car_layout);
        Activity carBrand = next(cars);
        Activity series = choose(carBrand, 0);
        Activity years = choose(series, 0);
        ListView styles = years.findViewById(R.id.list_view);
        until("the years", () -> items(styles) == 2);
        styles.performItemClick(null, 0, 0);
        styles.performItemClick(null, 1, 1);
        click(years, R.id.confirm_btn_large);
        // The style picker hands its choice on by starting an activity. That intent is delivered
        // to the car screen as a new intent, and idle() lets the screen act on it.
        new Instrumentation().callActivityOnNewIntent(cars, shadowOf(years).getNextStartedActivity());
        idle();
        click(cars, R.id.head_right_text_layout);
        returnResult(cars, upload);

        Activity area = openFor(upload, R.id.sales_area_container);
        ViewGroup areas = area.findViewById(R.id.nest_full_list_view);
        until("the areas", () -> areas.getChildCount() > 0);
        // Ticking the first area row makes it the sales area. The saved goods must carry city_id 1
        // from it.
        areas.getChildAt(0).findViewById(R.id.check_layout).performClick();
        click(area, R.id.head_right_text_layout);
        returnResult(area, upload);
        Activity desc = openFor(upload, R.id.goods_detail);
        type(desc, R.id.goods_desc_text, "正品机油");
        click(desc, R.id.head_right_text_layout);
        returnResult(desc, upload);

        click(upload, R.id.head_right_text_layout);
        until("the goods", upload::isFinishing);
        JsonObject goods = server.db.all("goods").get(0);
        assertEquals("壳牌全合成机油", Db.s(goods, "goods_name"));
        assertEquals("壳牌", Db.s(goods, "brand_name"));
        assertEquals("桶", Db.s(goods, "unit"));
        assertEquals("正品机油", Db.s(goods, "goods_content"));
        assertEquals(1, Db.i(goods, "status"));
        // The goods price must be the lower spec price, 68.00, and not the first one entered.
        assertEquals("68.00", Db.s(goods, "price"));
        JsonArray specRows = goods.getAsJsonArray("spec_info");
        assertEquals(2, specRows.size());
        // The spec rows must be stored sorted with 1L first, each keeping its own price: 1L at 68
        // and 4L at 218.
        assertEquals("1L 68 4L 218", Db.s(specRows.get(0).getAsJsonObject(), "spec1_value") + " " + Db.s(specRows.get(0).getAsJsonObject(), "price")
                + " " + Db.s(specRows.get(1).getAsJsonObject(), "spec1_value") + " " + Db.s(specRows.get(1).getAsJsonObject(), "price"));
        JsonArray carRows = goods.getAsJsonArray("carstyles_arr");
        assertEquals(2, carRows.size());
        assertEquals("2019款", Db.s(carRows.get(1).getAsJsonObject(), "carstyle_name"));
        assertEquals(1, Db.i(goods.getAsJsonArray("city_infos").get(0).getAsJsonObject(), "city_id"));

        goods.addProperty("video_url", "/uploads/v.mp4");
        goods.addProperty("video_thumbnail", "/uploads/v.png");
        // A gallery picture and a video are added to the stored goods, so the edit screen's banner
        // has more than one page.
        goods.getAsJsonArray("gallery").add(Backend.GSON.fromJson("{goods_img:'/uploads/b.png'}", JsonObject.class));
        Activity manage = start(StoreProductManageActivity.class);
        ListView list = manage.findViewById(R.id.load_more_list_view_container);
        until("the goods", () -> items(list) == 1);
        rowView(list, "壳牌全合成机油").findViewById(R.id.modify_text).performClick();
        until("the goods loaded", () -> shadowOf(manage).peekNextStartedActivity() != null);
        Activity edit = next(manage);
        // The banner's ViewPager child at index 1 is tapped to open the photo preview. There it is
        // deleted and the preview returns its result to the edit screen.
        find(edit.findViewById(R.id.banner), ViewPager.class).getChildAt(1).performClick();
        Activity preview = next(edit);
        click(preview, R.id.delete_photo);
        clickText(dialog(), "确定");
        click(preview, R.id.back_img);
        returnResult(preview, edit);
        assertEquals("机油", text(edit, R.id.category_name));
        ((EditTextWithMaxNum) edit.findViewById(R.id.goods_name_text)).setText("壳牌机油 4L");
        click(edit, R.id.head_right_text_layout);
        until("the edit", edit::isFinishing);
        assertEquals("壳牌机油 4L", Db.s(goods, "goods_name"));
        // After the delete and save, goods_img must be the gallery picture b.png.
        assertEquals("/uploads/b.png", Db.s(goods, "goods_img"));
        // The spec row ids must survive the edit, so the edit updates the existing spec rows.
        assertEquals(specRows.get(1).getAsJsonObject().get("id"), goods.getAsJsonArray("spec_info").get(1).getAsJsonObject().get("id"));
    }

    @Test
    public void aDealSomeoneJoinedCanNoLongerBeEditedOrDeleted() {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject oil = goods(Db.i(owner, "shop_id"), "机油", "30.00", 1);
        JsonObject deal = insert("union_goods", "goods_id", Db.i(oil, "id"), "shop_id", Db.i(owner, "shop_id"), "goods_name", "机油",
                "goods_pic", "/uploads/g.png", "price", "25.00", "market_price", "30.00", "presell", "5.00", "num", 10,
                "min_sellnum", 1, "status", 1, "expire_time", System.currentTimeMillis() / 1000 + 86400, "content", "");
        JsonObject buyer = user("13800000003", "pw0003");
        JsonObject joined = insert("order", "uid", Db.i(buyer, "id"), "shop_id", Db.i(owner, "shop_id"), "type", "union",
                "union_goods_id", Db.i(deal, "id"), "pay_status", 1, "status", 0, "pay_money", "25.00");
        JsonArray lines = new JsonArray();
        // The order is of type union and points at the deal. Its single goods line makes one
        // joined buyer, so the sold count reads 1/10.
        lines.add(insert("order_goods", "goods_id", Db.i(oil, "id"), "union_goods_id", Db.i(deal, "id"), "num", 1));
        joined.add("order_goods", lines);
        Activity list = start(ShopUnionGoodsListActivity.class);
        ListView shown = list.findViewById(R.id.list_view);
        until("the deals", () -> items(shown) == 1);
        View row = shown.getAdapter().getView(0, null, shown);
        assertEquals("1/10", text(row, R.id.sell_count));
        row.findViewById(R.id.delete).performClick();
        until("the refused deletion", () -> "已有人参团，不能删除".equals(toast()));
        shown.performItemClick(null, 0, 0);
        until("the deal loaded", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = next(list);
        type(edit, R.id.union_num, "30");
        click(edit, R.id.head_right_text_layout);
        until("the refused edit", () -> "已有人参团，不能修改".equals(toast()));
        // The refused edit must leave the number at 10, and the refused delete must leave the deal
        // row in place.
        assertEquals(10, Db.i(deal, "num"));
        assertEquals(1, server.db.all("union_goods").size());
    }

    @Test
    public void aCouponThatExpiresBeforeItStartsIsRefused() {
        seller("13800000002", "广州顺达");
        Activity add = start(ShopAddCouponActivity.class);
        type(add, R.id.name_text, "满100减10");
        type(add, R.id.amount_text, "10");
        type(add, R.id.use_range, "100");
        type(add, R.id.total_num, "50");
        type(add, R.id.each_tatal, "1");
        // An expiry two days out, set against a start five days out, ends before the coupon
        // starts. The form must stay open and no coupon row be written.
        pickTime(add, R.id.start_time, 5, 8);
        pickTime(add, R.id.express_time, 2, 8);
        click(add, R.id.head_right_text_layout);
        until("the refusal", () -> "过期时间必须晚于开始时间".equals(toast()));
        assertTrue(!add.isFinishing());
        assertTrue(server.db.all("coupon").isEmpty());
    }

    // --- data ---

    private static JsonObject goods(int shop, String name, String price, int status) {
        // Inserts a goods row with fixed defaults (status as given, cid 1, brand_id 0, stock 10,
        // created now). It then adds the list fields the screens read: one nationwide city and
        // empty gallery, car style and spec lists.
        JsonObject goods = insert("goods", "shop_id", shop, "goods_name", name, "goods_img", "/uploads/g.png", "price", price,
                "unit", "个", "status", status, "cid", 1, "brand_id", 0, "brand_name", "博世", "sell_count", 3, "is_spec", 0,
                "create_time", System.currentTimeMillis() / 1000, "freight", "0", "stock", 10, "goods_content", "好");
        JsonObject city = new JsonObject();
        city.addProperty("city_id", 1);
        city.addProperty("city_name", "全国");
        JsonArray cities = new JsonArray();
        cities.add(city);
        goods.add("city_infos", cities);
        for (String list : new String[]{"gallery", "carstyles_arr", "spec_info"}) goods.add(list, new JsonArray());
        return goods;
    }

    /** A user who owns a certified shop, logged in. */
    private static JsonObject seller(String mobile, String shopName) {
        JsonObject user = user(mobile, "pw" + mobile.substring(7));
        // The shop's province, city and area ids 71, 72 and 121 match the rows areas() inserts.
        // Its expire_time of 0 and is_pay of 0 leave it without a paid membership.
        JsonObject shop = insert("shop", "uid", Db.i(user, "id"), "shop_name", shopName, "username", mobile, "pic", "/uploads/door.png",
                "contact", "店长", "mobile", mobile, "status", 1, "is_pay", 0, "shop_level", 0, "has_technical", 0,
                "shop_type", "修理厂", "province", 71, "city", 72, "area", 121, "province_text", "广东省", "city_text", "广州市",
                "area_text", "白云区", "address", "机场路8号", "desc_score", "9", "logistics_score", "8", "service_score", "10",
                "dp_count", 2, "expire_time", 0, "level_icon", "");
        // The three info lists start empty. Tests that edit them read element 0 of each
        // afterwards.
        for (String list : new String[]{"category_infos", "brand_infos", "car_infos"}) shop.add(list, new JsonArray());
        user.addProperty("shop_id", Db.i(shop, "id"));
        user.addProperty("shop_status", 1);
        loggedIn(user, "pw" + mobile.substring(7));
        return user;
    }

    /**
     * Inserts a chain of areas, each pointing at the one above through pid: nationwide, then 广东省,
     * 广州市 and 白云区.
     */
    private static void areas() {
        insert("area", "id", 1, "pid", 0, "name", "全国", "level", 0);
        insert("area", "id", 71, "pid", 1, "name", "广东省", "level", 1);
        insert("area", "id", 72, "pid", 71, "name", "广州市", "level", 2);
        insert("area", "id", 121, "pid", 72, "name", "白云区", "level", 3);
    }

    // --- screen helpers ---

    /**
     * Fills the certification form as its user would: contact, name, the area picked in three levels, the detail
     * and the map point from a GPS fix, then the detail changed again without picking the area anew, and the type;
     * then submits.
     */
    private static StoreCertifyActivity certify(String name) {
        areas();
        insert("shop_type", "name", "修理厂");
        insert("shop_type", "name", "4S店");
        // The fine location permission, an enabled GPS provider and a last known fix are set
        // before the form opens, so the address screen can read the map point from the fix.
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.18);
        fix.setLongitude(113.27);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        StoreCertifyActivity certify = start(StoreCertifyActivity.class);
        until("the phone", () -> text(certify, R.id.phone_num_text).equals("13800000001"));
        type(certify, R.id.contact_text, "王五");
        type(certify, R.id.store_name_text, name);

        Activity address = openFor(certify, R.id.store_address_container);
        Activity city = openFor(address, R.id.address_area_layout);
        for (String place : new String[]{"广东省", "广州市", "白云区"}) {
            // Each level's row is tapped once it shows, one level after another. The same city
            // screen then returns the three picks together.
            until(place, () -> clickRow(city, R.id.choose_city_listview, place));
        }
        returnResult(city, address);
        type(address, R.id.detail_address_text, "机场路8号");
        click(address, R.id.modify_store_address_btn);
        returnResult(address, certify);
        Activity again = openFor(certify, R.id.store_address_container);
        type(again, R.id.detail_address_text, "机场路9号");
        click(again, R.id.modify_store_address_btn);
        returnResult(again, certify);
        // The second address visit changes only the detail. The shown address must keep the area
        // picked on the first visit and end with the new detail.
        assertEquals("广东省广州市白云区机场路9号", text(certify, R.id.store_address_text));

        Activity types = openFor(certify, R.id.store_type_container);
        until("the types", () -> shows(types, "4S店"));
        clickText(types.getWindow().getDecorView(), "4S店");
        click(types, R.id.save_btn);
        returnResult(types, certify);
        click(certify, R.id.next_step_btn);
        return certify;
    }

    /** Taps the dashboard row once the shop has loaded (before that taps do nothing) and opens its screen. */
    private static Activity open(Activity manager, int id) {
        // The tap is repeated on every check. peekNextStartedActivity leaves the queued start in
        // place, so next() can still take it afterwards.
        until("the shop", () -> {
            manager.findViewById(id).performClick();
            return shadowOf(manager).peekNextStartedActivity() != null;
        });
        return next(manager);
    }

    /** Taps a row that opens a screen for its result, and gives that screen. */
    private static Activity openFor(Activity activity, int id) {
        // Gives whatever screen the tap started. The caller later hands a result back with
        // returnResult.
        click(activity, id);
        return next(activity);
    }

    /** Ticks one row of a car picker list and goes on to the next picker. */
    private static Activity choose(Activity picker, int row) {
        ListView list = picker.findViewById(R.id.list_view);
        // Waits until the list has more items than the row index, so the item click lands on a
        // real row.
        until("the cars", () -> items(list) > row);
        list.performItemClick(null, row, row);
        click(picker, R.id.select_next_btn);
        return next(picker);
    }

    /** Chooses the item at that index in the option picker shown last. */
    private static void pick(int index) {
        // Waits for an AlertDialog that is showing. The NumberPicker inside it is set directly and
        // the positive button pressed to confirm the choice.
        until("the picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks, in the date and time dialogs the field opens, that many days from today at that hour. */
    private static void pickTime(Activity activity, int field, int days, int hour) {
        // Today plus the given number of days. The month field is passed straight to updateDate,
        // which counts months from zero just as Calendar does.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        click(activity, field);
        // The click must leave the date dialog as the latest dialog. After confirming and idling,
        // the time dialog must be the latest one.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A picture on the phone for the picture picker. */
    private static void picture(String name) throws Exception {
        // An 8x8 ARGB bitmap is compressed to PNG on external storage, and the read permission for
        // images is granted, so the picker can list the file.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Waits until a fragment of the given type has created its view, then returns that view. A
     * matching fragment without a view would not end the wait.
     */
    private static View fragment(FragmentActivity activity, Class<?> type) {
        until("the tab", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return true;
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** Scrolls the tab's grid to its end, as a finger would. */
    private static void scrollToEnd(View tab) {
        // titles() is called first to lay the list out, so the scroll has children to move.
        RecyclerView list = find(tab, RecyclerView.class);
        titles(tab);
        list.scrollBy(0, 1);
        for (int state : new int[]{RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE}) {
            // setScrollState is called through reflection with dragging and then idle. Scroll
            // listeners that watch for the list coming to rest see the same changes a finger would
            // cause.
            ReflectionHelpers.callInstanceMethod(list, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        idle();
    }

    /** The goods names a tab's grid shows, in order. */
    private static List<String> titles(View tab) {
        RecyclerView list = find(tab, RecyclerView.class);
        // A 720 by 20000 pixel layout is forced, so the RecyclerView binds far more rows than a
        // screen holds. Children without an item1_title view, such as a footer, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item1_title);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The window shown last (a popup). */
    private static View popup() {
        // The window view list is in the order windows were added, so the last entry is the one
        // opened most recently.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** Rows of a list, its header and footer views left out. */
    private static int items(ListView list) {
        // A list with no adapter gives -1, so a wait for a count of 0 or more cannot end before
        // the adapter is set.
        if (list.getAdapter() == null) return -1;
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row a list's adapter makes for the item showing that text, with its listeners. */
    private static View rowView(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh through the adapter rather than reading the laid-out children.
            // The row it returns therefore has the listeners the adapter sets, even when the list
            // has not been laid out.
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static ShopManagerActivity dashboard(JsonObject owner) {
        // The balance goes into the intent as a double taken from the owner row. The dashboard's
        // wallet amount is checked against it.
        return start(ShopManagerActivity.class, new Intent(app(), ShopManagerActivity.class)
                .putExtra("shop_id", Db.i(owner, "shop_id")).putExtra("balance", Db.d(owner, "balance")));
    }

    /** Taps the row of a RecyclerView that shows the text; false while it isn't there. */
    private static boolean clickRow(Activity activity, int list, String text) {
        RecyclerView view = activity.findViewById(list);
        // The 720 by 1280 layout binds only the rows that fit, so a row beyond that height is not
        // found.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (withText(view.getChildAt(i), text) != null) {
                view.getChildAt(i).performClick();
                return true;
            }
        }
        return false;
    }

    /** Two groups opened: a sub-category of the first is named with the first group. */
    @Test
    public void aCategoryPickedUnderAnEarlierGroupIsNamedWithIt() {
        seller("13800000002", "广州顺达");
        insert("category", "id", 1, "pid", 0, "name", "发动机配件");
        insert("category", "id", 2, "pid", 0, "name", "底盘配件");
        insert("category", "id", 11, "pid", 1, "name", "机油");
        insert("category", "id", 21, "pid", 2, "name", "刹车片");
        // Each group is opened in turn, and the sub-category is then picked from under the first
        // group. The result must join the first group's name and the sub-category with a dash.
        Activity category = start(BrandSearchActivity.class, new Intent(app(), BrandSearchActivity.class).setFlags(1));
        until("the groups", () -> clickRow(category, R.id.rl_content, "发动机配件"));
        until("the second group", () -> clickRow(category, R.id.rl_content, "底盘配件"));
        until("the first group's sub-category", () -> clickRow(category, R.id.rl_content, "机油"));
        assertEquals("发动机配件-机油", shadowOf(category).getResultIntent().getSerializableExtra("category"));
    }

    @Test
    public void aSpecOpenedForEditAndLeftKeepsItsRow() {
        seller("13800000002", "广州顺达");
        Activity specs = start(GoodsSpecificationActivity.class);
        type(specs, R.id.main_specification_text, "容量");
        for (String size : new String[]{"4L", "1L"}) {
            clickText(specs.findViewById(R.id.main_specification_container), "自定义");
            Activity custom = next(specs);
            type(custom, R.id.custom_spec_name, size);
            click(custom, R.id.head_right_text_layout);
            returnResult(custom, specs);
        }
        // The existing 4L value is opened for editing and left with the left header button without
        // saving. Both sku rows must remain.
        clickText(specs.findViewById(R.id.main_specification_container), "4L");
        Activity custom = next(specs);
        click(custom, R.id.head_left_text);
        returnResult(custom, specs);
        assertEquals(2, ((ViewGroup) specs.findViewById(R.id.sku_container)).getChildCount());
        assertEquals(3, ((ViewGroup) specs.findViewById(R.id.main_specification_container)).getChildCount());
    }

    @Test
    public void aNewVideoReplacesTheEditedGoodsVideoAndItsThumbnail() throws Exception {
        JsonObject owner = seller("13800000002", "广州顺达");
        insert("category", "id", 1, "pid", 0, "name", "机油");
        insert("area", "id", 1, "pid", 0, "name", "全国", "level", 0);
        JsonObject goods = goods(Db.i(owner, "shop_id"), "机油", "30.00", 1);
        goods.addProperty("packet_num", 1);
        goods.addProperty("packet_unit", "桶");
        goods.addProperty("video_url", "/uploads/v.mp4");
        goods.addProperty("video_thumbnail", "/uploads/v.png");
        goods.getAsJsonArray("gallery").add(Backend.GSON.fromJson("{goods_img:'/uploads/b.png'}", JsonObject.class));
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // The file's bytes are not a real video. The shadow retriever is given its width, height,
        // two-second duration and a frame at 1,000,000 microseconds, so the app can read them from
        // this path.
        Files.write(clip.toPath(), "the clip's bytes".getBytes("UTF-8"));
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Activity manage = start(StoreProductManageActivity.class);
        ListView list = manage.findViewById(R.id.load_more_list_view_container);
        until("the goods", () -> items(list) == 1);
        rowView(list, "机油").findViewById(R.id.modify_text).performClick();
        until("the goods loaded", () -> shadowOf(manage).peekNextStartedActivity() != null);
        Activity edit = next(manage);

        click(edit, R.id.upload_img_container_buttom);
        clickText(dialog(), "上传视频");
        Activity picker = next(edit);
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class);
        // The picker grid must show two cells. Position 1 is the one tapped.
        until("the videos on the phone", () -> cells.getAdapter().getCount() == 2);
        cells.performItemClick(null, 1, 1);
        until("the pick", picker::isFinishing);
        returnResult(picker, edit);
        ViewPager banner = find(edit.findViewById(R.id.banner), ViewPager.class);
        until("the upload", () -> "上传成功".equals(toast()) && banner.getAdapter().getCount() > 1);
        click(edit, R.id.head_right_text_layout);
        until("the edit", edit::isFinishing);
        // The new video must leave the gallery untouched. Only video_url and video_thumbnail
        // change: the video is stored under the server's qiniu path and the thumbnail is a new
        // upload.
        assertEquals("[{\"goods_img\":\"/uploads/b.png\"}]", goods.getAsJsonArray("gallery").toString());
        assertTrue(Db.s(goods, "video_url").startsWith(server.url() + "/qiniu/"));
        assertTrue(Db.s(goods, "video_thumbnail").startsWith("/uploads/") && !"/uploads/v.png".equals(Db.s(goods, "video_thumbnail")));
    }

    @Test
    public void aShopWithoutAMapPointTakesTheFixWhenItsAddressChanges() {
        // seller() gives the shop no longitude or latitude. Changing only the detail address must
        // save the GPS fix set up below onto the shop.
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject shop = server.db.get("shop", Db.i(owner, "shop_id"));
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.18);
        fix.setLongitude(113.27);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity data = open(dashboard(owner), R.id.modify_store_data_container);
        until("the shop", () -> text(data, R.id.store_name).equals("广州顺达"));
        Activity address = openFor(data, R.id.store_address);
        type(address, R.id.detail_address_text, "机场路10号");
        click(address, R.id.modify_store_address_btn);
        returnResult(address, data);
        // The shop row changes only after the address screen's result reaches the store data
        // screen, which saves it. The wait is on that change.
        until("the new address", () -> "机场路10号".equals(Db.s(shop, "address")));
        assertEquals(113.27, Db.d(shop, "longitude"), 1e-6);
        assertEquals(23.18, Db.d(shop, "latitude"), 1e-6);
    }

    @Test
    public void renamesTheShop() {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject shop = server.db.get("shop", Db.i(owner, "shop_id"));
        Activity data = open(dashboard(owner), R.id.modify_store_data_container);
        until("the shop", () -> text(data, R.id.store_name).equals("广州顺达"));
        click(data, R.id.store_name);
        Activity edit = next(data);
        type(edit, R.id.edit_msg, "广州顺达二店");
        click(edit, R.id.edit_submit);
        returnResult(edit, data);
        // The name is typed on the same single-field edit screen the contact uses. The new name
        // must reach the shop row once the result returns.
        until("the new name", () -> "广州顺达二店".equals(Db.s(shop, "shop_name")));
    }

    @Test
    public void editsADealOntoOtherGoods() {
        JsonObject owner = seller("13800000002", "广州顺达");
        JsonObject oil = goods(Db.i(owner, "shop_id"), "机油", "30.00", 1);
        JsonObject pads = goods(Db.i(owner, "shop_id"), "刹车片", "48.00", 1);
        JsonObject deal = insert("union_goods", "goods_id", Db.i(oil, "id"), "shop_id", Db.i(owner, "shop_id"), "goods_name", "机油",
                "goods_pic", "/uploads/g.png", "price", "25.00", "market_price", "30.00", "presell", "5.00", "num", 10,
                "min_sellnum", 1, "status", 1, "expire_time", System.currentTimeMillis() / 1000 + 2 * 86400, "content", "");
        Activity list = start(ShopUnionGoodsListActivity.class);
        ListView shown = list.findViewById(R.id.list_view);
        until("the deals", () -> items(shown) == 1);
        shown.performItemClick(null, 0, 0);
        until("the deal loaded", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = next(list);
        click(edit, R.id.product_list_item_layout);
        Activity choose = next(edit);
        ListView goods = choose.findViewById(R.id.list_view);
        until("the goods", () -> items(goods) == 2);
        // The row holding the pads is found by its text rather than by position, so the test does
        // not depend on the order the goods list uses.
        int row = withText(goods.getAdapter().getView(0, null, goods), "刹车片") != null ? 0 : 1;
        goods.performItemClick(null, row, row);
        until("the choice", choose::isFinishing);
        returnResult(choose, edit);
        click(edit, R.id.head_right_text_layout);
        until("the edit", edit::isFinishing);
        // Moving the deal to other goods must update both the goods id and the stored goods name
        // on the deal row.
        assertEquals(Db.i(pads, "id"), Db.i(deal, "goods_id"));
        assertEquals("刹车片", Db.s(deal, "goods_name"));
    }
}
