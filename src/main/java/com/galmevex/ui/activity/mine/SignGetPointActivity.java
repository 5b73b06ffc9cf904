/*
 * Runs the points screen: the user's score, a daily sign-in button with a streak bar, a calendar
 * of signed days, and a lottery panel that spends points. initData sends four independent requests
 * whose callbacks fill mMyScore, mIntegralRule, the calendar decor and mIntegralLotteryInfos.
 * Because these can return in any order, canStart refuses to begin a draw until the score text and
 * the rule are present. A draw calls the lottery API, spins the panel, stops it on the prize's
 * index after a random 3 to 6 seconds and reloads the score, with isStart blocking overlapping
 * draws. Clicks on the five bound views all go through onViewClick.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.utils.MeasureUtil;
import cn.aigestudio.datepicker.views.DatePicker;

import com.bigkoo.alertview.AlertView;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.user.IntegralLotteryInfo;
import com.galmevex.bean.user.IntegralRule;
import com.galmevex.bean.user.Lottery;
import com.galmevex.bean.user.SignInfo;
import com.galmevex.bean.user.SignResult;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.lotteryview.LuckyMonkeyPanelView;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DensityUtil;

import retrofit.RetrofitError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * The activity implements View.OnClickListener so initUI can hand it to the title bar. onViewClick
 * also passes each of its clicks to super.onClick before running its own switch.
 */
