/*
 * Builds a scrolling home screen from local assets and three network feeds. onCreateView binds the
 * views, wires one shared click listener and a touch listener, starts an asset banner, fills a row
 * of asset images, and starts the headline, sell-list and buy-list requests. Each list response is
 * turned into inflated rows appended to ll_gy_list or ll_qg_list. A finger lift at the bottom of
 * the ScrollView raises the page counter of whichever list is visible and loads that page; a
 * failed load lowers the counter again. Login state is read from LhbApp.userInfo on every resume
 * and after a login result, and the public refresh and delete methods find rows by their id tag.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanBuyResultList;
import cotton.lhb.bean.BeanHeadLines;
import cotton.lhb.bean.BeanSellShowList;
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.bean.Title;
import cotton.lhb.bean.UserName;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.LoginActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.MyLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：首页
 */
public class HomePageFragment extends Fragment {
    /**
     * Request codes for startActivityForResult, which onActivityResult switches on: LOGIIN only
     * refreshes the header after login, while MYTRACELOGIN also opens MyTraceActivity once login
     * returns.
     */
    private static final int LOGIIN = 1;
    private static final int MYTRACELOGIN = 2;
    /**
     * Passed to every RxObserver created here.
     */
    private String TAG = "HomePageFragment";
    /**
     * Set from getActivity() in onCreateView and used for every toast, intent, inflate and colour
     * lookup, so it is null until the view has been created.
     */
    private Context mContext;
    private View localLayout;
    /**
     * Page sent to the showsell request. It starts at 1, is raised by a bottom-of-scroll finger
     * lift, lowered on a failed load (never below 1) and reset to 1 by refreshSellShow(); e.g. if
     * loading page 3 fails it drops back to 2, so the next bottom lift asks for page 3 again.
     */
    private int nPageNum = 1;
    /**
     * Buy-list page passed to Common.CreateSearch, kept the same way as nPageNum: raised at the
     * bottom, lowered on error while above 1, reset by refreshBuyShow().
     */
    private int nPageNumBuy = 1;
    /**
     * Holds every SellInfo received, across all pages, in arrival order; the gongying click only
     * checks whether it is empty.
     */
    private List<SellInfo> showSellList = new ArrayList<>();
    /**
     * Holds every BuyInfo appended to ll_qg_list, in arrival order.
     */
    private List<BuyInfo> showBuyList = new ArrayList<>();

    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;//用户头像
    @BindView(R.id.ll_login)
    LinearLayout ll_login;//登录按钮
    @BindView(R.id.tv_mytrace)
    TextView tv_mytrace;//我的足迹
    @BindView(R.id.iv_backtop)
    ImageView iv_backtop;//回到顶部
    @BindView(R.id.iv_login)
    ImageView iv_login;//登录
    @BindView(R.id.scrollview)
    ScrollView scrollView;//滑动区域
    @BindView(R.id.ll_search)
    RelativeLayout ll_search;//搜索框
    @BindView(R.id.banner)
    Banner bannerAd;//广告图

    /**
     * Both are marked selected in loadHeadLine and receive the joined headline strings built
     * there.
     */
    @BindView(R.id.tv_buyinfo)
    TextView tv_buyinfo;//求购信息滚动区
    @BindView(R.id.tv_signinfo)
    TextView tv_signinfo;//入驻信息滚动区

    @BindView(R.id.gongying) //供应
    ImageView gongying;
    @BindView(R.id.qiugou) //求购
    ImageView qiiugou;
    @BindView(R.id.iv_fbqg)
    ImageView iv_fbqg;
    @BindView(R.id.iv_fbgy)
    ImageView iv_fbgy;

    @BindView(R.id.tv_zwsb)
    TextView tv_zwsb;
    @BindView(R.id.tv_fwz)
    TextView tv_fwz;
    @BindView(R.id.tv_dtzm)
    TextView tv_dtzm;
    @BindView(R.id.tv_pg)
    TextView tv_pg;
    @BindView(R.id.iv_zxjy)
    ImageView iv_zxjy;
    @BindView(R.id.iv_slmj)
    ImageView iv_slmj;
    @BindView(R.id.iv_hot)
    ImageView iv_hot;

