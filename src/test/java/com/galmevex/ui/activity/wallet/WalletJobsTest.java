/*
 * Exercises the wallet screens end to end under Robolectric. Each test seeds rows into the test
 * server's database (a user with a balance, and finance, bank or area rows as needed). It then
 * opens screens by clicks from the home tab or by a direct Intent, and checks both what the
 * screens show and what the server stored. Checks on data that arrives after a screen opens first
 * wait in until(...). The helpers share three conventions: finance times are Unix seconds counted
 * from the field now, bill lists are read back through bills() as month header to "money note"
 * rows, and row counts leave out the load-more footer.
 */
package com.galmevex.ui.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.enumerate.Type;
import com.galmevex.event.UIEvent;
import com.galmevex.server.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.mine.store.ChooseCityActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WalletJobsTest extends AppTestBase {
    /**
     * One day in seconds, because finance add_time values are seconds (see now).
     */
    private static final long DAY = 86400;
    /**
     * The test's start time in Unix seconds; finance rows are stamped relative to it, and month()
     * turns seconds back into milliseconds for the header format.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Test
    public void walletShowsBalanceEarningsAndTheBillsOfEachMonth() {
        JsonObject me = me(88.5);
        int other = Db.i(user("13800000002", "secret2"), "id");
        int uid = Db.i(me, "id");
        // The rows are chosen so each total can be checked: the earnings of ￥1119.00 are 120 +
        // 999, the two positive type-2 rows of this user with the shop row included, while the 50
        // recharge, both negative rows and the other user's 77 stay out; yesterday's ￥120.00 is
        // the row one day back.
        finance(uid, 2, "120.00", "订单收入", 0, now - DAY);
        finance(uid, 1, "-20.00", "提现", 0, now);
        finance(uid, 0, "50.00", "钱包充值", 0, now - 40 * DAY);
        finance(uid, 2, "-30.00", "订单支付", 0, now - 41 * DAY);
        // This row has is_shop 1, so it counts toward the earnings yet is absent from the expected
        // bill list below.
        finance(uid, 2, "999.00", "店铺订单收入", 1, now - 40 * DAY);
        finance(other, 2, "77.00", "订单收入", 0, now);

        MineWalletActivity wallet = wallet();
        until("the balance", () -> "88.50".equals(text(wallet, R.id.balance_text)));
        until("the earnings", () -> "￥1119.00".equals(text(wallet, R.id.all_profit_text)));
        assertEquals("￥120.00", text(wallet, R.id.yesterday_profit_text));

        click(wallet, R.id.msg_layout);
        WalletBillListActivity bills = next(wallet);
        ListView list = bills.findViewById(R.id.list_view);
        until("the bills", () -> rows(list) > 0);
        // The expected months are built in list order, and computeIfAbsent puts two rows into one
        // month's list when their times share a month, newest first. Map equality ignores key
        // order, so the check covers which months appear and the order of rows inside each month;
        // positive amounts are shown with a leading +.
        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.computeIfAbsent(month(now), k -> new ArrayList<>()).add("-20.00 提现");
        expected.computeIfAbsent(month(now - DAY), k -> new ArrayList<>()).add("+120.00 订单收入");
        expected.computeIfAbsent(month(now - 40 * DAY), k -> new ArrayList<>()).add("+50.00 钱包充值");
        expected.computeIfAbsent(month(now - 41 * DAY), k -> new ArrayList<>()).add("-30.00 订单支付");
        assertEquals(expected, bills(list));
    }

    /** The server pages bills by row: a month cut at the page end is joined with its rest by the list. */
    @Test
    public void aMonthSpreadOverTwoPagesShowsAsOne() {
        int uid = Db.i(me(0), "id");
        // Rounds down to the minute and adds 30 seconds, so all 16 times start - 0 … start - 15
        // fall inside one minute and therefore one month. For example, now = 1000 gives start =
        // 990 and rows from 990 down to 975, all within 960–1019.
        long start = now - now % 60 + 30;
        for (int i = 0; i < 16; i++) finance(uid, 2, "1.00", "订单收入" + i, 0, start - i);
        WalletBillListActivity bills = start(WalletBillListActivity.class,
                new Intent(app(), WalletBillListActivity.class).putExtra("is_shop", Type.NO));
        ListView list = bills.findViewById(R.id.list_view);
        // The first page carries 15 of the 16 rows, so the month is cut at the page end.
        until("the first page", () -> rows(list) == 1);
        assertEquals(15, bills(list).get(month(start)).size());
        // Scrolls to the bottom and waits until the last item, footer included, is visible; the
        // test then reports the idle scroll state to the list by hand so that its load-more check
        // runs.
        list.scrollListBy(100000);
        until("the end of the list", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        ((HomeLoadMoreListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The 16th row must join the same month header rather than open a second one. bills()
        // would merge two equal headers into one key anyway, which is why rows(list) is also
        // checked to be 1.
        until("the second page", () -> bills(list).get(month(start)).size() == 16);
        assertEquals(1, rows(list));
        assertEquals("+1.00 订单收入15", bills(list).get(month(start)).get(15));
    }

    @Test
    public void topUpOpensAPaymentThatTheStandInsLeaveUnpaid() {
        JsonObject me = me(10);
        MineWalletActivity wallet = wallet();
        click(wallet, R.id.top_up_btn);
        WalletTopupActivity topUp = next(wallet);
        // An empty amount is refused before any payment screen opens.
        click(topUp, R.id.next_step_btn);
        assertEquals("请输入充值金额", toast());
        type(topUp, R.id.input_money_text, "25.5");
        click(topUp, R.id.next_step_btn);
        // The payment screen is not started within the click, so the test polls for it.
        until("the payment screen", () -> shadowOf(topUp).peekNextStartedActivity() != null);
        WalletRechargeActivity pay = next(topUp);
        assertEquals("￥25.5", text(pay, R.id.money_text));

        click(pay, R.id.confirm_btn);
        assertEquals("请选择支持方式", toast());
        // Tries each payment method in turn. The toast is reset first so that the wait can only be
        // met by this method's refusal, not by the previous one's.
        for (int method : new int[]{R.id.rl_zhifubao, R.id.rl_weixin}) {
            ShadowToast.reset();
            click(pay, method);
            click(pay, R.id.confirm_btn);
            until("the refusal", () -> "支付失败".equals(toast()));
        }
        // After both refusals, the payment row keeps the typed amount and stays unpaid, the
        // balance keeps its 10, and no finance row is written.
        assertFalse(pay.isFinishing());
        JsonObject payment = server.db.first("pay", p -> "recharge".equals(Db.s(p, "item_type")));
        assertEquals(25.5, Db.d(payment, "amount"), 0);
        assertEquals(0, Db.i(payment, "paid"));
        assertEquals(10, Db.d(me, "balance"), 0);
        assertTrue(server.db.all("finance").isEmpty());
    }

    @Test
    public void picksACardWithdrawsAndListsTheWithdrawal() {
        JsonObject me = me(100);
        card(me, "工商银行北京分行", "6222021234567894");
        card(me, "建设银行上海分行", "6217009876543213");
        MineWalletActivity wallet = wallet();
        until("the balance", () -> "100.00".equals(text(wallet, R.id.balance_text)));
        click(wallet, R.id.withdraw_btn);
        WalletWithDrawActivity withdraw = next(wallet);
        // The withdrawal screen fills in the first seeded card by itself.
        until("the first card", () -> "工商银行北京分行".equals(text(withdraw, R.id.bank_name_text)));

        click(withdraw, R.id.ll_bank);
        BankListActivity cards = next(withdraw);
        ListView list = cards.findViewById(R.id.list_view);
        until("the cards", () -> rows(list) == 2);
        // Position 1 is the second card; returnResult hands the card list's result back to the
        // withdrawal screen.
        list.performItemClick(null, 1, 1);
        returnResult(cards, withdraw);
        assertEquals("建设银行上海分行", text(withdraw, R.id.bank_name_text));
        // The 16-digit number is shown with its first 8 and last 4 digits and four stars between
        // them.
        assertEquals("62170098****3213", text(withdraw, R.id.bank_num_text));

        // 100.01 exceeds the 100 balance by one cent and is refused on the screen.
        type(withdraw, R.id.et_withdraw_fee_text, "100.01");
        click(withdraw, R.id.confirm_btn);
        assertEquals("提现金额大于您的余额", toast());
        type(withdraw, R.id.et_withdraw_fee_text, "40");
        // rl_yinlian picks the bank-card method, which is stored as type "bank" and listed as 银行卡
        // in the record below.
        click(withdraw, R.id.rl_yinlian);
        type(withdraw, R.id.et_withdraw_real_name, "张三");
        type(withdraw, R.id.et_withdraw_bank_name, "建设银行上海分行");
        type(withdraw, R.id.et_withdraw_account, "6217009876543213");
        click(withdraw, R.id.confirm_btn);
        until("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待审核", toast());
        JsonObject apply = server.db.first("withdraw", w -> true);
        assertEquals("6217009876543213", Db.s(apply, "account"));
        assertEquals("建设银行上海分行", Db.s(apply, "bane_name"));
        assertEquals("bank", Db.s(apply, "type"));
        // 100 - 40: the balance drops as soon as the request is filed.
        assertEquals(60, Db.d(me, "balance"), 0);

        click(wallet, R.id.ll_qianbaoshezhi);
        WalletSettingActivity settings = next(wallet);
        click(settings, R.id.rl_withdraw_record);
        WalletWithDrawListActivity records = next(settings);
        ListView rows = records.findViewById(R.id.list_view);
        until("the record", () -> rows(rows) > 0);
        // Builds row 0 from the adapter directly, so its fields can be read without laying out the
        // list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("40.00", text(row, R.id.money_text));
        assertEquals("银行卡", text(row, R.id.time_text));
        assertEquals("申请提现，等待工作人员审核", text(row, R.id.info_text));
    }

    /** The withdrawal screen checks the balance it was handed; the server holds the one that counts. */
    @Test
    public void serverRefusesAWithdrawalOverTheBalanceItHolds() {
        JsonObject me = me(30);
        // The screen is told the balance is 100.00 while the server holds 30, so 50 passes the
        // screen's own check and only the server can refuse it; afterwards the balance is
        // unchanged and no withdraw row exists.
        WalletWithDrawActivity withdraw = start(WalletWithDrawActivity.class,
                new Intent(app(), WalletWithDrawActivity.class).putExtra("balance", "100.00"));
        type(withdraw, R.id.et_withdraw_fee_text, "50");
        // With rl_zhifubao the account field takes an Alipay account, and no bank name is typed.
        click(withdraw, R.id.rl_zhifubao);
        type(withdraw, R.id.et_withdraw_real_name, "张三");
        type(withdraw, R.id.et_withdraw_account, "zhangsan@example.com");
        click(withdraw, R.id.confirm_btn);
        until("the refusal", () -> "提现金额大于您的余额".equals(toast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(30, Db.d(me, "balance"), 0);
        assertTrue(server.db.all("withdraw").isEmpty());
    }

    /** A cart update (which posts a sticky UIEvent) or an earlier card must not close the add-card steps. */
    @Test
    public void addsACardInThreeStepsAfterACartUpdate() throws Exception {
        JsonObject me = me(0);
        // Builds a two-level area tree for the city picker: the province sits under pid 1 and the
        // city under the province's own id.
        area(0, "中国", 0);
        JsonObject province = area(1, "广东省", 1);
        JsonObject city = area(Db.i(province, "id"), "广州市", 2);
        // Posted before any wallet screen exists, so the sticky event is still pending when the
        // add-card screens start; step one must stay open regardless.
        EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
        MineWalletActivity wallet = wallet();
        click(wallet, R.id.ll_qianbaoshezhi);
        WalletSettingActivity settings = next(wallet);
        click(settings, R.id.rl_bank_card);
        BankListActivity cards = next(settings);

        click(cards, R.id.ll_add_banklist);
        WalletAddCardStepOneActivity one = next(cards);
        assertFalse(one.isFinishing());
        type(one, R.id.name_text, "张三");
        // This ID fails its check character. Under the national MOD 11-2 rule its first 17 digits
        // weigh to 167, 167 mod 11 = 2, and 2 maps to X, so only the …002X form below is accepted.
        type(one, R.id.id_num_text, "110105194912310021");
        click(one, R.id.btn_next);
        assertEquals("请输入有效身份证号", toast());
        type(one, R.id.id_num_text, "11010519491231002X");
        click(one, R.id.btn_next);

        WalletAddCardStepTwoActivity two = next(one);
        type(two, R.id.card_num, "6222021234567894");
        type(two, R.id.card_type, "工商银行北京分行");
        click(two, R.id.card_city);
        ChooseCityActivity cityPicker = next(two);
        View picker = cityPicker.getWindow().getDecorView();
        // Polls until the picker shows each level; clicking the province brings up its cities.
        until("the provinces", () -> shows(cityPicker, "广东省"));
        clickText(picker, "广东省");
        until("the cities", () -> shows(cityPicker, "广州市"));
        clickText(picker, "广州市");
        returnResult(cityPicker, two);
        // The city field shows the province and city names joined.
        assertEquals("广东省广州市", text(two, R.id.card_city));
        type(two, R.id.card_phone, "13900000000");
        click(two, R.id.btn_next);

        WalletAddCardStepThreeActivity three = next(two);
        int[] adds = {R.id.id_card_frond_add, R.id.id_card_end_add, R.id.id_card_hold_add, R.id.bank_front_add};
        // Each of the four slots gets its own file, so the stored pictures differ, as the
        // assertion on idcard_pic1 and bankcard_pic checks.
        for (int i = 0; i < adds.length; i++) pickPhoto(three, adds[i], photo("p" + i + ".png"));
        click(three, R.id.btn_next);
        until("the card", three::isFinishing);
        // Finishing step three also closes the two earlier steps.
        assertTrue(one.isFinishing() && two.isFinishing());
        JsonObject card = server.db.first("bank", c -> true);
        assertEquals(Db.i(me, "id"), Db.i(card, "uid"));
        // Province and city are stored as area ids, not names.
        assertEquals("张三 11010519491231002X 6222021234567894 工商银行北京分行 13900000000 "
                        + Db.i(province, "id") + " " + Db.i(city, "id"),
                String.join(" ", Db.s(card, "name"), Db.s(card, "id_no"), Db.s(card, "bank_no"), Db.s(card, "bank_name"),
                        Db.s(card, "mobile"), Db.s(card, "province"), Db.s(card, "city")));
        assertTrue(Db.s(card, "idcard_pic1").startsWith("/uploads/"));
        assertNotEquals(Db.s(card, "idcard_pic1"), Db.s(card, "bankcard_pic"));

        // Calls onRestart as returning to the card list would; the test then expects the list to
        // show the new card.
        ReflectionHelpers.callInstanceMethod(cards, "onRestart");
        ListView list = cards.findViewById(R.id.list_view);
        until("the new card", () -> rows(list) > 0);
        assertEquals("62220212****7894", text(list.getAdapter().getView(0, null, list), R.id.card_num));
        // With a card on file, adding another card still opens a step-one screen that stays open.
        click(cards, R.id.ll_add_banklist);
        assertFalse(next(cards).isFinishing());
    }

    /**
     * Logs in the fixed test user with the given balance; the tests read the balance from this
     * object again after server calls.
     */
    private JsonObject me(double balance) {
        JsonObject me = user("13800000001", "secret1");
        me.addProperty("balance", balance);
        loggedIn(me, "secret1");
        return me;
    }

    /** The app from its start, member tab, "钱包". */
    private static MineWalletActivity wallet() {
        HomeActivity home = start(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabAt(4).select();
        // Lets the tab switch settle before the wallet entry is clicked.
        idle();
        click(home, R.id.ll_mine_wallet);
        return next(home);
    }

    private static void finance(int uid, int type, String money, String note, int isShop, long addTime) {
        insert("finance", "uid", uid, "type", type, "money", money, "note", note, "is_shop", isShop, "add_time", addTime);
    }

    private static void card(JsonObject owner, String bankName, String bankNo) {
        insert("bank", "uid", id(owner), "bank_name", bankName, "bank_no", bankNo, "bankimage", "", "cardtype", "");
    }

    private static JsonObject area(int pid, String name, int level) {
        return insert("area", "pid", pid, "name", name, "level", level);
    }

    /**
     * Gives the header text of the month holding a time in seconds, in the yyyy年MM月 form the bill
     * list is expected to show, using the default time zone.
     */
    private static String month(long seconds) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Each month header with its rows as "money note", as the bill list shows them. */
    private static Map<String, List<String>> bills(ListView list) {
        // Groups come from the outer adapter, and each group view holds a nested ListView of that
        // month's rows. Equal headers share one key, so two groups for the same month read back as
        // one entry.
        Map<String, List<String>> months = new LinkedHashMap<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < rows(list); i++) {
            View group = adapter.getView(i, null, list);
            ListView items = group.findViewById(R.id.list);
            List<String> rows = months.computeIfAbsent(text(group, R.id.month_text), k -> new ArrayList<>());
            for (int j = 0; j < items.getAdapter().getCount(); j++) {
                View item = items.getAdapter().getView(j, null, items);
                rows.add(text(item, R.id.money_text) + " " + text(item, R.id.info_text));
            }
        }
        return months;
    }

    /** The rows of a list without its load-more footer. */
    private static int rows(ListView list) {
        // For example, one month group plus the footer counts 2 and gives 1.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String photo(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a tiny 4x4 PNG; the quality value 100 is ignored for lossless PNG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Chooses "相册" for that slot and answers the picker as it does when the user picks that file. */
    private static void pickPhoto(Activity screen, int addId, String path) {
        click(screen, addId);
        // Picks 相册 in the slot's dialog, then answers the picker started for result with one
        // LocalMedia for path under extra_result_media; idle() lets the screen take the result in.
        clickText(dialog(), "相册");
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(path, null, null));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        idle();
    }
}