public class SignGetPointActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lucky_panel)
    LuckyMonkeyPanelView mLuckyPanel;
    @Bind(R.id.toolbar)
    CommonTitleBar mTitleBar;
    @Bind(R.id.ll_calendar)
    LinearLayout ll_calendar;
    @Bind(R.id.btn_sign)
    Button mBtnSign;
    @Bind(R.id.jifen_rule)
    LinearLayout jifen_rule;
    @Bind(R.id.jifen_detail)
    TextView jifen_detail;
    @Bind(R.id.my_jifen)
    TextView mMyScore;
    @Bind(R.id.arrow_updown)
    ImageView mArrowUpdown;
    @Bind(R.id.sign_calendar)
    LinearLayout mSignCalendar;//签到日历
    @Bind(R.id.ll_winhistory)
    LinearLayout ll_winhistory;//中奖记录
    @Bind(R.id.left_point_tip)
    TextView left_point_tip;
    @Bind(R.id.center_point_tip)
    TextView center_point_tip;
    @Bind(R.id.right_point_tip)
    TextView right_point_tip;
    @Bind(R.id.left_text)
    TextView left_text;
    @Bind(R.id.center_text)
    TextView center_text;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.lucky_des)
    WebView mWebView;
    @Bind(R.id.indicator_1)
    ImageView mIndicator1;
    @Bind(R.id.indicator_2)
    ImageView mIndicator2;
    @Bind(R.id.indicator_3)
    ImageView mIndicator3;
    @Bind(R.id.progressBar1)
    ProgressBar mProgressBar1;
    @Bind(R.id.progressBar2)
    ProgressBar mProgressBar2;//连续签到进度
    @Bind(R.id.progress_bar_container)
    LinearLayout progress_bar_container;//连续签到进度条容器

    /**
     * Created in initSignView and added to mSignCalendar. initSignData later sets its decor on
     * this object, so initUI must have run before the sign list arrives.
     */
    private DatePicker mSignDate;
    private boolean isStart = false;
    private int currYear;
    private int currMonth;
    private boolean today_is_sign = false;
    /**
     * False means the calendar is treated as hidden, so the first click on the calendar bar shows
     * it.
     */
    private boolean mIsCarlendarisShow = false;
    /**
     * Prize list in server order. Index i is both the cell getLuckyPosition returns and the entry
     * the prize alert reads its integral from.
     */
    private List<IntegralLotteryInfo> mIntegralLotteryInfos;
    /**
     * Null until getSignRule returns. canStart and the jifen_rule click both check for that.
     */
    private IntegralRule mIntegralRule;

    /**
     * Launches the screen with a plain intent and no extras. The screen loads all of its data
     * itself in initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SignGetPointActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_get_points_activity;
    }

    @Override
    protected void initUI() {
        mTitleBar.setLeftTextClickListener(this);
        // The listener's canStart decides whether a tap may begin a draw, and its onStart performs
        // the draw.
        mLuckyPanel.setOnStartListener(mOnStartListener);

        BaseUtils.setViewHeightRadio(this, mLuckyPanel, 1.f, DensityUtil.dip2px(this, 20));
        initSignView();
    }

    private void initSignView() {
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1-based month passed to
        // setDate: May gives 5 instead of 4.
        currMonth = calendar.get(Calendar.MONTH) + 1;
        mSignDate = new DatePicker(this);
        //设置日期

        mSignDate.setDate(currYear, currMonth);
        mSignDate.setMode(DPMode.SINGLE);//单选模式
        // 设置节假日显示
        mSignDate.setHolidayDisplay(false);
        // 设置节日显示
        mSignDate.setFestivalDisplay(false);
        mSignDate.setDeferredDisplay(false);
        mSignCalendar.addView(mSignDate);
    }

    @Override
    protected void initData() {
        // The four requests run independently. Nothing here waits for one to finish before sending
        // the next.
        getUserScore();
        getSignRule();
        getUserSignList();
        getIntegarlLottery();
    }

    private LuckyMonkeyPanelView.OnStartListener mOnStartListener = new LuckyMonkeyPanelView.OnStartListener() {
        @Override
        public void onStart() {
            // Blocks canStart from allowing a second draw from the tap until the result alert has
            // been shown, or until the draw is refused or fails.
            isStart = true;
            // The panel starts spinning only after the server accepts the draw, so the prize is
            // already known before the animation begins.
            ApiClient.getIntegralApi().lottery(getToken(), new ApiCallback<Lottery>() {
                @Override
                public void onApiSuccess(final Lottery data) {
                    mLuckyPanel.startGame();
                    // The stop is requested after 3000 plus nextInt(3000) ms, which is between
                    // 3000 and 5999 ms after startGame.
                    mLuckyPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // unbind sets mLuckyPanel to null, so this check skips the stop if the
                            // views were released during the delay.
                            if (mLuckyPanel != null) {

                                // Maps the returned prize id to its list index. An id missing from
                                // the list gives index 0.
                                int position = getLuckyPosition(data.getAwards_id());
                                mLuckyPanel.tryToStop(position);
                                // The score is reloaded so mMyScore reflects the draw as the
                                // server recorded it.
                                getUserScore();
                                mLuckyPanel.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLuckyPanel != null) {
                                            // If the prize list has not loaded or is shorter than
                                            // position, no alert is shown. isStart is still
                                            // cleared below in that case.
                                            if (mIntegralLotteryInfos != null && position < mIntegralLotteryInfos.size()) {
                                                new AlertView("提示", "恭喜获得" + mIntegralLotteryInfos.get(position).getIntegral() + "积分", "取消", new String[]{"确定"}, null, SignGetPointActivity.this, AlertView.Style.Alert, null)
                                                        .setCancelable(true)
                                                        .show();
                                            }
                                            // After a draw, isStart is cleared here, 2000 ms
                                            // after the stop request.
                                            isStart = false;
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    }, new Random().nextInt(3000) + 3000);

                }

                @Override
                public void onApiError(Result result) {
                    super.onApiError(result);
                    // A refused request clears isStart so a later tap can try again. The panel was
                    // never started on this path or the failure path below.
                    isStart = false;
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    isStart = false;
                }
            });
        }

        @Override
        public boolean canStart() {
            // Returns true only when the score text is present, the rule is loaded, the score
            // covers the lottery cost and no draw is in flight. Example: with a cost of 50, a
            // score of 40 shows the insufficient-points toast and returns false, while a score of
            // 60 with isStart false returns true.
            boolean canStart = false;
            String s = mMyScore.getText().toString();
            if (TextUtils.isEmpty(s)) {
                showToastError("未获取到当前用户积分，你稍后再试！");
                return false;
            }
            // Parses the displayed score back into a number. getUserScore writes this text as the
            // bare integral value.
            Integer integer = Integer.valueOf(s);
            // Without the rule the lottery cost is unknown, so the tap is refused with no toast.
            if (mIntegralRule == null)
                return false;
            if (mIntegralRule.getLottery() > integer) {
                showToastError("积分不足");
            } else if (!isStart) {
                canStart = true;
            }
            return canStart;
        }
    };

    /**
     * Searches mIntegralLotteryInfos in order and returns the first index whose id matches. It
     * returns 0 when the list is null or nothing matches, so the panel then stops on cell 0.
     */
    private int getLuckyPosition(int id) {
        int position = 0;
        if (mIntegralLotteryInfos != null) {
            for (int i = 0; i < mIntegralLotteryInfos.size(); i++) {
                IntegralLotteryInfo integralLotteryInfo = mIntegralLotteryInfos.get(i);
                if (integralLotteryInfo.getId() == id) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    private void getIntegarlLottery() {
        ApiClient.getIntegralApi().getIntegralLottery(getToken(), new ApiCallback<List<IntegralLotteryInfo>>() {
            @Override
            public void onApiSuccess(List<IntegralLotteryInfo> data) {
                // The list is stored before the images are set, so later draws map prize ids to
                // these same indices.
                mIntegralLotteryInfos = data;
                List<String> imgUrl = new ArrayList<>();
                // Image URLs are added in list order, which keeps image i aligned with
                // mIntegralLotteryInfos.get(i).
                for (int i = 0; i < data.size(); i++) {
                    imgUrl.add(data.get(i).getLottery_pic());
                }
                mLuckyPanel.setImageData(imgUrl);
                mLuckyPanel.setImageResouse(R.drawable.lucky_draw);
            }
        });
    }

    /**
     * 获取个人签到列表
     */
    private void getUserSignList() {
        ApiClient.getIntegralApi().signList(ApiClient.toMap(new String[][]{{"token", getToken()}}), new ApiCallback<List<String>>() {
            @Override
            public void onApiSuccess(List<String> datas) {
                // A null list leaves the calendar without decoration.
                if (datas != null) {
                    //样式显示时间数据
                    initSignData(datas);
                }
            }
        });
    }

    /**
     * Normalises each date string in place, then installs a decor that circles the matching days.
     * Each entry needs at least three parts separated by '-', otherwise split[2] throws. Only the
     * day part loses one leading zero: a day of 07 becomes 7, while the year and month parts are
     * rejoined unchanged. The same mutated list is passed to DPCManager and captured by the decor.
     */
    private void initSignData(final List<String> datas) {
        //给日历上的返回数据统一样式
        for (int i = 0; i < datas.size(); i++) {
            String[] split = datas.get(i).split("-");
            //移除字符串中的"0",保持年月日结构一致
            if (split[2].startsWith("0")) {
                split[2] = split[2].substring(1);
                datas.set(i, split[0] + "-" + split[1] + "-" + split[2]);
            }
        }
        //利用日历工厂中的单例模式设置当前日期数据
        DPCManager.getInstance().setDecorBG(datas);
        // The anonymous decor compares each cell's date string against the normalised datas list
        // captured from the enclosing method.
        mSignDate.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String data) {

                // Every cell first gets a filled gray background. The circle is drawn over it only
                // for signed days.
                paint.setColor(ContextCompat.getColor(SignGetPointActivity.this, R.color.bg_gray));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(6);
                canvas.drawRect(rect, paint);
                // Each cell is checked against the whole list. A date that appears twice draws the
                // same circle twice.
                for (String hasSignedInDay : datas) {
                    if (data.equals(hasSignedInDay)) {
                        paint.setColor(ContextCompat.getColor(SignGetPointActivity.this, R.color.colorAccent));
                        paint.setStyle(Paint.Style.STROKE);
                        // The 15 dp radius is converted to pixels so the circle keeps the same
                        // physical size on any density. The 6 px stroke width set above applies to
                        // it.
                        canvas.drawCircle(rect.centerX(), rect.centerY(), MeasureUtil.dp2px(SignGetPointActivity.this, 15), paint);
                    }
                }
                // After drawing, the paint is left at stroke width 1 and fill style.
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.FILL);
            }
        });
    }

    /**
     * 获取签到积分和抽奖积分规则
     */
    private void getSignRule() {
        ApiClient.getIntegralApi().getRule(getToken(), new ApiCallback<IntegralRule>() {
            @Override
            public void onApiSuccess(IntegralRule data) {
                // Stored before anything else, because canStart and the rules click read this
                // field. getLottery_desc supplies the content shown in mWebView.
                mIntegralRule = data;
                showWebViewData(mWebView, mIntegralRule.getLottery_desc());
                //展示各种积分的来源和名目
                showSignRule(data.getSign_setting());
            }
        });
    }

    /**
     * Refreshes the score, the sign button state and the streak display from one SignInfo. It is
     * called from initData, after each draw and after a sign-in.
     */
    private void getUserScore() {
        ApiClient.getIntegralApi().getMyIntegral(getToken(), new ApiCallback<SignInfo>() {
            @Override
            public void onApiSuccess(SignInfo data) {

                // The score is written as bare digits because canStart parses this text back with
                // Integer.valueOf.
                mMyScore.setText(data.getIntegral() + "");
                mBtnSign.setText(data.getToday_sign() == 0 ? "签到领积分" : "今日已签到");

                // The button is clickable only while today_sign is 0, so the refresh after a
                // successful sign-in disables it.
                mBtnSign.setClickable(data.getToday_sign() == 0);
                int continuity_day = data.getContinuity_day();
                // All three indicators are hidden on every refresh, and only mIndicator1 is shown
                // again below.
                mIndicator1.setVisibility(View.GONE);
                mIndicator2.setVisibility(View.GONE);
                mIndicator3.setVisibility(View.GONE);
                // mProgressBar1 gets the raw streak, while mProgressBar2 counts only the days past
                // 15. Example: a 20-day streak gives 20 and 5, 30 days gives 30 and 15, and 10
                // days leaves mProgressBar2 unchanged.
                mProgressBar1.setProgress(continuity_day);
                if (continuity_day >= 15) {
                    if (continuity_day == 30) {
                        mProgressBar2.setProgress(15);
                    } else {
                        mProgressBar2.setProgress(continuity_day - 15);
                    }
                }

                // getMeasuredWidth returns 0 before the first layout pass. In that case the
                // indicator keeps its previous margin.
                int measuredWidth = progress_bar_container.getMeasuredWidth();
                if (measuredWidth > 0) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIndicator1.getLayoutParams();
                    // The width is divided by 30 first, in integer arithmetic: 310 px gives 10 px
                    // per day, so a 7-day streak sets a 70 px margin.
                    lp.leftMargin = measuredWidth / 30 * data.getContinuity_day() ;
                    mIndicator1.setLayoutParams(lp);
                }
                mIndicator1.setVisibility(View.VISIBLE);

                // For any streak of one day or more, this overrides both button texts set above,
                // so the button shows the streak count instead. With a zero streak the earlier
                // text stays.
                if (data.getContinuity_day() >= 1 || data.getContinuity_day() == 15 || data.getContinuity_day() == 30) {
                    mBtnSign.setText(String.format("已连续签到%s天", data.getContinuity_day()));
                }

            }
        });
    }

    /**
     * Fills the three reward labels from the first three settings, in list order. Fewer than three
     * settings leaves all six labels untouched, and any extra entries are ignored. Example: a
     * setting of 5 days and 10 points shows +10 and 当月连续5天.
     */
    private void showSignRule(List<IntegralRule.SignSetting> list) {
        if (list.size() >= 3) {
            left_point_tip.setText("+" + list.get(0).getIntegral());
            center_point_tip.setText("+" + list.get(1).getIntegral());
            right_point_tip.setText("+" + list.get(2).getIntegral());
            left_text.setText("当月连续" + list.get(0).getDays() + "天");
            center_text.setText("当月连续" + list.get(1).getDays() + "天");
            right_text.setText("当月连续" + list.get(2).getDays() + "天");
        }
    }

    @OnClick({R.id.ll_calendar, R.id.btn_sign, R.id.jifen_rule, R.id.jifen_detail, R.id.ll_winhistory})
    public void onViewClick(View v) {
        // Each click is passed first to the inherited onClick, the same handler the title bar's
        // left text was given in initUI.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jifen_rule:
                // Ignored until getSignRule has returned.
                if (mIntegralRule != null)
                    WebPageActivity.start(this, mIntegralRule.getInstructions(), "积分规则");
                break;
            case R.id.jifen_detail:
                PersonalPointsHistoryActivity.start(this, ScoreType.ALL);
                break;
            case R.id.btn_sign:
                signIn();
                break;
            case R.id.ll_calendar:
                // The flag is read before it is flipped. While it is false, the calendar is shown
                // with the ico_shang arrow, and then the flag becomes true.
                mSignCalendar.setVisibility(mIsCarlendarisShow ? View.GONE : View.VISIBLE);
                mArrowUpdown.setBackgroundResource(mIsCarlendarisShow ? R.drawable.ico_xia : R.drawable.ico_shang);
                mIsCarlendarisShow = !mIsCarlendarisShow;
                break;
            case R.id.ll_winhistory:
                PersonalPointsHistoryActivity.start(this, ScoreType.LUCKY);
                break;
        }

    }

    /**
     * On success it shows progress and calls getUserScore, which updates the score, disables the
     * button and redraws the streak. The calendar's sign list is not reloaded here.
     */
    private void signIn() {
        ApiClient.getIntegralApi().signIn(getToken(), new ApiCallback<SignResult>() {
            @Override
            public void onApiSuccess(SignResult data) {
                showProgress();
                getUserScore();
            }
        });
    }
}
