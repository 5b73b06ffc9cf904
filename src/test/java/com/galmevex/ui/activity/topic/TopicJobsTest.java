/*
 * Robolectric tests that drive the topic screens (the topic tab, detail, posting, membership
 * purchase, picture viewer, photo gallery and collection) against the base class's test server,
 * whose database they both seed and inspect. Each test first writes rows through the small seeding
 * helpers (category, topic, prices, vip, insert), and only then starts a screen, because the
 * screens fetch their data as they open. Each test then clicks views and waits on the main looper
 * for asynchronous results before asserting on view text, toasts, started intents and the rows in
 * server.db. The helpers payByBalance, fill and detail bundle steps that several tests repeat.
 */
package com.galmevex.ui.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.Looping;
import com.galmevex.R;
import com.galmevex.server.Backend;
import com.galmevex.server.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.mine.MineCollectionActivity;
import com.galmevex.ui.adapter.TopicListAdapter;
import com.galmevex.ui.fragment.mine.CollectionTopicFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every unqualified helper used here (user, loggedIn, start, next, until, insert, text, toast,
 * click, type, server and the rest) is inherited from AppTestBase, because none of them is
 * declared or statically imported in this class.
 */
public class TopicJobsTest extends AppTestBase {

    @Test
    public void topicTabListsCategoriesPagesLikesAndOpens() {
        // The same password is passed to loggedIn, and payByBalance later relies on this value
        // being the correct payment password.
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        // Types 0 and 1 are passed through unchanged. The tab test only checks that both
        // categories appear after 全部, in id order.
        category(1, "技术交流", 0);
        category(2, "配件求购", 1);
        // Sixteen topics is one more than the first page of 15, so scrolling to the end must load
        // a second page holding exactly one row. The topic helper gives each row add_time
        // now-1000+count, so 话题1 gets now-1000 and 话题16 gets now-985.
        for (int i = 1; i <= 16; i++) topic(me, 1, "话题" + i, "");
        HomeActivity home = start(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabAt(1).select();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // There are three tabs: the built-in 全部 plus the two seeded categories.
        until("the category tabs", () -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("配件求购", tabs.getTabAt(2).getText());
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The page at index 0 is the 全部 list, and its fragment's view holds the recycler.
        RecyclerView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        TopicListAdapter adapter = (TopicListAdapter) list.getAdapter();
        // A view holder exists only after layout, so the check waits for both the data and the
        // first laid-out row.
        until("the first page", () -> adapter.getData().size() == 15 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // 话题16 has the largest add_time, so it heads the list.
        assertEquals("话题16", text(row, R.id.tv_title));

        // The like button acts as a toggle. The first click adds a topic_praise row and the second
        // click removes it, and the test checks both toasts and both row counts.
        row.findViewById(R.id.applaud_layout).performClick();
        until("the like", () -> "点赞成功".equals(toast()) && "1".equals(text(row, R.id.applaud_num)));
        assertEquals(1, server.db.all("topic_praise").size());
        row.findViewById(R.id.applaud_layout).performClick();
        until("the unlike", () -> "取消赞成功".equals(toast()));
        assertEquals(0, server.db.all("topic_praise").size());

        // Tapping the row body, rather than the like button, opens the detail screen.
        row.findViewById(R.id.item_root_view).performClick();
        TopicDetailActivity detail = next(home);
        until("the detail", () -> "话题16".equals(text(detail.findViewById(R.id.listView), R.id.header_title)));

        // Scrolling to position 15, the last of the first page, makes the adapter load the next
        // page.
        list.scrollToPosition(15);
        until("the second page", () -> adapter.getData().size() == 16);
        // 话题1 is the oldest topic, so it is the single row on the second page.
        assertEquals("话题1", adapter.getData().get(15).getTitle());
    }

    /** No topic categories, on the first start and on the next (from the cache): the 全部 tab alone. */
    @Test
    public void topicTabWithoutCategoriesStillListsAll() {
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        topic(me, 1, "话题1", "");
        // The screen is started twice, so the second start runs against whatever the first one
        // left behind.
        for (int start = 0; start < 2; start++) {
            HomeActivity home = start(HomeActivity.class);
            ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabAt(1).select();
            TabLayout tabs = home.findViewById(R.id.tab_layout);
            // The wait accepts any tab count, and the following assert then requires exactly one,
            // so a category tab that arrived late would fail the test.
            until("the all tab", () -> tabs.getTabCount() > 0);
            assertEquals(1, tabs.getTabCount());
            assertEquals("全部", tabs.getTabAt(0).getText());
        }
    }

    @Test
    public void detailTakesRepliesAndShowsThePhoneOnlyToPaidMembers() {
        JsonObject author = user("13800000001", "pw1234");
        JsonObject me = user("13800000002", "pw1234");
        loggedIn(me, "pw1234");
        // Category 2 has type 1, the kind whose contact phone is hidden from users who are not
        // members.
        category(2, "配件求购", 1);
        JsonObject t = topic(author, 2, "求购刹车片", "");
        t.addProperty("contacts", "王先生");
        t.addProperty("mobile", "13900000000");
        // The viewer is the logged-in second user, not the author, so the phone stays blank.
        TopicDetailActivity detail = detail(t);
        assertEquals("王先生", text(detail, R.id.tv_contact));
        assertEquals("", text(detail, R.id.tv_contact_phone));
        // Tapping the blank phone sends a non-member to the membership choice screen instead of
        // revealing the number.
        click(detail, R.id.tv_contact_phone);
        assertEquals(MemberChooseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the inline reply bar works before the comment dialog was ever opened
        type(detail, R.id.repply_et, "有货");
        click(detail, R.id.send_msg);
        until("the inline reply", () -> "1条评论".equals(text(detail, R.id.eva_count)));
        // This opens the comment sheet, which is a DialogFragment found by the tag bottom_dialog.
        // Replies sent from it must add to the same count as the inline bar did.
        click(detail, R.id.eva_topic_layout);
        Dialog sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("bottom_dialog")).getDialog();
        ((TextView) sheet.findViewById(R.id.repply_et)).setText("多少钱");
        sheet.findViewById(R.id.send_msg).performClick();
        until("the dialog reply", () -> "2条评论".equals(text(detail, R.id.eva_count)));
        assertEquals("评论成功", toast());

        // The expiry is one day (86400) after Backend.now(), so the membership is still active
        // when the detail screen opens again.
        vip(me, "month", Backend.now() + 86400);
        // A new detail screen reloads the topic, and with an active membership it shows the
        // number.
        assertEquals("13900000000", text(detail(t), R.id.tv_contact_phone));
    }

    @Test
    public void createWithPicturesPostsOnlyThoseKept() throws Exception {
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        category(1, "技术交流", 0);
        // Two 8x8 PNG files are written to external storage so that the image picker has pictures
        // to list.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CreateTopicActivity create = fill(start(CreateTopicActivity.class), "技术交流");
        AdapterView<?> grid = create.findViewById(R.id.upload_photo_layout);
        // Clicking the first cell of the empty upload grid opens the source chooser dialog.
        grid.performItemClick(null, 0, 0);
        clickText(dialog(), "从相册中选择");
        Activity picker = next(create);
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class);
        // The picker shows one more cell than the two files, and the files sit at positions 1 and
        // 2, which are the positions clicked next.
        until("the pictures on the phone", () -> cells.getAdapter().getCount() == 3);
        cells.performItemClick(null, 1, 1);
        cells.performItemClick(null, 2, 2);
        // The label of the confirm button carries the number of pictures picked, here 2.
        clickText(picker.getWindow().getDecorView(), "完成(2/3)");
        until("the picks", picker::isFinishing);
        returnResult(picker, create);
        // After the upload the grid holds 3 cells: the two pictures plus one extra. Deleting one
        // picture leaves 2 cells, so only one path should be posted.
        until("the upload", () -> !ShadowDialog.getLatestDialog().isShowing() && grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.img_delete).performClick();
        until("the upload again", () -> !ShadowDialog.getLatestDialog().isShowing() && grid.getChildCount() == 2);

        // head_right_text_layout is the post button in the title bar.
        click(create, R.id.head_right_text_layout);
        until("the post", create::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject t = server.db.all("topic").get(0);
        // Only the kept picture remains, so splitting pics on commas gives exactly one entry.
        assertEquals(1, Db.s(t, "pics").split(",").length);
    }

    @Test
    public void createWithAVideoSendsItToQiniuAndPostsItsUrls() throws Exception {
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        category(1, "技术交流", 0);
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        byte[] video = "the clip's bytes".getBytes("UTF-8");
        java.nio.file.Files.write(clip.toPath(), video);
        // The shadow retriever has no real decoder, so width, height, duration and a frame at
        // 1,000,000 µs (one second) are registered for the file path. The app reads these to build
        // the video's thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        CreateTopicActivity create = fill(start(CreateTopicActivity.class), "技术交流");
        click(create, R.id.add_video);
        Activity picker = next(create);
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class);
        // The picker shows one video plus one extra cell, and position 1 is the clip.
        until("the videos on the phone", () -> cells.getAdapter().getCount() == 2);
        cells.performItemClick(null, 1, 1);
        until("the pick", picker::isFinishing);
        returnResult(picker, create);
        until("the upload", () -> "上传成功".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());

        click(create, R.id.head_right_text_layout);
        until("the post", create::isFinishing);
        JsonObject t = server.db.all("topic").get(0);
        // The URL must be the test server's /qiniu/ path followed by a 36-character UUID and .mp4,
        // which shows that the video went to the storage service and not to the app's own upload
        // path.
        assertTrue(Db.s(t, "video_url"), Db.s(t, "video_url").matches(server.url() + "/qiniu/[0-9a-f-]{36}\\.mp4"));
        // Fetching the stored URL and comparing the bytes proves that the file content itself was
        // uploaded.
        try (java.io.InputStream in = new java.net.URL(Db.s(t, "video_url")).openStream()) {
            assertEquals("the clip's bytes", new String(in.readAllBytes(), "UTF-8"));
        }
        // The thumbnail, unlike the video, goes through the app's own upload and is stored as a
        // /uploads/ path.
        assertTrue(Db.s(t, "video_thumbnail").startsWith("/uploads/"));
        TopicDetailActivity detail = detail(t);
        ViewGroup grid = detail.findViewById(R.id.gvew_group_show);
        until("the video's cell", () -> grid.getChildCount() == 1);
        // Tapping the video cell starts a screen that carries video_url as an extra, so the player
        // receives the same URL that was stored.
        grid.getChildAt(0).performClick();
        assertEquals(Db.s(t, "video_url"), shadowOf(detail).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void membersOnlyCategoryLeadsToMembershipAndPostsOnceBought() {
        JsonObject me = user("13800000001", "pw1234");
        // A balance of 20 covers the single-post price of 5.00 seeded by prices, and leaves 15
        // afterwards.
        me.addProperty("balance", 20);
        loggedIn(me, "pw1234");
        category(2, "配件求购", 1);
        prices();
        CreateTopicActivity create = fill(start(CreateTopicActivity.class), "配件求购");
        type(create, R.id.topic_name_et, "王先生");
        type(create, R.id.topic_phone_et, "13900000000");
        click(create, R.id.head_right_text_layout);
        // After the post button a confirmation dialog appears, and 继续发布 goes on with the post.
        clickText(dialog(), "继续发布");
        // A refused post starts an activity for result and leaves the topic table empty.
        until("the refusal", () -> shadowOf(create).peekNextStartedActivityForResult() != null);
        assertEquals(0, server.db.all("topic").size());

        MemberChooseActivity choose = next(create);
        until("the prices", () -> "¥ 5.00".equals(text(choose, R.id.tv_member_one_price)));
        click(choose, R.id.img_member_one_buy);
        // Each screen's result is handed back down the chain, pay to choose and then choose to
        // create, which makes the create screen post again.
        MemberPayActivity pay = payByBalance(next(choose));
        returnResult(pay, choose);
        returnResult(choose, create);
        until("the post", create::isFinishing);
        // The balance goes from 20 to 15 after the single-post purchase of 5.00.
        assertEquals(15.0, Db.d(me, "balance"), 0.001);
        assertEquals(1, server.db.all("topic").size());
        // The single-post membership row is marked used once the topic has been posted with it.
        assertEquals(1, Db.i(server.db.all("topic_vip").get(0), "used"));
    }

    @Test
    public void buyingAMonthMovesTheBalanceWhileAlipayStaysUnpaid() {
        JsonObject me = user("13800000001", "pw1234");
        me.addProperty("balance", 100);
        loggedIn(me, "pw1234");
        prices();
        TopicVipActivity vip = start(TopicVipActivity.class);
        // This price string differs from the one on the choose screen in both its currency sign
        // and its spacing, and it must match exactly.
        until("the prices", () -> "￥30.00".equals(text(vip, R.id.vip_price_mouth)));
        click(vip, R.id.bug_vip_mouth);
        MemberPayActivity pay = next(vip);
        click(pay, R.id.cb_pay_alipay);
        click(pay, R.id.tv_pay);
        until("the pay log", () -> server.db.all("pay").size() == 1);
        // The looper runs for the given span with a condition that never holds, so any late
        // callback gets its chance before the screen is checked.
        Looping.idleUntil(() -> false, 500);
        // Choosing Alipay leaves a pay row behind but does not complete the purchase, so the
        // screen stays open.
        assertFalse(pay.isFinishing());

        payByBalance(pay);
        assertEquals(70.0, Db.d(me, "balance"), 0.001);
        // The purchase is recorded in finance as a negative amount, 100 minus 30 gives 70.
        assertEquals("-30.00", Db.s(server.db.all("finance").get(0), "money"));
        returnResult(pay, vip);
        // After a purchase the month option shows its status and disables its buy button.
        until("the membership", () -> vip.findViewById(R.id.vip_mouth_status).getVisibility() == View.VISIBLE);
        assertFalse(vip.findViewById(R.id.bug_vip_mouth).isEnabled());
    }

    @Test
    public void topicPictureOpensTheFullScreenViewer() {
        JsonObject me = user("13800000001", "pw1234");
        category(1, "技术交流", 0);
        // No user is logged in for this test. The topic carries two picture paths, so the grid has
        // two cells.
        TopicDetailActivity detail = detail(topic(me, 1, "看图", "/uploads/a.jpg,/uploads/b.jpg"));
        ViewGroup grid = detail.findViewById(R.id.gvew_group_show);
        until("the pictures", () -> grid.getChildCount() == 2);
        // Opening the second picture puts the pager's counter at 2/2.
        grid.getChildAt(1).performClick();
        ImagePagerActivity pager = next(detail);
        assertEquals("2/2", text(pager, R.id.image_detail_pager_text));
        find(pager.findViewById(R.id.image_detail_pager_viewpager), com.bm.library.PhotoView.class).performClick();
        assertTrue(pager.isFinishing());

        // logged out, a like leads to the login
        detail.findViewById(R.id.listView).findViewById(R.id.applaud_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.db.all("topic_praise").size());
    }

    /** Pays the payment screen's amount from the balance, a wrong password first. */
    private static MemberPayActivity payByBalance(MemberPayActivity pay) {
        // cb_pay_blance selects payment from the balance before tv_pay starts the payment.
        click(pay, R.id.cb_pay_blance);
        click(pay, R.id.tv_pay);
        until("the password dialog", () -> ShadowDialog.getLatestDialog() instanceof com.galmevex.customctrls.dialog.InputPassDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input_pass_text)).setText("wrong");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // A wrong password only raises a toast and leaves the same dialog open, so the retry
        // reuses it.
        assertEquals("您输入的密码不正确", toast());
        ((TextView) dialog.findViewById(R.id.input_pass_text)).setText("pw1234");
        dialog.findViewById(R.id.confirm_btn).performClick();
        until("the payment", pay::isFinishing);
        assertEquals("购买成功", toast());
        // The same activity is returned so that callers can hand its result back with
        // returnResult.
        return pay;
    }

    private static CreateTopicActivity fill(CreateTopicActivity create, String category) {
        ViewGroup chips = create.findViewById(R.id.id_gallery);
        // The category chips load asynchronously, so the loop must wait until they are present
        // before matching them.
        until("the categories", () -> chips.getChildCount() > 0);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.topic_gallery_item);
            // Every chip is compared with the requested name, and only a chip whose text matches
            // is clicked.
            if (category.equals(chip.getText().toString())) chip.performClick();
        }
        type(create, R.id.topic_title_et, "标题");
        type(create, R.id.topic_content_et, "正文");
        // Running the looper lets the category selection and text changes settle before the caller
        // acts on the screen.
        idle();
        return create;
    }

    private static TopicDetailActivity detail(JsonObject topic) {
        TopicDetailActivity detail = start(TopicDetailActivity.class, new Intent(app(), TopicDetailActivity.class)
                .putExtra("topic_id", Db.s(topic, "id")));
        // the title bar has a header_title of its own
        until("the topic", () -> Db.s(topic, "title").equals(text(detail.findViewById(R.id.listView), R.id.header_title)));
        return detail;
    }

    private static void category(int id, String name, int type) {
        insert("topic_category", "id", id, "name", name, "type", type);
    }

    private static void prices() {
        insert("topic_price", "topic_once", "5.00", "topic_month", "30.00", "topic_season", "80.00", "topic_instructions", "说明");
    }

    private static void vip(JsonObject user, String item, long expire) {
        // add_time is set to the current time, and the caller chooses the expiry.
        insert("topic_vip", "uid", id(user), "item", item, "add_time", Backend.now(), "expire_time", expire);
    }

    private static JsonObject topic(JsonObject author, int cid, String title, String pics) {
        // add_time rises by one with each row inserted, so later topics sort as newer. Status 1 is
        // set on every seeded topic.
        return insert("topic", "uid", id(author), "cid", cid, "title", title, "content", title + "的内容", "pics", pics,
                "status", 1, "add_time", Backend.now() - 1000 + server.db.all("topic").size());
    }

    @Test
    public void commentDialogOpenWhenTheScreenTurnsLeavesCommentsWorking() {
        JsonObject author = user("13800000001", "pw1234");
        loggedIn(user("13800000002", "pw1234"), "pw1234");
        category(2, "配件求购", 1);
        JsonObject t = topic(author, 2, "求购刹车片", "");
        // A controller is built directly here instead of using start, so the test can call
        // recreate on it.
        ActivityController<TopicDetailActivity> screen = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(app(), TopicDetailActivity.class).putExtra("topic_id", Db.s(t, "id"))).setup();
        until("the topic", () -> "求购刹车片".equals(text(screen.get().findViewById(R.id.listView), R.id.header_title)));
        click(screen.get(), R.id.eva_topic_layout);
        // the screen turns: the system builds it again, with the fragments it had
        TopicDetailActivity detail = screen.recreate().get();
        until("the topic again", () -> "求购刹车片".equals(text(detail.findViewById(R.id.listView), R.id.header_title)));
        // After recreation no bottom_dialog fragment may remain, so the next click must open a new
        // sheet whose send button works.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("bottom_dialog"));
        click(detail, R.id.eva_topic_layout);
        Dialog sheet = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("bottom_dialog")).getDialog();
        ((TextView) sheet.findViewById(R.id.repply_et)).setText("多少钱");
        sheet.findViewById(R.id.send_msg).performClick();
        until("the reply", () -> "1条评论".equals(text(detail, R.id.eva_count)));
        // A controller built by hand is torn down through its lifecycle when the test ends.
        screen.pause().stop().destroy();
    }

    @Test
    public void galleryDeletesThePhotoShownWhenDeleteWasTapped() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        // The gallery opens on item 0, which is a.png.
        PhotoGalleryActivity gallery = start(PhotoGalleryActivity.class, new Intent(app(), PhotoGalleryActivity.class)
                .putExtra("currentItem", 0).putStringArrayListExtra("pics", pics));
        click(gallery, R.id.delete_photo);
        // the pages go on turning while the question is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The banner has moved on to item 1 while the confirm dialog is open.
        assertEquals(1, find(gallery.findViewById(R.id.convenient_banner), ViewPager.class).getCurrentItem());
        // Confirming must delete a.png, the photo shown when delete was tapped, not b.png, the one
        // now in view.
        dialog().findViewById(R.id.confirm_btn).performClick();
        click(gallery, R.id.back_img);
        // Leaving the gallery through back_img returns the remaining list as its result.
        assertEquals(Arrays.asList("/sdcard/b.png"), shadowOf(gallery).getResultIntent().getStringArrayListExtra("pics"));
    }

    @Test
    public void aTopicUncollectedInItsDetailLeavesTheCollectionOnRefresh() {
        JsonObject me = user("13800000001", "pw1234");
        loggedIn(me, "pw1234");
        category(1, "技术交流", 0);
        JsonObject t = topic(me, 1, "收藏的话题", "");
        // The collection row links the user to the seeded topic.
        insert("topic_collect", "uid", id(me), "topic_id", id(t));
        MineCollectionActivity mine = start(MineCollectionActivity.class);
        click(mine, R.id.collection_topic_layout);
        until("the collected topic", () -> shows(mine, "收藏的话题"));
        clickText(mine.getWindow().getDecorView(), "收藏的话题");
        TopicDetailActivity detail = next(mine);
        until("the topic", () -> "收藏的话题".equals(text(detail.findViewById(R.id.listView), R.id.header_title)));
        // In the detail screen this id is the collect toggle. It is a different view from the
        // collection screen's tab that uses the same id.
        click(detail, R.id.collection_topic_layout);
        until("the uncollect", () -> "取消收藏成功".equals(toast()));

        // The collection fragment is refreshed directly through onRefresh, so the emptied list
        // shows that the refresh fetches the data again.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectionTopicFragment) ((CollectionTopicFragment) f).onRefresh();
        }
        until("the emptied list", () -> !shows(mine, "收藏的话题"));
    }
}
