/*
 * Covers the catalogue screens against the test server: the home page and its city pick, goods and
 * shop search with paging, sorting and brand filters, goods detail, reviews, cart and buy-now
 * specs, daily new goods, union deals, photo preview and video. The data helpers put rows into
 * server.db. catalog() lays down a city tree, two categories, a brand, a recommended shop and one
 * goods item that later inserts build on. Each test then drives real activities through taps and
 * waits on until for server replies. The screen helpers read list rows without headers or footers,
 * force paging scrolls, open the filter drawer and locate the topmost popup window. Most tests
 * assume a list page of 15 rows, as in 15 and then 17 for 17 matches.
 */
package com.galmevex.ui.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.shop.ShopInfo;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.global.BaseApp;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.PhotoPreviewActivity;
import com.galmevex.ui.activity.VideoPlayer3Activity;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CatalogJobsTest extends AppTestBase {

    @Test
    public void homeShowsServerDataAndTheShopsOfThePickedCity() {
        catalog();
        // A position_id 1 ad is a home banner. The position_id 5 row below is the splash ad, so
        // the splash waits for its listener before its countdown.
        insert("ad", "position_id", 1, "pic", "/a.png", "link_type", "goods", "link", "1", "name", "刹车片");
        insert("index_icon", "icon_qijian", "/q.png", "icon_sign", "/s.png", "icon_new", "/n.png", "icon_union", "/u.png");
        insert("ad", "position_id", 5, "pic", "/l.png", "link_type", "goods", "link", "1", "name", "开屏");
        insert("category", "id", 2, "pid", 0, "name", "发动机配件");
        insert("category", "id", 21, "pid", 2, "name", "机油");
        Activity splash = start(SplashActivity.class);
        until("the launcher ad", () -> splash.findViewById(R.id.iv_advertise_img).hasOnClickListeners());
        until("the countdown", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity guide = next(splash);
        // The guide appears only on a first run, so either screen may follow the splash.
        Activity home = guide instanceof GuideActivity ? skipGuide(guide) : guide;
        // The grid entries and the category tabs come from the server, so both texts must appear
        // before tapping.
        until("the entries", () -> shows(home, "联盟商品") && shows(home, "底盘配件"));
        AdapterView<?> entries = home.findViewById(R.id.home_icon_grid);
        // Grid positions 2 and 3 should open the daily-new and union lists; the view argument is
        // null because only the position is used.
        assertStarts(home, () -> entries.performItemClick(null, 2, 2), NewEveryDayActivity.class);
        assertStarts(home, () -> entries.performItemClick(null, 3, 3), UnionGoodsListActivity.class);
        assertStarts(home, () -> click(home, R.id.home_search), SearchCommonActivity.class);

        click(home, R.id.home_city);
        Activity picker = next(home);
        pick(picker, "广州");
        // The picker returns its choice by result, which returnResult hands back to the home
        // screen.
        returnResult(picker, home);
        // After the city pick, the recommended shop's goods show up under that city.
        until("the recommended shop", () -> shows(home, "前刹车片"));
        assertEquals("广州", text(home, R.id.home_city));

        ((AdapterView<?>) home.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Activity carLife = next(home);
        until("the sub-category's goods", () -> shows(carLife, "刹车片") && shows(carLife, "前刹车片"));
        // the second page, loaded off screen on the city pick, shows its content when its tab is tapped
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        until("the second category's page", () -> shows(home, "机油"));
    }

    @Test
    public void searchesGoodsByHotKeywordThenPagesSortsAndFilters() {
        catalog();
        insert("hot_search", "keyword", "机油", "num", 5);
        insert("brand", "id", "2", "name", "美孚", "initial", "M");
        // Sixteen goods named 机油0 to 机油15 cost 10.00 to 25.00. Together with 美孚机油 at 9.00, 17
        // goods match the keyword, which gives pages of 15 and then 17 rows.
        for (int i = 0; i < 16; i++) goods(100 + i, "机油" + i, (10 + i) + ".00", 11, "1");
        goods(200, "美孚机油", "9.00", 11, "1").addProperty("brand_id", 2);
        SearchCommonActivity landing = start(SearchCommonActivity.class);
        until("the hot keyword", () -> shows(landing, "机油"));
        clickText(landing.getWindow().getDecorView(), "机油");
        StoreSearchActivity search = next(landing);
        HomeLoadMoreListView list = search.findViewById(R.id.mlistview);
        until("the first page", () -> rows(list) == 15);
        loadMore(list);
        until("the second page", () -> rows(list) == 17);

        click(search, R.id.comprehensive_sort_layout);
        clickText(popup(), "价格由高到低");
        // The sort reloads from the first page. 机油15 at 25.00 leads it, and the row count drops
        // back to 15.
        until("the dearest first", () -> "机油15".equals(goodsAt(list, 0)) && rows(list) == 15);
        loadMore(list);
        // With all 17 rows loaded, the 9.00 goods lands at the last index, 16.
        until("the cheapest last", () -> "美孚机油".equals(goodsAt(list, 16)));

        click(search, R.id.sift_container);
        // The filter drawer animates open, so its brand list only becomes tappable after settle.
        settle(search);
        clickText(search.getWindow().getDecorView(), "美孚");
        click(search, R.id.next_step_btn);
        // Brand 2 (美孚) has only the one goods.
        until("the brand's goods", () -> rows(list) == 1 && "美孚机油".equals(goodsAt(list, 0)));
    }

    @Test
    public void searchesShopsOfThePickedCityPageByPage() {
        catalog();
        insert("area", "id", 4, "pid", 1, "name", "上海市", "level", 2);
        // Shops 2 to 17 are in area 3 with add_time equal to their id. Shop 18 sits in area 4, so
        // the city pick below must drop it.
        for (int i = 2; i <= 17; i++) shop(i, "汽配" + i, 3).addProperty("add_time", i);
        shop(18, "汽配上海", 4);
        SearchCommonActivity landing = start(SearchCommonActivity.class);
        clickText(landing.getWindow().getDecorView(), "商品");
        EditText box = find(landing.getWindow().getDecorView(), EditText.class);
        box.setText("汽配");
        // Sends the keyboard's search action, which is what submits the query; idle then runs the
        // queued work so the next activity is started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        StoreSearchActivity search = next(landing);
        HomeLoadMoreListView list = search.findViewById(R.id.mlistview);
        until("the first page of shops", () -> rows(list) == 15 && shows(search, "汽配上海"));

        click(search, R.id.price_layout);
        Activity picker = next(search);
        pick(picker, "广州");
        returnResult(picker, search);
        // Refiltering resets to the first page, still full at 15 rows but now without the other
        // city's shop.
        until("the city's shops", () -> rows(list) == 15 && !shows(search, "汽配上海"));
        loadMore(list);
        until("the second page", () -> rows(list) == 17);
        // Row 16, the last of 17, is expected to be 汽配17, the shop with the largest add_time.
        assertEquals("汽配17", ((ShopInfo) list.getItemAtPosition(16)).getShop_name());
        assertEquals("广州", text(search, R.id.city_text));
    }

    @Test
    public void goodsDetailShowsTheGoodsReviewsAndCollectsForTheUser() {
        catalog();
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        review(1, 2, 5, "/p.png", "很好用");
        review(1, 0, 2, "", "不合适");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 1));
        // The review count in the header reflects both reviews inserted above.
        until("the goods", () -> "前刹车片".equals(text(detail, R.id.goods_name)) && shows(detail, "商品评价(2)"));
        assertEquals("168.00", text(detail, R.id.goods_price));
        assertEquals("顺达汽配", text(detail, R.id.store_name));
        // The shop's desc_score of 9 and dp_count of 2 set in catalog() must show as 4.5, that is
        // 9 / 2.
        assertEquals("4.5", text(detail, R.id.store_desc_mark));
        click(detail, R.id.right_container);
        // The tab counts follow goods_score: the review with score 2 and a picture counts under
        // both the good and the with-pictures tabs.
        until("the review tab", () -> shows(detail, "好评(1)") && shows(detail, "有图(1)") && shows(detail, "不合适"));

        click(detail, R.id.collection_btn);
        until("the collect", () -> "收藏成功".equals(toast()));
        // The collect row ties goods 1 to the logged-in user's id; tapping again must delete it.
        assertNotNull(server.db.first("goods_collect", c -> Db.i(c, "goods_id") == 1 && Db.i(c, "uid") == Db.i(user, "id")));
        click(detail, R.id.collection_btn);
        until("the uncollect", () -> "已取消收藏".equals(toast()));
        assertTrue(server.db.all("goods_collect").isEmpty());

        click(detail, R.id.share_btn);
        clickText(popup(), "复制链接");
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied share link ends with the sharing user's id.
        assertTrue(clip.getText().toString().endsWith("/share/" + Db.i(user, "id")));

        click(detail, R.id.enter_store_btn);
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
    }

    @Test
    public void picksSpecsIntoTheCartAndBuysNow() {
        catalog();
        // Two specs: 101 front at 168.00 and 102 rear at 148.00. is_spec 1 makes the cart and buy
        // buttons open the spec popup.
        server.db.get("goods", 1).add("spec_info", array("[{id:101,goods_id:1,price:'168.00',spec1_value:'前轮'},"
                + "{id:102,goods_id:1,price:'148.00',spec1_value:'后轮'}]"));
        server.db.get("goods", 1).addProperty("is_spec", 1);
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 1));
        until("the goods", () -> "前刹车片".equals(text(detail, R.id.goods_name)));

        click(detail, R.id.add_cart_btn);
        View specs = popup();
        AbsListView rows = find(specs, AbsListView.class);
        rows.getChildAt(1).findViewById(R.id.btn_plus).performClick();
        // Two taps on row 1 give spec 102 a count of 2, which the cart row must carry.
        rows.getChildAt(1).findViewById(R.id.btn_plus).performClick();
        idle();
        specs.findViewById(R.id.btn_add_cart_click).performClick();
        until("the cart", () -> "添加成功".equals(toast()));
        JsonObject line = server.db.first("cart", c -> Db.i(c, "uid") == Db.i(user, "id"));
        assertEquals(102, Db.i(line, "specprice_id"));
        assertEquals(2, Db.i(line, "num"));

        click(detail, R.id.buy_now_btn);
        View buy = popup();
        // The buy-now popup keeps the two of spec 102 chosen for the cart; one tap on row 0 adds
        // one of 101, giving "101x1 102x2 ".
        find(buy, AbsListView.class).getChildAt(0).findViewById(R.id.btn_plus).performClick();
        idle();
        buy.findViewById(R.id.btn_add_order_click).performClick();
        idle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        SpecPriceModelList order = confirm.getParcelableExtra("goods");
        assertEquals("101x1 102x2 ", specs(order));
    }

    @Test
    public void pagesAllReviewsAndFiltersThemByTag() {
        catalog();
        review(1, 2, 5, "/p.png", "很好用");
        // 17 reviews in all: 15 with score 2 (one with a picture), one with score 1 and one with
        // score 0. That is two pages of 15 and 17, with one review each under bad, medium and
        // with-pictures.
        for (int i = 0; i < 14; i++) review(1, 2, 5, "", "好评" + i);
        review(1, 1, 4, "", "一般");
        review(1, 0, 2, "", "不合适");
        AllEvaluateActivity all = start(AllEvaluateActivity.class, new Intent(app(), AllEvaluateActivity.class).putExtra("goods_id", 1));
        HomeLoadMoreListView list = all.findViewById(R.id.list_view);
        until("the first page", () -> rows(list) == 15 && shows(all, "差评(1)"));
        loadMore(list);
        until("the second page", () -> rows(list) == 17);
        clickText(all.getWindow().getDecorView(), "差评(1)");
        until("the bad review", () -> rows(list) == 1 && shows(all, "不合适"));
        clickText(all.getWindow().getDecorView(), "有图(1)");
        until("the review with pictures", () -> rows(list) == 1 && shows(all, "很好用"));
        clickText(all.getWindow().getDecorView(), "中评(1)");
        until("the medium review", () -> rows(list) == 1 && shows(all, "一般"));
    }

    @Test
    public void showsDailyNewGoodsBySevenDaysAndTheBannersPage() {
        catalog();
        // Created two days ago, this goods belongs on the page with daysAgo 2, the third day tab,
        // and on no other page.
        goods(2, "三天前的滤清器", "28.00", 11, "1").addProperty("create_time", Backend.now() - 2 * 86400);
        // A position_id 4 ad is this screen's banner; with link_type "other" its link is HTML
        // handed to the web page.
        insert("ad", "position_id", 4, "pic", "/n.png", "link_type", "other", "link", "<p>新品上架</p>", "name", "新品公告");
        NewEveryDayActivity news = start(NewEveryDayActivity.class);
        TabLayout tabs = news.findViewById(R.id.tab_layout);
        // One tab per day for the last seven days, today first, labelled in MM月dd日 form.
        until("the day tabs", () -> tabs.getTabCount() == 7);
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), tabs.getTabAt(0).getText().toString());
        until("today's goods", () -> dayShows(news, 0, "前刹车片") && dayShows(news, 2, "三天前的滤清器"));
        assertTrue(!dayShows(news, 0, "三天前的滤清器") && !dayShows(news, 1, "前刹车片"));

        until("the banner", () -> news.findViewById(R.id.head_img).hasOnClickListeners());
        click(news, R.id.head_img);
        WebPageActivity page = next(news);
        assertEquals("<p>新品上架</p>", page.getIntent().getStringExtra("data"));
        // The web view is fed the HTML as data, not as a URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("新品上架"));
    }

    @Test
    public void listsUnionGoodsSortedAndByBrand() {
        catalog();
        insert("brand", "id", "2", "name", "美孚", "initial", "M");
        goods(2, "机油", "300.00", 11, "1").addProperty("brand_id", 2);
        union(1, 1, "团购刹车片", "150.00", 10);
        // Deal 1 wraps goods 1 of brand 1 (博世). Deal 2 wraps goods 2 of brand 2, at 260.00 against
        // a 300.00 market price.
        union(2, 2, "团购机油", "260.00", 10).addProperty("market_price", "300.00");
        UnionGoodsListActivity unions = start(UnionGoodsListActivity.class);
        HomeLoadMoreListView list = unions.findViewById(R.id.list_view);
        until("the deals", () -> rows(list) == 2 && "团购刹车片".equals(unionAt(list, 0).getGoods_name()));
        click(unions, R.id.comprehensive_sort_layout);
        clickText(popup(), "价格由高到低");
        until("the dearest first", () -> "团购机油".equals(unionAt(list, 0).getGoods_name()));

        click(unions, R.id.sift_container);
        settle(unions);
        clickText(unions.getWindow().getDecorView(), "博世");
        click(unions, R.id.next_step_btn);
        until("the brand's deal", () -> rows(list) == 1 && "团购刹车片".equals(unionAt(list, 0).getGoods_name()));
        // The 168.00 market price is the union() default that deal 1 keeps, so this text belongs
        // to the deal left after filtering.
        assertTrue(shows(unions, "市场价：￥168.00"));
    }

    @Test
    public void joinsAUnionDealWithADepositAndSeesItsMembers() {
        catalog();
        union(1, 1, "团购刹车片", "150.00", 3);
        JsonObject member = user("13800000002", "secret2");
        member.addProperty("nickname", "老王");
        // A paid union order from another user for 2 items from 广州市 makes that user the deal's one
        // member, with 2 pre-bought.
        insert("order", "uid", Db.i(member, "id"), "type", "union", "status", 0, "pay_status", 1, "city_text", "广州市",
                "order_goods", array("[{goods_id:1,num:2,union_goods_id:1}]"));
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        insert("address", "uid", Db.i(user, "id"), "consignee", "张三", "mobile", "13800000001", "province", 2, "city", 3,
                "address", "机场路1号", "is_default", 1);
        UnionGoodsDetailActivity detail = start(UnionGoodsDetailActivity.class, new Intent(app(), UnionGoodsDetailActivity.class)
                .putExtra("id", 1).putExtra("goods_id", 1));
        until("the deal", () -> "团购刹车片".equals(text(detail, R.id.goods_name)));
        assertEquals("1人已加入联盟", text(detail, R.id.has_user_num));
        assertEquals("已预购2件", text(detail, R.id.num_of_pre_buy));
        // The deal ends six days and an hour from now, which is expected to show as 6天.
        assertEquals("6天", text(detail, R.id.time_text));

        click(detail, R.id.user_list_layout);
        UnionUserListActivity members = next(detail);
        until("the member", () -> shows(members, "预购2件") && shows(members, "来自广州市"));

        click(detail, R.id.buy_container);
        // The deposit prompt must be confirmed before the spec popup opens.
        clickText(dialog(), "确认");
        popup().findViewById(R.id.btn_add_order_click).performClick();
        idle();
        OrderConfirmActivity confirm = next(detail);
        // The address text starts with its area names, so only part of it is matched.
        until("the address", () -> showsPart(confirm, "机场路1号"));
        click(confirm, R.id.create_order_btn);
        until("the order", () -> server.db.first("order", o -> Db.i(o, "uid") == Db.i(user, "id")) != null);
        JsonObject order = server.db.first("order", o -> Db.i(o, "uid") == Db.i(user, "id"));
        assertEquals("union", Db.s(order, "type"));
        assertEquals("150.00", Db.s(order, "pay_money"));
        JsonObject pay = server.db.first("pay", p -> Db.s(p, "pay_sn").equals(Db.s(order, "order_sn")));
        // The order keeps the full price of 150.00, while the payment raised for it is the 10.00
        // deposit.
        assertEquals(10.0, Db.d(pay, "amount"), 0.001);
    }

    @Test
    public void previewsPhotosAndDeletesOne() {
        // the seller's goods upload opens it for result 4118
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens on the first of two photos; after one is deleted and the screen is closed, the
        // result must list the single photo left.
        PhotoPreviewActivity.start(host, new ArrayList<>(Arrays.asList("/a.png", "/b.png")), 0, true);
        PhotoPreviewActivity preview = next(host);
        click(preview, R.id.delete_photo);
        clickText(dialog(), "确定");
        click(preview, R.id.back_img);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(1, shadowOf(preview).getResultIntent().getStringArrayListExtra("pics").size());
    }

    @Test
    public void playsTheGoodsVideoFromTheGallery() {
        catalog();
        // The URL points at the test server, so it is passed through unchanged rather than
        // prefixed.
        String video = server.url() + "/uploads/v.mp4";
        server.db.get("goods", 1).addProperty("video_url", video);
        server.db.get("goods", 1).addProperty("video_thumbnail", "/v.png");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 1));
        until("the goods", () -> "前刹车片".equals(text(detail, R.id.goods_name)));
        ViewPager pages = find(detail.findViewById(R.id.convenient_banner), ViewPager.class);
        pages.setCurrentItem(0, false);
        idle();
        // The pager also lays out neighbouring pages, so only the child at left 0, the current
        // page, is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getLeft() == 0) pages.getChildAt(i).performClick();
        VideoPlayer3Activity player = next(detail);
        assertEquals(video, player.getIntent().getStringExtra("video_url"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.CoverView).getVisibility());
        click(player, R.id.back_img);
        assertTrue(player.isFinishing());
    }

    @Test
    public void refusesGoodsOffSaleAndCollectingForGuests() {
        catalog();
        // Status 2 marks goods off sale: the detail screen must close itself with a toast.
        goods(2, "停售的刹车片", "99.00", 11, "1").addProperty("status", 2);
        GoodsDetailActivity gone = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 2));
        until("the refusal", gone::isFinishing);
        assertEquals("该商品已下架", toast());

        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 1));
        until("the goods", () -> "前刹车片".equals(text(detail, R.id.goods_name)));
        // No user is logged in here, so collecting must send the user to login and write no row.
        click(detail, R.id.collection_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.all("goods_collect").isEmpty());
    }

    @Test
    public void anExpiredDealCannotBeJoined() {
        catalog();
        // The deal expired a minute ago, so the buy area must be disabled.
        union(1, 1, "过期团购", "150.00", 3).addProperty("expire_time", Backend.now() - 60);
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        UnionGoodsDetailActivity detail = start(UnionGoodsDetailActivity.class, new Intent(app(), UnionGoodsDetailActivity.class)
                .putExtra("id", 1).putExtra("goods_id", 1));
        until("the deal", () -> "过期团购".equals(text(detail, R.id.goods_name)));
        assertEquals("已过期", text(detail, R.id.pre_buy_num_tip));
        assertTrue(!detail.findViewById(R.id.buy_container).isEnabled());
    }

    // --- data ---

    private static JsonArray array(String json) {
        // The JSON strings in these tests use unquoted keys and single-quoted values, and are read
        // by Backend.GSON as they stand.
        return Backend.GSON.fromJson(json, JsonArray.class);
    }

    /** 广州 (area 3), category 底盘配件 (1) with 刹车片 (11), one recommended shop (1) with goods 1 in 刹车片. */
    private static void catalog() {
        // Areas form a chain by pid: 全国 (level 0) to 广东省 (1) to 广州市 (2). Tests pick 广州 and expect
        // area id 3.
        insert("area", "id", 1, "pid", 0, "name", "全国", "level", 0);
        insert("area", "id", 2, "pid", 1, "name", "广东省", "level", 1);
        insert("area", "id", 3, "pid", 2, "name", "广州市", "level", 2);
        insert("category", "id", 1, "pid", 0, "name", "底盘配件");
        insert("category", "id", 11, "pid", 1, "name", "刹车片");
        insert("brand", "id", "1", "name", "博世", "initial", "B");
        // Shop 1 has city 0, but it is recommended and its city_text names 广州市.
        JsonObject shop = shop(1, "顺达汽配", 0);
        shop.addProperty("is_recommend", 1);
        shop.addProperty("city_text", "广州市");
        shop.addProperty("desc_score", "9");
        shop.addProperty("dp_count", 2);
        // Goods 1 lists city 3 in city_infos, which ties it to 广州.
        goods(1, "前刹车片", "168.00", 11, "3");
    }

    /**
     * Inserts a shop with zero scores and empty category, brand and car lists. The username is
     * "1390000000" followed by the id, so id 17 gives "139000000017". Callers change the returned
     * row with addProperty, and the tests rely on those changes reaching what the server serves.
     */
    private static JsonObject shop(int id, String name, int city) {
        return insert("shop", "id", id, "shop_name", name, "username", "1390000000" + id, "status", 1, "city", city,
                "desc_score", "0", "logistics_score", "0", "service_score", "0", "dp_count", 0, "add_time", 0,
                "category_infos", array("[]"), "brand_infos", array("[]"), "car_infos", array("[]"));
    }

    /**
     * Every goods row belongs to shop 1 and brand 1 (博世) and is created now. Callers override
     * shop_id, brand_id, status or create_time on the returned row. city is a string spliced into
     * city_infos, so "3" yields [{city_id:3}].
     */
    private static JsonObject goods(int id, String name, String price, int cid, String city) {
        return insert("goods", "id", id, "shop_id", 1, "cid", cid, "goods_name", name, "price", price, "unit", "套",
                "status", 1, "brand_id", 1, "brand_name", "博世", "min_sellnum", 1, "increase", 1,
                "create_time", Backend.now(), "gallery", array("[{goods_img:'/g.png'}]"),
                "city_infos", array("[{city_id:" + city + "}]"));
    }

    /**
     * goods_score sets the review's tag (2 good, 1 medium, 0 bad in the tests). An empty pic keeps
     * it out of the with-pictures tab.
     */
    private static JsonObject review(int goods, int score, int desc, String pic, String comment) {
        return insert("comment", "goods_id", goods, "goods_score", score, "desc_score", desc + ".0", "logistics_score", "5.0",
                "service_score", "5.0", "pic", pic, "comment", comment, "user_nickname", "买家", "add_time", Backend.now(),
                "append_list", array("[]"));
    }

    /** A union deal of shop 1 over that goods, with a deposit of 10.00, ending in six days and an hour. */
    private static JsonObject union(int id, int goods, String name, String price, int num) {
        // presell_tip names num, so num 3 reads 满3件开团. add_time equals the id, so later deals have
        // later times.
        return insert("union_goods", "id", id, "goods_id", goods, "shop_id", 1, "goods_name", name, "goods_pic", "/u.png",
                "price", price, "market_price", "168.00", "presell", "10.00", "presell_tip", "满" + num + "件开团",
                "min_sellnum", 1, "num", num, "expire_time", Backend.now() + 6 * 86400 + 3600, "status", 1, "add_time", id);
    }

    // --- screen helpers ---

    private static Activity skipGuide(Activity guide) {
        guide.findViewById(R.id.guide_skip).performClick();
        return next(guide);
    }

    /** Taps the city in the city picker's list. */
    private static void pick(Activity picker, String city) {
        // The first AbsListView in the window is taken as the city list. Adapter items are
        // compared to the name as strings, and every match is tapped.
        AbsListView list = find(picker.getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (city.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
    }

    private static int rows(ListView list) {
        // Counts data rows only. A list with no adapter yet counts as 0, so until can poll before
        // the first reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String goodsAt(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        // Returns null when the row is not loaded yet, so a poll for row 16 fails quietly until
        // the second page arrives.
        return position < list.getCount() ? ((SimpleGoodsInfo) list.getItemAtPosition(position)).getGoods_name() : null;
    }

    private static UnionGoods unionAt(ListView list, int row) {
        // There is no bounds check here, so callers first wait until the row count covers the row.
        return (UnionGoods) list.getItemAtPosition(list.getHeaderViewsCount() + row);
    }

    /** Scrolls to the end of the list and lets it settle there, as a user's fling does. */
    private static void loadMore(HomeLoadMoreListView list) {
        // Scrolls a screen height at a time until the last item is visible, capped at 50 steps.
        // The idle scroll state that follows is what makes the list ask for its next page.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) list.scrollListBy(list.getHeight());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static void assertStarts(Activity from, Runnable tap, Class<? extends Activity> screen) {
        tap.run();
        idle();
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive taps.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the filter drawer slide open, frame by frame. */
    private static void settle(Activity activity) {
        DrawerLayout drawers = activity.findViewById(R.id.main_content_frame_parent);
        View drawer = activity.findViewById(R.id.main_right_drawer_layout);
        until("the drawer", () -> {
            // Each poll advances the drawer's slide animation by one frame; without it the drawer
            // would never report open.
            drawers.computeScroll();
            return drawers.isDrawerOpen(drawer);
        });
    }

    /** The window shown last (a popup). */
    private static View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Relies on the popup or dialog being the last window added.
        return windows.get(windows.size() - 1);
    }

    /** Whether the page of the day `daysAgo` lists that goods. */
    private static boolean dayShows(NewEveryDayActivity news, int daysAgo, String goods) {
        // Day pages are keyed by a yyyy-MM-dd date argument. For daysAgo 2 the date is taken
        // 172800000 ms before now.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            // A page that has not built its view yet counts as not showing the goods.
            if (day.equals(f.getArguments().getString("date"))) return f.getView() != null && withText(f.getView(), goods) != null;
        }
        return false;
    }

    private static String specs(SpecPriceModelList order) {
        StringBuilder out = new StringBuilder();
        // Writes specprice_id x count for each line, each followed by a space, so the result keeps
        // a trailing space.
        for (SpecPriceModel spec : order.getSpecPriceModels()) out.append(spec.getSpecprice_id()).append('x').append(spec.getNum()).append(' ');
        return out.toString();
    }

    /** Whether a visible text view shows that text within a longer one (the address after its area). */
    private static boolean showsPart(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null;
    }

    @Test
    public void aDealTakenOffLeavesItsButtonsSafe() {
        catalog();
        // Status 2 makes the server refuse the deal, so the screen has no deal data. Taps on its
        // service, store and buy buttons must then start nothing.
        union(1, 1, "团购刹车片", "150.00", 3).addProperty("status", 2);
        loggedIn(user("13800000001", "secret1"), "secret1");
        UnionGoodsDetailActivity detail = start(UnionGoodsDetailActivity.class, new Intent(app(), UnionGoodsDetailActivity.class)
                .putExtra("id", 1).putExtra("goods_id", 1));
        until("the refusal", () -> "该联盟商品不存在".equals(toast()));
        click(detail, R.id.customer_service);
        click(detail, R.id.enter_store_btn);
        click(detail, R.id.buy_container);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void countsEachSpecOfALongListOnItsOwn() {
        catalog();
        JsonArray specs = new JsonArray();
        // Twenty specs with ids 101 to 120, enough rows for the popup list to scroll and reuse its
        // row views.
        for (int i = 0; i < 20; i++) specs.add(array("[{id:" + (101 + i) + ",goods_id:1,price:'10.00',spec1_value:'规格" + i + "'}]").get(0));
        server.db.get("goods", 1).add("spec_info", specs);
        server.db.get("goods", 1).addProperty("is_spec", 1);
        JsonObject user = user("13800000001", "secret1");
        loggedIn(user, "secret1");
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class).putExtra("id", 1));
        until("the goods", () -> "前刹车片".equals(text(detail, R.id.goods_name)));
        click(detail, R.id.add_cart_btn);
        View popup = popup();
        ListView rows = find(popup, ListView.class);
        // Row 0 is spec 101, now counted 1.
        rows.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        // the first row scrolls off the top and its view comes back as the new last row
        for (int i = 0; i < 50 && rows.getFirstVisiblePosition() == 0; i++) rows.scrollListBy(rows.getChildAt(0).getHeight());
        idle();
        // The last visible position maps to spec id 101 plus that position.
        int last = rows.getLastVisiblePosition();
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.btn_plus).performClick();
        popup.findViewById(R.id.btn_add_cart_click).performClick();
        until("the cart", () -> "添加成功".equals(toast()));
        assertEquals(1, Db.i(server.db.first("cart", c -> Db.i(c, "specprice_id") == 101), "num"));
        // Each spec must hold a count of 1. A reused row view carrying row 0's count would make
        // the new row's count 2.
        assertEquals(1, Db.i(server.db.first("cart", c -> Db.i(c, "specprice_id") == 101 + last), "num"));
    }

    @Test
    public void pagesTheRecommendedShopsOfAHomeCategory() {
        catalog();
        // Together with shop 1 from catalog(), 31 recommended shops in area 3, each with its own
        // goods there. That gives pages of 15, 30 and 31 rows.
        for (int i = 2; i <= 31; i++) {
            shop(i, "汽配" + i, 3).addProperty("is_recommend", 1);
            goods(100 + i, "刹车片" + i, "99.00", 11, "3").addProperty("shop_id", i);
        }
        // Saving the city ahead of time lets the home screen load 广州's shops without the picker.
        BaseApp.saveCity("广州");
        BaseApp.saveCityId("3");
        HomeActivity home = start(HomeActivity.class);
        HomeLoadMoreListView list = home.findViewById(R.id.mlistview);
        until("the first page", () -> rows(list) == 15);
        loadMore(list);
        until("the second page", () -> rows(list) == 30);
        loadMore(list);
        until("the third page", () -> rows(list) == 31);
    }
}
