/*
 * Drives the member-centre screens end to end against the server from AppTestBase. Each test seeds
 * rows into server.db through the small insert helpers at the bottom, then opens a screen, either
 * through the home activity's bottom tab or directly. It taps through that screen as a user would
 * and checks both what is shown and what the server rows now hold. Screens are followed with
 * next() and results are handed back with returnResult(). The row, tap and withDescription helpers
 * find views by their visible Chinese text or content description, so the assertions depend on
 * those strings. The JsonObjects returned by insert are read again after the UI acts to see the
 * server-side changes.
 */
package com.galmevex.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.server.Pay;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.shop.GetShopCouponActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

public class MemberJobsTest extends AppTestBase {

    @Test
    public void messageCentreCountsUnreadAndReadingMarksThem() {
        JsonObject me = me();
        Pay.message(server, id(me), "order", "订单已发货", "您的订单已发货", 1, 0);
        Pay.message(server, id(me), "sys", "欢迎", "欢迎使用", 0, 0);
        Pay.message(server, id(me), "sys", "门店认证通过", "<p>您的门店已通过认证</p>", 0, 1);
        HomeActivity home = mine();
        click(home, R.id.header_msg);
        Activity centre = next(home);
        // Three messages are seeded. The system tip waits for the newest system message, and the
        // unread count of 2 covers both system messages. There is no refund message, so that
        // counter stays invisible.
        until("the latest of each type", () -> "门店认证通过".equals(text(centre, R.id.sys_msg_tip)));
        assertEquals("2", text(centre, R.id.sys_unread_count));
        assertEquals("订单已发货", text(centre, R.id.order_msg_tip));
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.refund_unread_count).getVisibility());

        click(centre, R.id.system_msg_layout);
        Activity list = next(centre);
        until("the system messages", () -> shows(list, "欢迎"));
        // The newest system message is listed as unread until it is opened.
        assertEquals("未读", text(row(list, "门店认证通过"), R.id.msg_status));
        tap(list, "门店认证通过");
        next(list);
        // Ids 3 and 2 are the third and second seeded messages. Opening only the third must mark
        // only it read, which the next line confirms.
        until("the message read", () -> server.db.get("message", 3).get("is_read").getAsBoolean());
        assertFalse(server.db.get("message", 2).get("is_read").getAsBoolean());
    }

    @Test
    public void feedbackWithAPictureIsSentAndItsReplyShows() throws Exception {
        me();
        picture("a.png");
        HomeActivity home = mine();
        click(home, R.id.ll_kefu);
        Activity submit = next(home);
        click(submit, R.id.next_step_btn);
        // Saving with no text is refused with a toast before anything is sent.
        assertEquals("请输入您要反馈的问题", toast());
        // Spaces are typed around the text so that the stored content, "无法付款", shows the input is
        // trimmed before sending.
        type(submit, R.id.input_text, "  无法付款  ");
        ((GridView) submit.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // The first grid cell opens the picture picker, where pickPicture chooses the file written
        // by picture().
        pickPicture(submit);
        click(submit, R.id.next_step_btn);
        until("the feedback sent", submit::isFinishing);
        assertEquals("感谢您的反馈", toast());
        JsonObject feedback = server.db.all("feedback").get(0);
        assertEquals("无法付款", Db.s(feedback, "content"));
        // A stored path under /uploads/ shows the picture was uploaded to the server, not kept as
        // a local path.
        assertTrue(Db.s(feedback, "pic").startsWith("/uploads/"));

        // The reply is set on the stored row so that the feedback list, opened from the header's
        // right button, has a reply to show in the detail screen.
        feedback.addProperty("reply", "已为您处理");
        submit.findViewById(R.id.head_right_text_layout).performClick();
        Activity mine = next(submit);
        until("my feedback", () -> shows(mine, "无法付款"));
        tap(mine, "无法付款");
        Activity detail = next(mine);
        assertEquals("已为您处理", text(detail, R.id.feedback_text));
    }

    @Test
    public void addressIsAddedFromTheServersAreasEditedMadeDefaultAndDeleted() {
        me();
        // Seeds a four-level area chain, country to district, with ids 1 to 4, which the area
        // picker walks level by level.
        areas();
        HomeActivity home = mine();
        click(home, R.id.ll_mine_address);
        Activity list = next(home);
        click(list, R.id.create_address_btn);
        Activity create = next(list);
        type(create, R.id.consignee_text, "张三");
        type(create, R.id.consignee_mobile_text, "13900000000");
        type(create, R.id.address_text, "体育西路1号");
        click(create, R.id.address_location_layout);
        Activity areas = next(create);
        // Each level is tapped once the server has returned it. Tapping the district ends the
        // choice and closes the picker.
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            until(name, () -> shows(areas, name));
            tap(areas, name);
        }
        returnResult(areas, create);
        click(create, R.id.head_right_text_layout);
        until("the address added", create::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject first = server.db.all("address").get(0);
        // Area 4 is the district chosen. The first address is stored as default even though
        // is_default was never set on screen.
        assertEquals(4, Db.i(first, "area"));
        assertEquals(1, Db.i(first, "is_default"));

        // Calling onRestart through reflection makes the list reload as it would when the user
        // returns to it.
        ReflectionHelpers.callInstanceMethod(list, "onRestart");
        // The list shows province, city and district names joined in front of the street.
        until("the list", () -> shows(list, "广东省广州市天河区体育西路1号"));
        row(list, "张三").findViewById(R.id.edit_image_layout).performClick();
        Activity edit = next(list);
        assertEquals("编辑收货地址", text(edit, R.id.header_title));
        type(edit, R.id.consignee_text, "李四");
        click(edit, R.id.head_right_text_layout);
        until("the address edited", edit::isFinishing);
        assertEquals("李四", Db.s(first, "consignee"));
        // Editing the consignee keeps the address's default flag.
        assertEquals(1, Db.i(first, "is_default"));

        // A second address is inserted directly with is_default 0, so only the first is default
        // before the switch.
        JsonObject second = address(id(server.db.all("user").get(0)), "王五");
        ReflectionHelpers.callInstanceMethod(list, "onRestart");
        until("both", () -> shows(list, "王五") && shows(list, "李四"));
        row(list, "王五").findViewById(R.id.set_default_address_layout).performClick();
        until("the new default", () -> "默认地址".equals(text(row(list, "王五"), R.id.check_default_address_text)));
        // Making the second address default clears the flag on the first, so exactly one stays
        // default.
        assertEquals(1, Db.i(second, "is_default"));
        assertEquals(0, Db.i(first, "is_default"));
        row(list, "李四").findViewById(R.id.delete_image_layout).performClick();
        // Deletion asks for confirmation in a dialog, which tap reaches through its dialog
        // fallback.
        tap(list, "确定");
        until("the address deleted", () -> !shows(list, "李四"));
        assertEquals(1, server.db.all("address").size());
    }

    @Test
    public void anOrderPicksAnAddressAndOneWithoutAnAreaIsRefused() {
        JsonObject me = me();
        areas();
        address(id(me), "张三");
        // The is_select extra turns the list into a picker: tapping a row finishes the list and
        // returns its AddressInfo under "data".
        Activity list = start(AddressListActivity.class, new Intent(app(), AddressListActivity.class).putExtra("is_select", true));
        until("the list", () -> shows(list, "张三"));
        tap(list, "张三");
        assertTrue(list.isFinishing());
        assertEquals("张三", ((AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("data")).getConsignee());

        Activity create = start(CreateAddressActivity.class);
        type(create, R.id.consignee_text, "李四");
        type(create, R.id.consignee_mobile_text, "13900000000");
        type(create, R.id.address_text, "体育西路1号");
        click(create, R.id.head_right_text_layout);
        // Saving without opening the area picker is refused with a prompt to choose province, city
        // and district. The screen stays open and only the seeded address exists.
        until("the refusal", () -> "选择省/市/区".equals(toast()));
        assertFalse(create.isFinishing());
        assertEquals(1, server.db.all("address").size());
    }

    @Test
    public void signsInOnceADayWithItsStreakBonusAndDrawsTheLottery() {
        JsonObject me = me();
        // With rule(5) and prize(20), a first-day sign-in gives 5 plus the 2 streak bonus, so "+2"
        // is shown beforehand and 7 afterwards. One draw then costs 5 and wins 20, giving 7 - 5 +
        // 20 = 22.
        rule(5);
        prize(20);
        HomeActivity home = mine();
        click(home, R.id.ll_mine_jifen);
        Activity sign = next(home);
        until("the rules", () -> "+2".equals(text(sign, R.id.left_point_tip)) && "0".equals(text(sign, R.id.my_jifen)));
        assertEquals("当月连续1天", text(sign, R.id.left_text));
        assertEquals("签到领积分", text(sign, R.id.btn_sign));
        click(sign, R.id.btn_sign);
        until("the sign-in", () -> "7".equals(text(sign, R.id.my_jifen)));
        assertEquals("已连续签到1天", text(sign, R.id.btn_sign));
        // The sign-in button stops being clickable after use, so the day holds only one sign row.
        assertFalse(sign.findViewById(R.id.btn_sign).isClickable());
        assertEquals(1, server.db.all("sign").size());

        withDescription(sign.getWindow().getDecorView(), "抽奖").performClick();
        until("the draw", () -> "22".equals(text(sign, R.id.my_jifen)));
        assertEquals(22, Db.i(me, "points"));
        // The prize dialog is waited for, since it appears only after the draw's answer arrives.
        until("the prize shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜获得20积分") != null);
    }

    /** Two quick taps on the draw before its answer: one draw, paid once. */
    @Test
    public void aSecondTapBeforeTheDrawsAnswerDrawsNoMore() {
        JsonObject me = me();
        // Starting from 50 points, one draw gives 50 - 5 + 20 = 65. Two paid draws would give 50 -
        // 10 + 40 = 80, so 65 proves the second tap was ignored.
        me.addProperty("points", 50);
        rule(5);
        prize(20);
        Activity sign = start(SignGetPointActivity.class);
        until("the score", () -> "50".equals(text(sign, R.id.my_jifen)));
        View draw = withDescription(sign.getWindow().getDecorView(), "抽奖");
        draw.performClick();
        draw.performClick();
        until("the draw", () -> "65".equals(text(sign, R.id.my_jifen)));
        assertEquals(65, Db.i(me, "points"));
    }

    @Test
    public void streakCountsTheDaysInARowOfThisMonthAndADrawNeedsThePoints() {
        JsonObject me = me();
        rule(50);
        prize(20);
        java.time.LocalDate today = java.time.LocalDate.now();
        // Sign rows 1, 2 and 4 days back leave a gap 3 days back, so the streak before today is at
        // most 2 days.
        for (int back : new int[]{1, 2, 4}) {
            insert("sign", "uid", id(me), "date", today.minusDays(back).toString());
        }
        // Only this month's days count toward the streak. On the 1st none count (0), on the 2nd
        // only yesterday counts (1), and otherwise it is 2. For example, on the 10th the 9th and
        // 8th count, and the 6th lies past the gap.
        int before = Math.min(2, today.getDayOfMonth() - 1);
        Activity sign = start(SignGetPointActivity.class);
        until("the score", () -> "0".equals(text(sign, R.id.my_jifen)));
        assertEquals(before == 0 ? "签到领积分" : "已连续签到" + before + "天", text(sign, R.id.btn_sign));
        click(sign, R.id.btn_sign);
        until("the sign-in", () -> ("已连续签到" + (before + 1) + "天").equals(text(sign, R.id.btn_sign)));
        // The 2-point bonus applies only on a streak's first day. With before 0 the total is 5 + 2
        // = 7; otherwise it is just the 5 sign-in points.
        assertEquals(before == 0 ? 7 : 5, Db.i(me, "points"));
        withDescription(sign.getWindow().getDecorView(), "抽奖").performClick();
        // A draw costs 50 here, more than the 7 or 5 held, so it is refused with a toast and the
        // points stay unchanged.
        assertEquals("积分不足", toast());
        assertEquals(before == 0 ? 7 : 5, Db.i(me, "points"));
    }

    @Test
    public void pointsHistoryGroupsByMonthWithItsTotalsAndFiltersTheLottery() {
        JsonObject me = me();
        // Midnight on the last day of the previous month, in local time, as epoch seconds. This
        // puts the log in last month's group.
        long lastMonth = java.time.LocalDate.now().withDayOfMonth(1).minusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        log(me, 0, 5, "签到", lastMonth);
        log(me, 3, -5, "积分抽奖", Backend.now() - 60);
        log(me, 3, 20, "抽奖获得", Backend.now() - 50);
        log(me, 0, 5, "签到", Backend.now());
        Activity history = start(PersonalPointsHistoryActivity.class, new Intent(app(), PersonalPointsHistoryActivity.class).putExtra("type", ScoreType.ALL));
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        until("this month", () -> shows(history, month));
        View group = row(history, month);
        // This month's rows are -5, +20 and +5, so the gains total 25 and the spending totals 5.
        // Last month's +5 is counted only in its own group.
        assertEquals("25", text(group, R.id.month_total_points));
        assertEquals("5", text(group, R.id.month_use_points));
        assertEquals("+20", text(row(group, "抽奖获得"), R.id.points_text));
        assertTrue(shows(history, "-5"));
        assertTrue(shows(history, new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(lastMonth * 1000))));

        // The LUCKY type lists only lottery rows, so the sign-in rows are filtered out.
        Activity lucky = start(PersonalPointsHistoryActivity.class, new Intent(app(), PersonalPointsHistoryActivity.class).putExtra("type", ScoreType.LUCKY));
        until("the lottery rows", () -> shows(lucky, "抽奖获得"));
        assertFalse(shows(lucky, "签到"));
    }

    @Test
    public void couponIsClaimedShownAsMineAndDeleted() {
        JsonObject me = me();
        shop();
        // Each coupon has 5 in stock, a limit of 2 per member, started a day ago, and this one
        // expires in a day.
        JsonObject coupon = coupon("满100减10", "100.00", Backend.now() + 86400);
        Activity claim = start(GetShopCouponActivity.class, new Intent(app(), GetShopCouponActivity.class).putExtra("shop_id", 1));
        until("the shop's coupons", () -> shows(claim, "满100减10"));
        tap(claim, "满100减10");
        until("the claim", () -> server.db.all("user_coupon").size() == 1);
        tap(claim, "满100减10");
        until("the second claim", () -> server.db.all("user_coupon").size() == 2);
        tap(claim, "满100减10");
        // A third claim exceeds the limit of 2 and is refused. Stock drops from 5 to 3 for the two
        // accepted claims.
        until("the limit", () -> "您已领过该优惠券".equals(toast()));
        assertEquals(3, Db.i(coupon, "surplus_num"));

        HomeActivity home = mine();
        click(home, R.id.ll_youhuiquan);
        Activity mine = next(home);
        until("my coupons", () -> shows(mine, "满100减10"));
        // Both claims show as one row with a held count of 2.
        assertEquals("已拥有：2", text(row(mine, "满100减10"), R.id.coupon_num_text));
        row(mine, "满100减10").findViewById(R.id.delete).performClick();
        until("the deletion", () -> !shows(mine, "满100减10"));
        assertEquals("删除成功", toast());
        // Deleting the row removes every user_coupon record of the member, not just one claim.
        assertTrue(server.db.where("user_coupon", c -> Db.i(c, "uid") == id(me)).isEmpty());
    }

    @Test
    public void anOrderPicksOnlyAValidCouponItsAmountReaches() {
        JsonObject me = me();
        shop();
        // All three coupons are held. The order price of 150 reaches the 100 minimum but not the
        // 200 one, and the second coupon has already expired.
        for (JsonObject c : new JsonObject[]{coupon("满100减10", "100.00", Backend.now() + 86400),
                coupon("过期券", "50.00", Backend.now() - 10), coupon("满200减30", "200.00", Backend.now() + 86400)}) {
            held(me, c);
        }
        Intent pick = new Intent(app(), MineCouponActivity.class).putExtra("shop_id", 1).putExtra("is_user", true).putExtra("order_price", 150.0);
        Activity coupons = start(MineCouponActivity.class, pick);
        until("the shop's coupons I hold", () -> shows(coupons, "满200减30"));
        // The expired coupon is refused with a toast before its minimum is considered.
        tap(coupons, "过期券");
        assertEquals("优惠券已过期", toast());
        tap(coupons, "满200减30");
        // The 200 minimum is above the order's 150, so that coupon is refused and the screen stays
        // open.
        assertEquals("不满足最低使用金额", toast());
        assertFalse(coupons.isFinishing());
        tap(coupons, "满100减10");
        assertTrue(coupons.isFinishing());
        // The accepted coupon comes back as a CouponInfo parcel under "data", carrying its money
        // of 10.00.
        CouponInfo picked = shadowOf(coupons).getResultIntent().getParcelableExtra("data");
        assertEquals("10.00", picked.getMoney());
    }

    @Test
    public void dashboardShowsTheMemberHisShopUnreadDotAndOrderCounts() {
        JsonObject me = me();
        me.addProperty("nickname", "老王");
        JsonObject shop = shop();
        // Giving the seeded shop to this member makes the dashboard offer shop management.
        shop.addProperty("uid", id(me));
        Pay.message(server, id(me), "order", "订单已付款", "订单已付款", 1, 0);
        // The test expects the two unpaid common orders to count as awaiting payment (2). It
        // expects the status 1 order with pay status 2 to count as awaiting delivery (1). It
        // expects the union order with pay status 1 to count as awaiting its final payment,
        // leaving the prepayment count at 0.
        order(me, 0, "common", 0);
        order(me, 0, "common", 0);
        order(me, 1, "common", 2);
        order(me, 0, "union", 1);
        HomeActivity home = mine();
        until("the member", () -> "老王".equals(text(home, R.id.tv_user_name)) && "2".equals(text(home, R.id.wait_pay_num)));
        assertEquals("店铺管理", text(home, R.id.tv_store_manager));
        assertEquals(View.VISIBLE, home.findViewById(R.id.red_dot).getVisibility());
        assertEquals("1", text(home, R.id.wait_deliver_num));
        assertEquals(View.GONE, home.findViewById(R.id.wait_delivery_num).getVisibility());
        assertEquals("待预付（0）", text(home, R.id.union_wait_pay_text));
        assertEquals("待付尾款（1）", text(home, R.id.union_pre_pay_text));
    }

    @Test
    public void loggedOutDashboardSendsEveryTapToLogin() {
        // me() is not called, so no member is logged in.
        HomeActivity home = mine();
        assertEquals("未登录", text(home, R.id.tv_user_name));
        click(home, R.id.ll_mine_jifen);
        // Tapping the points entry starts LoginActivity instead of the sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileTakesANicknameSexAvatarAndBanner() throws Exception {
        JsonObject me = me();
        picture("a.png");
        HomeActivity home = mine();
        click(home, R.id.iv_user_head);
        Activity info = next(home);
        until("my profile", () -> "用户0001".equals(text(info, R.id.information_my_nickname_text)));
        click(info, R.id.information_my_nickname_layout);
        Activity nickname = next(info);
        // Clearing the field and saving is refused because the nickname is empty.
        click(nickname, R.id.single_data_delete);
        click(nickname, R.id.single_data_save_btn);
        assertEquals("昵称不能为空", toast());
        type(nickname, R.id.single_data_edit_text, "老王");
        click(nickname, R.id.single_data_save_btn);
        until("the nickname saved", nickname::isFinishing);
        // The nickname screen's result is handed back, and the profile shows the new name from
        // that result.
        returnResult(nickname, info);
        assertEquals("老王", text(info, R.id.information_my_nickname_text));
        assertEquals("老王", Db.s(me, "nickname"));
        // The member centre on the home screen updates its name as well.
        until("the member centre told", () -> "老王".equals(text(home, R.id.tv_user_name)));

        click(info, R.id.information_my_gender_layout);
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wv);
        // One wheel row is 44 dp converted to pixels. Dragging from 3 rows down to 1 row moves the
        // wheel up by two rows, after which the test expects 女 and sex 2.
        float step = 44 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 3 * step, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_MOVE, 10, step, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 10, step, 0));
        // Lets the wheel settle on its new row before the choice is confirmed.
        idle();
        tap(info, "确定");
        until("the sex saved", () -> "性别修改成功".equals(toast()));
        assertEquals("女", text(info, R.id.information_my_gender_text));
        assertEquals(2, Db.i(me, "sex"));

        // Avatar and banner follow the same album-pick-and-upload flow. They differ only in the
        // layout tapped and the success toast.
        for (String field : new String[]{"avatar", "banner"}) {
            click(info, field.equals("avatar") ? R.id.information_my_icon_layout : R.id.information_my_banner);
            tap(info, "从相册中选择");
            pickPicture(info);
            String done = field.equals("avatar") ? "头像修改成功！" : "修改成功！";
            until("the " + field + " uploaded", () -> done.equals(toast()));
            assertTrue(Db.s(me, field).startsWith("/uploads/"));
        }
        // After a banner upload the banner line reads as set.
        assertEquals("已设置", text(info, R.id.information_my_banner_tip));
    }

    @Test
    public void collectionsListGoodsShopsAndTopics() {
        JsonObject me = me();
        shop();
        // Status 1 makes the goods row a listed one, for the collection to show.
        JsonObject goods = insert("goods", "shop_id", 1, "goods_name", "刹车片", "price", "88.00", "status", 1);
        JsonObject topic = topic(me);
        collect("goods_collect", "goods_id", me, id(goods));
        collect("shop_collect", "shop_id", me, 1);
        collect("topic_collect", "topic_id", me, id(topic));
        HomeActivity home = mine();
        click(home, R.id.ll_mine_store);
        Activity collections = next(home);
        until("my goods", () -> shows(collections, "刹车片"));
        // The shop and topic tabs switch lists inside the same collections screen.
        click(collections, R.id.collection_store_layout);
        until("my shops", () -> shows(collections, "好车配件"));
        click(collections, R.id.collection_topic_layout);
        until("my topics", () -> shows(collections, "求购轮胎"));
    }

    @Test
    public void myEvaluationsShowWhatIWrote() {
        JsonObject me = me();
        HomeActivity home = mine();
        click(home, R.id.ll_mine_evaluate);
        Activity none = next(home);
        // With no comment rows the screen shows its empty text. The screen is then reopened after
        // a comment is inserted.
        until("no evaluations", () -> shows(none, "暂无评价"));

        insert("comment", "uid", id(me), "goods_id", 1, "goods_name", "刹车片", "goods_score", 2, "comment", "很好用",
                "user_nickname", "老王", "add_time", Backend.now());
        click(home, R.id.ll_mine_evaluate);
        Activity mine = next(home);
        until("my evaluation", () -> shows(mine, "很好用"));
        assertTrue(shows(mine, "刹车片"));
    }

    /** Sixteen evaluations: the end of the list brings the sixteenth, once. */
    @Test
    public void myEvaluationsBringTheirNextPage() {
        JsonObject me = me();
        // add_time rises with i, so "评价16" is the newest and appears on the first page.
        for (int i = 1; i <= 16; i++) {
            insert("comment", "uid", id(me), "goods_id", 1, "goods_name", "刹车片", "goods_score", 2, "comment", "评价" + i,
                    "user_nickname", "老王", "add_time", Backend.now() + i);
        }
        Activity mine = start(MineEvaluateActivity.class);
        HomeLoadMoreListView list = mine.findViewById(R.id.list_view);
        until("the first page", () -> shows(mine, "评价16"));
        // Scrolls one list height at a time until the last row is visible. The cap of 50 steps
        // ends the loop if the end is never reached.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
        // Reporting the idle scroll state at the end of the list is what asks for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until("the second page", () -> list.getCount() - list.getFooterViewsCount() >= 16);
        // Exactly 16 items besides headers and footers, so the sixteenth arrived once and no page
        // was loaded twice.
        assertEquals(16, list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
    }

    @Test
    public void settingsShowTheAccountAndClearTheCache() {
        me();
        HomeActivity home = mine();
        click(home, R.id.header_setting);
        Activity settings = next(home);
        assertEquals("已是最新版本", text(settings, R.id.has_new_version));
        click(settings, R.id.rl_login_account);
        Activity account = next(settings);
        assertEquals("13800000001", text(account, R.id.info_text));
        click(settings, R.id.rl_clear_cache);
        tap(settings, "清空缓存");
        until("the cache cleared", () -> "清除成功".equals(toast()));
    }

    @Test
    public void myTopicsAreListedAndDeleted() {
        JsonObject me = me();
        topic(me);
        HomeActivity home = mine();
        click(home, R.id.ll_mine_topic);
        Activity topics = next(home);
        until("my topic", () -> shows(topics, "求购轮胎"));
        row(topics, "求购轮胎").findViewById(R.id.delete_button).performClick();
        until("the deletion", () -> server.db.all("topic").isEmpty() && !shows(topics, "求购轮胎"));
        assertEquals("删除成功", toast());
    }

    // ---- helpers

    private static JsonObject me() {
        // Every logged-in test uses this phone number, which the settings account screen shows.
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        return me;
    }

    /** The app from its start, on the member centre tab. */
    private static HomeActivity mine() {
        // Tab index 4 is the fifth bottom tab, the member centre.
        HomeActivity home = start(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabAt(4).select();
        // Lets the tab's content load before tests read it.
        idle();
        return home;
    }

    private static void picture(String name) throws Exception {
        // Writes an 8×8 PNG into external storage and grants image-read permission, so the album
        // picker has a picture to list.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void order(JsonObject user, int status, String type, int payStatus) {
        // Orders use shop_id 2, which is not the shop seeded by shop().
        insert("order", "uid", id(user), "shop_id", 2, "status", status, "type", type, "pay_status", payStatus);
    }

    private static JsonObject topic(JsonObject author) {
        return insert("topic", "uid", id(author), "title", "求购轮胎", "content", "四条", "status", 1, "add_time", Backend.now());
    }

    private static void collect(String table, String field, JsonObject user, int id) {
        insert(table, "uid", id(user), field, id);
    }

    private static void areas() {
        // Each pid points at its parent's id, and level runs 0 to 3 from country to district.
        insert("area", "id", 1, "pid", 0, "name", "中国", "level", 0);
        insert("area", "id", 2, "pid", 1, "name", "广东省", "level", 1);
        insert("area", "id", 3, "pid", 2, "name", "广州市", "level", 2);
        insert("area", "id", 4, "pid", 3, "name", "天河区", "level", 3);
    }

    private static JsonObject address(int uid, String consignee) {
        // Province, city and district ids match the chain seeded by areas(). is_default starts at
        // 0.
        return insert("address", "uid", uid, "consignee", consignee, "mobile", "13900000000", "province", 2, "city", 3,
                "area", 4, "address", "体育东路2号", "is_default", 0);
    }

    /** Points rule: a day's sign-in gives 5, the first day of a streak 2 more; a draw costs `lottery`. */
    private static void rule(int lottery) {
        JsonObject rule = insert("integral_rule", "lottery", lottery, "lottery_desc", "<p>每次抽奖消耗积分</p>",
                "instructions", "<p>积分规则</p>", "integral_rate", "100", "sign_integral", 5);
        // sign_setting maps streak lengths to bonus points: 1 day gives 2, 15 days give 20 and 30
        // days give 50.
        rule.add("sign_setting", new JsonArray());
        for (int[] s : new int[][]{{1, 2}, {15, 20}, {30, 50}}) {
            JsonObject setting = new JsonObject();
            setting.addProperty("days", s[0]);
            setting.addProperty("integral", s[1]);
            rule.getAsJsonArray("sign_setting").add(setting);
        }
    }

    private static void prize(int integral) {
        // One lottery prize with no picture. Its integral is what a draw wins.
        insert("integral_lottery", "integral", integral, "lottery_pic", "");
    }

    private static void log(JsonObject user, int type, int integral, String text, long time) {
        // The tests use type 0 for sign-in rows and type 3 for lottery rows.
        insert("integral_log", "uid", id(user), "type", type, "integral", integral, "type_text", text, "add_time", time);
    }

    private static JsonObject shop() {
        // Shop id 1 belongs to a second user, unless a test reassigns uid as the dashboard test
        // does.
        return insert("shop", "id", 1, "uid", id(user("13800000009", "pw1234")), "shop_name", "好车配件", "pic", "", "status", 1);
    }

    private static JsonObject coupon(String name, String minMoney, long expire) {
        // Every coupon is worth 10.00 and starts a day before now. Only the name, minimum and
        // expiry vary.
        return insert("coupon", "shop_id", 1, "shop_name", "好车配件", "name", name, "money", "10.00", "min_money", minMoney,
                "total_num", 5, "surplus_num", 5, "limit_num", 2, "start_time", Backend.now() - 86400, "expire_time", expire);
    }

    private static void held(JsonObject user, JsonObject coupon) {
        // Each call adds one held, unused claim of the coupon for shop 1.
        insert("user_coupon", "uid", id(user), "coupon_id", id(coupon), "shop_id", 1, "is_use", 0);
    }

    /** The list row (or the whole item of a nested list) that shows the text. */
    private static View row(Activity activity, String text) {
        // Searches the whole window of the activity.
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        // Finds the view showing the text, then climbs until its parent is an AdapterView or
        // RecyclerView. The result is the item view. Called with a group view, it finds a row of
        // the nested list inside that group.
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View withDescription(View root, String description) {
        // Returns the parent of the first view whose content description matches, which is the
        // view the tests click.
        return (View) find(root, v -> description.equals(String.valueOf(v.getContentDescription()))).getParent();
    }

    /** Picks the picture on the phone in the picker the screen opened. */
    private static void pickPicture(Activity screen) {
        Activity picker = next(screen);
        // The first GridView in the picker holds the picture cells.
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class);
        // Waits until the adapter lists two cells, then clicks position 1 with id 1.
        until("the pictures on the phone", () -> cells.getAdapter().getCount() == 2);
        cells.performItemClick(null, 1, 1);
        View done = withText(picker, "完成(1/9)");
        // The done button is pressed only when the picker shows it. Otherwise the pick alone must
        // finish the picker.
        if (done != null) done.performClick();
        until("the pick", picker::isFinishing);
        // Hands the picker's result back to the screen that opened it.
        returnResult(picker, screen);
    }

    /** Taps the text on the screen (or the dialog on top) as a finger would: its row, button or list item. */
    private static void tap(Activity activity, String text) {
        // Looks in the activity's window first, then in the latest dialog.
        View v = withText(activity, text);
        if (v == null && ShadowDialog.getLatestDialog() != null) v = withText(dialog(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        // Walks up from the text's view through its ancestors until something can be tapped.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row in an AdapterView with no click listener of its own is clicked as a list item,
            // with its position and id, so the list's item listener fires.
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            // Otherwise the nearest ancestor with a click listener is clicked, like a finger
            // landing on its button.
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        // Runs pending work so that the tap's effects are visible to the next assertion.
        idle();
    }

    /** The last address removed on another phone: the list shows none on return. */
    @Test
    public void addressListEmptiesWhenItsLastAddressIsGone() {
        JsonObject me = me();
        JsonObject address = address(id(me), "张三");
        Activity list = start(AddressListActivity.class);
        until("the list", () -> shows(list, "张三"));
        // The address row is removed on the server only, not through this screen.
        server.db.delete("address", id(address));
        // Reloading must drop the row even though the list then has no address at all.
        ReflectionHelpers.callInstanceMethod(list, "onRestart");
        until("the empty list", () -> !shows(list, "张三"));
    }
}