    @BindView(R.id.tv_miaomu)
    TextView tv_miaomu;
    @BindView(R.id.tv_penjing)
    TextView tv_penjing;
    @BindView(R.id.tv_zaoxinshu)
    TextView tv_zaoxinshu;
    @BindView(R.id.tv_shuishenzhiwu)
    TextView tv_shuishenzhiwu;
    @BindView(R.id.tv_caopicaozhong)
    TextView tv_caopicaozhong;
    @BindView(R.id.tv_caohuacaozhong)
    TextView tv_caohuacaozhong;
    @BindView(R.id.tv_shicai)
    TextView tv_shicai;
    @BindView(R.id.tv_jingshi)
    TextView tv_jingshi;
    @BindView(R.id.tv_dengju)
    TextView tv_dengju;
    @BindView(R.id.tv_fangfumu)
    TextView tv_fangfumu;
    @BindView(R.id.tv_shineihuahui)
    TextView tv_shineihuahui;
    @BindView(R.id.tv_yuanlinggongju)
    TextView tv_yuanlinggongju;
    @BindView(R.id.tv_peitaosheshi)
    TextView tv_peitaosheshi;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    /**
     * Receives the rows inflated by bindHZSWData.
     */
    @BindView(R.id.horizontalScrollViewItemContainer)
    LinearLayout containerVip;

    /**
     * Tab headers: clicking one swaps which of ll_gy_list and ll_qg_list is VISIBLE, and the touch
     * listener reads that visibility to decide which list gets the next page.
     */
    @BindView(R.id.rl_gydt)
    RelativeLayout rl_gydt;
    @BindView(R.id.rl_qgdt)
    RelativeLayout rl_qgdt;
    @BindView(R.id.tv_gydt)
    TextView tv_gydt;
    @BindView(R.id.tv_qgdt)
    TextView tv_qgdt;
    @BindView(R.id.view_qgdt)
    View view_qgdt;
    @BindView(R.id.view_gydt)
    View view_gydt;
    /**
     * Each child is a ConstraintLayout row whose tag is the sell id; refreshSellShow(String) and
     * delSellShow depend on both that class and a String tag.
     */
    @BindView(R.id.ll_gy_list) //供应大厅列表区
    LinearLayout ll_gy_list;
    @BindView(R.id.ll_qg_list)//求购大厅列表区
    LinearLayout ll_qg_list;

    /**
     * Shown when a bottom-of-scroll load starts, and hidden in both the success and the error
     * callbacks of the two list loads.
     */
    @BindView(R.id.pb_loadmore)
    ProgressBar pb_loadmore;

    /**
     * One listener serves every clickable view that initListener registers, choosing the action by
     * view id. Cases that return early skip their break.
     */
    public View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_zxjy://以下均弹出提示页
                case R.id.iv_slmj:
                case R.id.iv_hot:
                case R.id.tv_zwsb:
                case R.id.tv_fwz:
                case R.id.tv_dtzm:
                case R.id.tv_pg:
                    showPopWindow();
                    break;
                // The chosen tab gets white text, the green background and a visible indicator;
                // the other tab gets gray text, no background and an invisible indicator. The
                // matching list becomes VISIBLE and the other GONE, which takes it out of the
                // layout height that the bottom-of-scroll test measures.
                case R.id.rl_gydt:
                    tv_gydt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    tv_gydt.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                    view_gydt.setVisibility(View.VISIBLE);
                    tv_qgdt.setTextColor(ContextCompat.getColor(mContext,R.color.font_gray_low));
                    tv_qgdt.setBackground(null);
                    view_qgdt.setVisibility(View.INVISIBLE);
                    ll_gy_list.setVisibility(View.VISIBLE);
                    ll_qg_list.setVisibility(View.GONE);
                    break;
                case R.id.rl_qgdt:
                    tv_gydt.setTextColor(ContextCompat.getColor(mContext,R.color.font_gray_mid));
                    tv_gydt.setBackground(null);
                    view_gydt.setVisibility(View.INVISIBLE);
                    tv_qgdt.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    tv_qgdt.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
                    view_qgdt.setVisibility(View.VISIBLE);
                    ll_gy_list.setVisibility(View.GONE);
                    ll_qg_list.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_backtop: //回到顶部
                    // After the jump to the top the button is hidden. The touch listener only
                    // shows it again after a finger lift with scrollY above 1000.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    iv_backtop.setVisibility(View.GONE);
                    break;
                case R.id.iv_login://登陆
                    intent = new Intent(mContext,LoginActivity.class);
                    // The result comes back to onActivityResult under LOGIIN, which shows a toast
                    // and refreshes the header.
                    startActivityForResult(intent,LOGIIN);
                    break;
                case R.id.tv_mytrace://我的足迹
                    // Without a logged-in user, the login screen opens under MYTRACELOGIN so that
                    // onActivityResult can open the trace screen afterwards.
                    if (LhbApp.userInfo == null){
                        intent = new Intent(mContext,LoginActivity.class);
                        startActivityForResult(intent,MYTRACELOGIN);
                    }else{
                        intent = new Intent(mContext,MyTraceActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_search: //搜索
                    intent = new Intent(mContext,SearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_more: //更多分类
                    // An empty name matches a category only if one is named "", so normally cid
                    // stays "" and the search runs with no category filter.
                    startSellMall("");
                    break;
                case R.id.gongying: //查看供应
                    // The check reads showSellList, so it passes once any sell page has loaded,
                    // whatever category is involved.
                    if (showSellList.size() <= 0) {
                        Toast.makeText(mContext, "  无货品供应信息！  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent = new Intent(mContext, SearchSellResultActivity.class);
                    startActivity(intent);
                    break;
                case R.id.qiugou: //查看求购
                    intent = new Intent(mContext,SearchBuyResultActivity.class);
                    // The buy result screen gets an empty cid and showBuyer false.
                    intent.putExtra("cid","");
                    intent.putExtra("showBuyer",false);
                    startActivity(intent);
                    break;
                case R.id.iv_fbqg:
                    // Publishing needs a logged-in user; otherwise a toast is shown and the return
                    // leaves the switch.
                    if (LhbApp.userInfo == null){
                        Toast.makeText(mContext, " 请先登录  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent = new Intent(mContext, EditBuyInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_fbgy://发布供应
                    if (LhbApp.userInfo == null){
                        Toast.makeText(mContext, " 请先登录  ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent = new Intent(mContext, EditSellInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_miaomu://下面各分类区
                case R.id.tv_penjing:
                case R.id.tv_zaoxinshu:
                case R.id.tv_shuishenzhiwu:
                case R.id.tv_caopicaozhong:
                case R.id.tv_caohuacaozhong:
                case R.id.tv_shicai:
                case R.id.tv_jingshi:
                case R.id.tv_dengju:
                case R.id.tv_fangfumu:
                case R.id.tv_shineihuahui:
                case R.id.tv_yuanlinggongju:
                case R.id.tv_peitaosheshi:
                    // The tapped label's visible text is used as the category name, and
                    // loadSearchSellResult compares it for exact equality with
                    // GlobalVar.categoryList names. A label that differs from a name, even by
                    // whitespace, searches with cid "".
                    String cateName = ((TextView) v).getText().toString();
                    startSellMall(cateName);
                    break;
            }
        }
    };

    /**
     * Opens HintPopActivity as an ordinary activity; every placeholder entry in the click switch
     * routes here.
     */
    private void showPopWindow(){
        Intent intent = new Intent();
        intent.setClass(mContext, HintPopActivity.class);
        startActivity(intent);
    }

    /**
     * 进行品类搜索，查看是否有供应信息
     */
    private void startSellMall(String cateName) {
        // Navigation only happens later, in the success callback, once the server confirms there
        // are results for the category.
        loadSearchSellResult(cateName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        localLayout = inflater.inflate(R.layout.home_page_layout,container,false);
        mContext = getActivity();
        // Binding must come before initView and initListener, which dereference the bound fields.
        ButterKnife.bind(this, localLayout);
        // These calls run each time the view is created. The three network loads are asynchronous,
        // so their rows appear in whatever order the responses arrive.
        initView();
        initListener();
        initDataBanner(); //广告条
        loadHeadLine(); //头条
        bindHZSWData(); //合作商
        loadShowSellList(); //供应列表
        loadShowBuyList(); //求购列表
        return localLayout;
    }

    /**
     * Shows the login button or hides it, based on LhbApp.userInfo, and picks the avatar: the
     * default icon when there is no user or the photo is empty, otherwise the photo loaded through
     * Common.showImage.
     */
    private void initView() {
        if (LhbApp.userInfo != null) {//已经登录
            ll_login.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(LhbApp.userInfo.getPhoto())) { //显示用户头像
                iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
            } else {
                String imageUrl = LhbApp.userInfo.getPhoto();
                // A photo value that contains "http" anywhere is used as is. Any other value is
                // treated as a server-relative path and prefixed, e.g. "upload/a.jpg" becomes
                // GlobalVar.url + "upload/a.jpg".
                if (imageUrl.indexOf("http") == -1){
                    imageUrl = GlobalVar.url + imageUrl;
                }
                Common.showImage(mContext, imageUrl, GlobalVar.optionsUserLogo, iv_userlogo);
            }
        } else { //未登录
            ll_login.setVisibility(View.VISIBLE);
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so a login or logout made on another screen shows in the
        // header when the user comes back.
        initView();
    }

    private void initListener(){
        rl_gydt.setOnClickListener(buttonClick);
        rl_qgdt.setOnClickListener(buttonClick);
        // A touch listener is used instead of a scroll callback, so paging and the back-to-top
        // button update only when the finger lifts, not while a fling continues.
        scrollView.setOnTouchListener(onTouchListener);
        iv_backtop.setOnClickListener(buttonClick);
        iv_login.setOnClickListener(buttonClick);
        ll_search.setOnClickListener(buttonClick);
        tv_mytrace.setOnClickListener(buttonClick);
        gongying.setOnClickListener(buttonClick);
        qiiugou.setOnClickListener(buttonClick);
        iv_fbqg.setOnClickListener(buttonClick);
        iv_fbgy.setOnClickListener(buttonClick);
        tv_zwsb.setOnClickListener(buttonClick);
        tv_fwz.setOnClickListener(buttonClick);
        tv_dtzm.setOnClickListener(buttonClick);
        tv_pg.setOnClickListener(buttonClick);
        iv_zxjy.setOnClickListener(buttonClick);
        iv_slmj.setOnClickListener(buttonClick);
        iv_hot.setOnClickListener(buttonClick);
        tv_miaomu.setOnClickListener(buttonClick);
        tv_penjing.setOnClickListener(buttonClick);
        tv_zaoxinshu.setOnClickListener(buttonClick);
        tv_shuishenzhiwu.setOnClickListener(buttonClick);
        tv_caopicaozhong.setOnClickListener(buttonClick);
        tv_caohuacaozhong.setOnClickListener(buttonClick);
        tv_shicai.setOnClickListener(buttonClick);
        tv_jingshi.setOnClickListener(buttonClick);
        tv_dengju.setOnClickListener(buttonClick);
        tv_fangfumu.setOnClickListener(buttonClick);
        tv_shineihuahui.setOnClickListener(buttonClick);
        tv_yuanlinggongju.setOnClickListener(buttonClick);
        tv_peitaosheshi.setOnClickListener(buttonClick);
        tv_more.setOnClickListener(buttonClick);
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is handled. Returning false below leaves the event unconsumed, so the
            // ScrollView still scrolls normally.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                View contentView = scrollView.getChildAt(0);
                // Bottom test: the child's measured height is no more than scrollY plus the
                // viewport height. E.g. content 3000, viewport 1200, scrollY 1800 gives 3000 <=
                // 3000, so the next page loads. Every lift while at the bottom starts another
                // request and raises the page again.
                if (contentView != null && contentView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                    // 滑动到了底部，加载下一页
                    pb_loadmore.setVisibility(View.VISIBLE);
                    if (ll_gy_list.getVisibility() == View.VISIBLE) {
                        nPageNum += 1;
                        loadShowSellList();
                    } else {
                        nPageNumBuy += 1;
                        loadShowBuyList();
                    }
                } else if (scrollView.getScrollY() == 0) {
                    iv_backtop.setVisibility(View.GONE);
                } else if (scrollView.getScrollY()>1000){
                    iv_backtop.setVisibility(View.VISIBLE);
                }else if (scrollView.getScrollY()<=1000){
                    iv_backtop.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };


    /**
     * Configures the banner with three bundled asset images loaded through MyLoader: circle
     * indicator centred, default transition, automatic rotation every 3000 ms. start() comes after
     * all the setters so the banner is built with them.
     */
    private void initDataBanner(){
        List<String> url = new ArrayList<>();
        url.add("file:///android_asset/home_banner1.png");
        url.add("file:///android_asset/home_banner2.png");
        url.add("file:///android_asset/home_banner3.png");
        //设置轮播样式
        bannerAd.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        bannerAd.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        bannerAd.setImages(url);
        bannerAd.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        bannerAd.isAutoPlay(true);
        bannerAd.setDelayTime(3000); //轮播间隔时间设置
        bannerAd.setIndicatorGravity(BannerConfig.CENTER); //设置指示器位置（当banner模式中有指示器时）
        bannerAd.start();
    }

    /**
     * 获取公告信息
     */
    private void loadHeadLine() {
        // A TextView with marquee ellipsizing only scrolls while it is selected, so both strip
        // views are selected before their text arrives.
        tv_buyinfo.setSelected(true);
        tv_signinfo.setSelected(true);
        // The path is relative to the service base. For a logged-in user the session is added as
        // the ";JSESSIONID=" path parameter, the servlet URL-rewriting form of session tracking.
        String path = "a/app/platformheadlines";
        if (LhbApp.userInfo != null) {
            path += ";JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        }
        Api.getDefaultService()
                .platformHeadLines(path)
                .map(new RxFunction<BeanHeadLines>())
                .compose(RxSchedulers.<BeanHeadLines>io_main())
                .subscribeWith(new RxObserver<BeanHeadLines>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanHeadLines bean) {
                        if (bean != null) {
                            if (bean.getBuylist() != null) {
                                // Each title is followed by ";  ", so titles A and B give "A;  B;
                                // ". A null list leaves the view's previous text.
                                String str = "";
                                for (int i = 0; i < bean.getBuylist().size(); i++) {
                                    Title title = bean.getBuylist().get(i);
                                    str += title.getTitle().toString() + ";  ";
                                }
                                tv_buyinfo.setText(str);
                            }
                            if (bean.getUserlist() != null) {
                                String str = "";
                                for (int i = 0; i < bean.getUserlist().size(); i++) {
                                    UserName userName = bean.getUserlist().get(i);
                                    // Each user name is wrapped in the same fixed prefix and
                                    // suffix and the pieces are joined into one string for the
                                    // second strip.
                                    str += "祝贺" + userName.getUsername().toString() + "用户入驻平台;  ";
                                }
                                tv_signinfo.setText(str);
                            }
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // String.valueOf turns a null message into "null", so indexOf cannot fail.
                        // A message containing "resolve host" is replaced by a fixed network hint.
                        String msg = String.valueOf(e.getMessage());
                        if (msg.indexOf("resolve host") != -1) {
                            msg = "网络中断，请检查网！";
                        }
                        Toast.makeText(mContext, "  取头条数据失败！原因：  " + msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Adds six image rows to containerVip. The array only sets the count: the URL is picked by
     * index parity (even vip1, odd vip2), which gives the same order as the array. Each call
     * appends six more rows.
     */
    private void bindHZSWData() {
        String[] imgArray = {
                "file:///android_asset/vip1.png", "file:///android_asset/vip2.png",
                "file:///android_asset/vip1.png", "file:///android_asset/vip2.png",
                "file:///android_asset/vip1.png", "file:///android_asset/vip2.png"
        };
        for (int i = 0;i < imgArray.length;i++){
            String url = "file:///android_asset/vip1.png";
            if (i % 2 == 1){
                url = "file:///android_asset/vip2.png";
            }
            // Inflating with a null parent drops the root's layout_* attributes, so addView gives
            // the row the container's default layout params.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.vip_item_layout, null, false);
            ImageView userLogo = itemLayout.findViewById(R.id.vip_img);
            Common.showImage(mContext, url, GlobalVar.options, userLogo);
            containerVip.addView(itemLayout);
            containerVip.invalidate();
        }
    }

    /**
     * Requests page nPageNum and appends each SellInfo both to showSellList and as a row in
     * ll_gy_list. Nothing is cleared here; callers that want a fresh list reset the page and
     * remove the rows first, as refreshSellShow() does.
     */
    private void loadShowSellList(){
        Api.getDefaultService()
                .showSell("a/app/showsell",String.valueOf(nPageNum))
                .map(new RxFunction<BeanSellShowList>())
                .compose(RxSchedulers.<BeanSellShowList>io_main())
                .subscribeWith(new RxObserver<BeanSellShowList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanSellShowList bean) {
                        if (bean != null && bean.getSelllist() != null) {
                            for (int i = 0; i < bean.getSelllist().size(); i++) {
                                showSellList.add(bean.getSelllist().get(i));
                                showSellAddView(bean.getSelllist().get(i));
                            }
                        }
                        // The spinner is hidden even when the response body or its list is null.
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取供应大厅列表失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // Undoes the increment made by the touch listener, so the failed page is
                        // asked for again on the next bottom lift; page 1 is kept as is.
                        if (nPageNum > 1) {
                            nPageNum -= 1;
                        }
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Inflates one sell row, fills it from sellInfo and tags it with the sell id. The row click
     * reads that tag back, as do refreshSellShow(String) and delSellShow.
     */
    private void showSellAddView(final SellInfo sellInfo){
        ConstraintLayout itemLayout = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.gy_item_layout, null, false);
        ImageView photo = itemLayout.findViewById(R.id.iv_gy_item); //头像
        TextView sellName = itemLayout.findViewById(R.id.tv_gy_item_name); //供应品名
        TextView price = itemLayout.findViewById(R.id.tv_gy_item_price); //价格
        TextView area = itemLayout.findViewById(R.id.tv_gy_item_addr); //供应地址
        TextView refesh = itemLayout.findViewById(R.id.tv_gy_item_time); //刷新时间
        TextView look = itemLayout.findViewById(R.id.tv_gy_item_rs); //查看人数
        TextView uintView = itemLayout.findViewById(R.id.tv_gy_item_uint); //规格单位
        if (TextUtils.isEmpty(sellInfo.getThumbnail())) {
            photo.setImageResource(R.mipmap.photo_icon);
        } else {
            // The thumbnail is always prefixed with GlobalVar.url; unlike the avatar, there is no
            // "http" check.
            Common.showImage(mContext, GlobalVar.url + sellInfo.getThumbnail(), GlobalVar.options, photo);
        }
        sellName.setText(sellInfo.getTitle());
        // When Common.priceIsEmpty says the price is empty, a fixed text replaces it and the unit
        // view is hidden. Otherwise the unit comes from Common.getPriceUnit for the item's pid.
        if (Common.priceIsEmpty(sellInfo.getPrice())){
            price.setText("电议");
            uintView.setVisibility(View.GONE);
        } else {
            price.setText(sellInfo.getPrice());
            String uint = Common.getPriceUnit(sellInfo.getPid());
            uintView.setText(uint);
        }
        area.setText(sellInfo.getAddr());
        if (!TextUtils.isEmpty(sellInfo.getRefreshdate())) {
            // Keeps the first ten characters, e.g. a value of the form yyyy-MM-dd HH:mm:ss becomes
            // yyyy-MM-dd. A non-empty value shorter than ten characters makes substring throw
            // StringIndexOutOfBoundsException.
            refesh.setText(sellInfo.getRefreshdate().substring(0,10));
        }else {
            refesh.setText("");
        }
        look.setText(sellInfo.getReadcount() + "人查看");
        itemLayout.setTag(sellInfo.getId());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SellDetailActivity.class);
                // The tag set above is the sell id, and it goes to SellDetailActivity as "sellId".
                intent.putExtra("sellId", v.getTag().toString());
                startActivity(intent);
            }
        });
        ll_gy_list.addView(itemLayout);
    }

    /**
     * Inflates one buy row with two click targets. The offer button requires a login and opens
     * OfferActivity; a tap anywhere else on the row opens ShowBuyInfoActivity. Both pass the buy's
     * id and pid.
     */
    private void showBuyAddView(final BuyInfo myBuy){
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.qg_item_adapter_layout, null, false);
        itemLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_main));
        TextView title = itemLayout.findViewById(R.id.tv_item_title);//求购标题
        TextView buyCount = itemLayout.findViewById(R.id.tv_item_buycounte);//求购数量
        TextView spec = itemLayout.findViewById(R.id.tv_item_spec);//规格要求
        TextView area = itemLayout.findViewById(R.id.tv_item_area);//地区
        TextView createDate = itemLayout.findViewById(R.id.tv_item_createdate);//发布日期
        TextView offerCount = itemLayout.findViewById(R.id.tv_item_offercount);//报价人数
        TextView offer = itemLayout.findViewById(R.id.tv_item_offer);//去报价
        title.setText(myBuy.getTitle());
        // The quantity unit comes from Common.getUnit for the buy's pid and is appended directly
        // after the count.
        String uint = Common.getUnit(myBuy.getPid());
        buyCount.setText("采购数量：" + myBuy.getBuycount() + uint);
        spec.setText(myBuy.getSid());
        area.setText("求购地区：" + myBuy.getArea());
        // Keeps the first ten characters of the creation date; a shorter value makes substring
        // throw.
        createDate.setText(myBuy.getCreateDate().substring(0, 10));
        // An empty offer count shows as zero. Both branches tag the count view with the whole
        // BuyInfo.
        if (TextUtils.isEmpty(myBuy.getOffercount())){
            offerCount.setText("0个报价");
            offerCount.setTag(myBuy);//存储对象
        }else {
            offerCount.setText(myBuy.getOffercount() + "个报价");
            offerCount.setTag(myBuy);//存储对象
        }
        // Because the offer view has its own click listener it consumes its taps, so the row's
        // listener does not also run.
        offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LhbApp.userInfo == null) {
                    Toast.makeText(mContext, "  请先登录！  ", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(mContext, OfferActivity.class);
                intent.putExtra("pid", myBuy.getPid());
                intent.putExtra("buyId", myBuy.getId());
                startActivity(intent);
            }
        });
        itemLayout.setTag(myBuy.getId());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ShowBuyInfoActivity.class);
                intent.putExtra("buyId",myBuy.getId());
                intent.putExtra("pid",myBuy.getPid());
                startActivity(intent);
            }
        });
        ll_qg_list.addView(itemLayout);
    }

    /**
     * 获取求购大厅信息
     */
    private void loadShowBuyList() {
        // Builds the request body with Common.CreateSearch, empty filters and page nPageNumBuy,
        // logs it, and sends it as text/plain to buyresult. Results are appended to showBuyList
        // and ll_qg_list the same way the sell list is.
        String search = Common.CreateSearch(null, "", "", "", nPageNumBuy);
        LogUtil.i(search);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), search);
        Api.getDefaultService()
                .buyResult("a/app/buyresult",requestBody)
                .map(new RxFunction<BeanBuyResultList>())
                .compose(RxSchedulers.<BeanBuyResultList>io_main())
                .subscribeWith(new RxObserver<BeanBuyResultList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanBuyResultList bean) {
                        if (bean != null && bean.getBuyresultlist() != null) {
                            for (int i = 0; i < bean.getBuyresultlist().size(); i++) {
                                showBuyList.add(bean.getBuyresultlist().get(i));
                                showBuyAddView(bean.getBuyresultlist().get(i));
                            }
                        }
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取求购大厅列表失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        // As on the sell side, the page counter rolls back on failure but never
                        // below 1.
                        if (nPageNumBuy > 1) {
                            nPageNumBuy -= 1;
                        }
                        pb_loadmore.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled or failed login leaves the screen unchanged.
        if(resultCode==Activity.RESULT_OK){
            Intent intent;
            switch (requestCode){
                case LOGIIN :
                    Toast.makeText(mContext,"登录成功!",Toast.LENGTH_LONG).show();
                    initView();//刷新用户登录后的界面
                    break;
                case MYTRACELOGIN:
                    // data is read without a null check, so the login screen must return an Intent
                    // with RESULT_OK. A false or missing "success" extra only adds a toast;
                    // MyTraceActivity is opened either way.
                    boolean success = data.getBooleanExtra("success",false);
                    if (!success){
                        Toast.makeText(mContext,"登录失败！",Toast.LENGTH_LONG).show();
                    }
                    intent = new Intent(mContext,MyTraceActivity.class);
                    startActivity(intent);
                    break;
            }
        }

    }

    /**
     * 根据搜索的品类进行供应列表搜索，判断是否有供应信息
     */
    private void loadSearchSellResult(String cateName) {
        // Maps cateName to a cid using the first category whose name matches exactly; the cid
        // stays "" if nothing matches or the list is null. It then requests page 1 of sellresult2
        // for that cid. If the response holds any items, the search result screen opens with the
        // cid; otherwise a toast is shown. A null body or list does nothing.
        String cid = "";
        if (GlobalVar.categoryList != null) {
            for (int i = 0; i < GlobalVar.categoryList.size(); i++) {
                if (GlobalVar.categoryList.get(i).getName().equals(cateName)) {
                    cid = GlobalVar.categoryList.get(i).getId();
                    break;
                }
            }
        }
        String search = Common.CreateSearch(null, "", "", cid, 1);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), search);
        String finalCid = cid; //finalCid才能传到回调函数中
        Api.getDefaultService()
                .sellResult("a/app/sellresult2",requestBody)
                .map(new RxFunction<BeanSellShowList>())
                .compose(RxSchedulers.<BeanSellShowList>io_main())
                .subscribeWith(new RxObserver<BeanSellShowList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanSellShowList bean) {
                        if (bean != null && bean.getSelllist() != null) {
                            boolean sellOrNo = false;
                            // sellOrNo ends true exactly when the returned list is non-empty; for
                            // an empty list the loop body never runs.
                            for (int i = 0; i < bean.getSelllist().size(); i++) {
                                if (bean.getSelllist().size() > 0) {
                                    sellOrNo = true;
                                }
                            }
                            if (sellOrNo){
                                Intent intent = new Intent(mContext, SearchSellResultActivity.class);
                                intent.putExtra("cid", finalCid);
                                startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "  无该品类的货品供应信息！  ", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取搜索供应失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 根据搜索的品类进行求购列表搜索，判断是否有求购信息
     */
    private void loadSearchBuyResult(String cateName) {
        // Same flow as loadSearchSellResult, but against buyresult. Without a break the last
        // matching category wins, and a null body or list counts as no results, so the toast is
        // shown.
        String cid = "";
        if (GlobalVar.categoryList != null) {
            for (int i = 0; i < GlobalVar.categoryList.size(); i++) {
                if (GlobalVar.categoryList.get(i).getName().equals(cateName)){
                    cid = GlobalVar.categoryList.get(i).getId();
                }
            }
        }
        String search = Common.CreateSearch(null, "", "", cid, 1);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), search);
        String finalCid = cid; //finalCid才能传到回调函数中
        Api.getDefaultService()
                .buyResult("a/app/buyresult",requestBody)
                .map(new RxFunction<BeanBuyResultList>())
                .compose(RxSchedulers.<BeanBuyResultList>io_main())
                .subscribeWith(new RxObserver<BeanBuyResultList>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanBuyResultList bean) {
                        boolean buyOrNo = false;
                        if (bean != null && bean.getBuyresultlist() != null) {
                            if (bean.getBuyresultlist().size() > 0) {
                                buyOrNo = true;
                            }
                        }
                        if (buyOrNo) {
                            Intent intent = new Intent(mContext, SearchBuyResultActivity.class);
                            intent.putExtra("cid", finalCid);
                            startActivity(intent);
                        }else {
                            Toast.makeText(mContext,"  无该品类的货品求购信息！  ",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  取搜索求购失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 把该供应放到ll_gy_list第一个child，代表为最新供应
     */
    public void refreshSellShow(String sellId) {
        //更改后的供应列表显示
        for (int i = 0; i < ll_gy_list.getChildCount(); i++) {//获取到LinearLayout里所有的子控件
            // Moves the row tagged sellId to index 0. E.g. rows [a, b, c] with sellId c: c is
            // found at i=2, removed and reinserted first, giving [c, a, b]. The cast expects the
            // String tags set by showSellAddView.
            ConstraintLayout itemView = (ConstraintLayout) ll_gy_list.getChildAt(i);
            String tag = (String) itemView.getTag();
            if (tag.equals(sellId)) {
                ll_gy_list.removeView(itemView);
                ll_gy_list.addView(itemView,0);
            }
        }
    }

    public void delSellShow(String sellId){
        //删除供应后的供应列表刷新
        for (int i = 0; i < ll_gy_list.getChildCount(); i++) {//获取到LinearLayout里所有的子控件
            // Removes the row whose String tag equals sellId; rows with other tags are left in
            // their order.
            ConstraintLayout itemView = (ConstraintLayout) ll_gy_list.getChildAt(i);
            String tag = (String) itemView.getTag();
            if (tag.equals(sellId)) {
                ll_gy_list.removeView(itemView);
            }
        }
    }

    /**
     * 刷新供应大厅列表
     */
    public void refreshSellShow() {
        // Restarts the sell list at page 1: the rows are removed before the reload, so the new
        // response fills an empty ll_gy_list.
        nPageNum = 1;
        ll_gy_list.removeAllViews();
        loadShowSellList();
    }

    public  void refreshBuyShow() {
        // Same reset for the buy list: page 1, ll_qg_list emptied, then reloaded.
        nPageNumBuy = 1;
        ll_qg_list.removeAllViews();
        loadShowBuyList();
    }

}
