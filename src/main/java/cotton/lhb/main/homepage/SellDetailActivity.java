/*
 * Shows one supply listing whose id arrives in the Intent. onCreate binds the views and calls
 * loadSellInfo; its success callback stores the response in beanSellInfo and runs showSellInfo,
 * which fills the carousel, header, shop card, spec grid, attachment tiles and recommendation rows
 * in that order. Every click handler except back and the recommendation tiles returns early while
 * beanSellInfo is still null. bLoading lasts for the whole request and blocks leaving through the
 * back icon or back key, and bCollocting allows only one collect request at a time. The session
 * comes from the shared LhbApp.userInfo, which also gets its collect counter updated here.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import cotton.lhb.CustomJzvd.VideoPlayCacheActivity;
import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanRetId;
import cotton.lhb.bean.BeanSellInfo;
import cotton.lhb.bean.CategoryAttr;
import cotton.lhb.bean.SellAttachment;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.main.LoginActivity;
import cotton.lhb.main.my.ShopInfoActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.DateUtil;
import cotton.lhb.utils.ImageProgressLoader;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.MapHelper;
import cotton.lhb.utils.UtilAndroid;
import cotton.lhb.view.RoundAngleImageView;
import cotton.lhb.view.SellDetailPopMenu;

import java.util.ArrayList;
import java.util.List;

public class SellDetailActivity extends AbstractTemplateActivity {
    /**
     * Also passed to RxObserver and ApiImpl.createCallRecord as the caller label.
     */
    private String TAG = "SellDetailActivity";
    /**
     * Set to this in onCreate and used for toasts, intents, inflation and image loading.
     */
    private Context mContext;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.banner_ad)
    Banner banner_ad;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_updatetime)
    TextView tv_updatetime;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.ll_image_list)
    LinearLayout ll_image_list;
    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.ll_selldetail)
    LinearLayout ll_selldetail;
    @BindView(R.id.tv_describes)
    TextView tv_describes;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.rl_collect)
    RelativeLayout rl_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_readcount)
    TextView tv_readcount;

    @BindView(R.id.rl_shop)
    RelativeLayout         rl_shop;


    @BindView(R.id.tv_inform)
    TextView               tv_inform;

    /**
     * A new menu is built on every tap of the more icon.
     */
    SellDetailPopMenu popupWindow;
    /**
     * Kept as a field so the anonymous listeners created in btnClick can dismiss the same dialog
     * they belong to.
     */
    DialogConfirm dialog;
    /**
     * Null until the first successful getsellinfo response, and every handler that reads it guards
     * on that.
     */
    private BeanSellInfo beanSellInfo;
    /**
     * Read from the "sellId" extra and reused for the detail request, the collect request and the
     * report screen.
     */
    private String sellId;
    /**
     * When true, a successful removal from favourites returns RESULT_OK with the sellId and closes
     * this screen.
     */
    private boolean fromMyCollect=false;
    /**
     * 是否正在收藏中，防止重复触发收藏操作
     */
    private boolean bCollocting = false;
    /**
     * True from the start of loadSellInfo until either callback runs, in both the success and the
     * error path.
     */
    private boolean bLoading=false;
    @Override
    public void onCreate(Bundle savedInstanceState){
        // setContentView must run before ButterKnife.bind so the bound ids exist, and the extras
        // must be read before loadSellInfo because the request sends sellId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_detail);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        mContext=this;
        ButterKnife.bind(this);
        sellId=getIntent().getStringExtra("sellId");
        fromMyCollect=getIntent().getBooleanExtra("fromMyCollect",false);
        loadSellInfo();
    }

    /**
     * Attached to each attachment tile in showAttachmentList, where the tile's tag is set to its
     * SellAttachment. Type "2" opens the video player, and any other type opens the image browser
     * over all attachments.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SellAttachment information=(SellAttachment)view.getTag();
            String href= information.getHref();
            if(information.getType().equals("2")){
                //查看视频
                if(href.indexOf(Api.path)!=-1){
                    href= GlobalVar.url+href;
                }
                Intent intentVideoPlayCache=new Intent(SellDetailActivity.this, VideoPlayCacheActivity.class);
                intentVideoPlayCache.putExtra("pathVideo",href);
                startActivity(intentVideoPlayCache);
            }else{
                // pos ends up as the index of the last attachment whose raw href equals the tapped
                // one, or 0 if none match. The comparison happens before the prefix is added.
                // Example: tapping the third of four images gives pos 2.
                ArrayList<String> hrefList=new ArrayList<String>();
                int pos=0;
                for(int x=0;x<beanSellInfo.getSellattachment().size();x++){
                    String hrefItem=beanSellInfo.getSellattachment().get(x).getHref();
                    if(href.equals(hrefItem)){
                        pos=x;
                    }
                    hrefItem=GlobalVar.url+hrefItem;
                    // Video entries still take a slot in the list, so browser positions line up
                    // with attachment indices.
                    if(beanSellInfo.getSellattachment().get(x).getType().equals("2")){//视频，如果是视频使用第一帧截图图片地址
                        hrefItem=Common.getJpgHref(hrefItem);
                    }
                    hrefList.add(hrefItem);
                }
                Intent intentImageListBowse=new Intent(mContext,ImageListBrowseActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("list",hrefList);
                intentImageListBowse.putExtras(b);
                intentImageListBowse.putExtra("position",pos);
                startActivity(intentImageListBowse);
            }
        }
    };
    /**
     * Dispatches by view id. Back and the recommendation tiles work before the detail has loaded,
     * and the rest need beanSellInfo.
     */
    public void btnClick(View btn){
        switch (btn.getId()){
            case R.id.iv_back:
                // Leaving is ignored while the detail request is running, which matches onKeyDown.
                if(bLoading){
                    return;
                }
                screenManager.popactivity(this);
                break;
            case R.id.iv_more:
                if(beanSellInfo==null){
                    return;
                }
                showPopWindow(iv_more);
                break;
            case R.id.ll_recommend1:
            case R.id.ll_recommend2:
                // The tag holds the listing id set in showSellInfoList, and a new instance of this
                // activity is opened for it.
                String sellId2=btn.getTag().toString();
                Intent intent2=new Intent(mContext, SellDetailActivity.class);
                intent2.putExtra("sellId",sellId2);
                startActivity(intent2);
                break;
            case R.id.rl_callphone:

                if(beanSellInfo==null){
                    return;
                }
                // A guest only gets a login toast, and a seller with an empty phone gets an error
                // toast. Only then is the dialog built.
                if(LhbApp.userInfo==null){
                    Toast.makeText(mContext,"  请先登录！  ",Toast.LENGTH_LONG).show();
                }else{
                    if(TextUtils.isEmpty(beanSellInfo.getAppuser().getUserphone())){
                        Toast.makeText(mContext, "电话号码为空！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The first listener only dismisses. The second dismisses, dials the seller's
                    // phone and records the call against the seller id through
                    // ApiImpl.createCallRecord.
                    dialog=new DialogConfirm(mContext,new String[]{"拔打电话", beanSellInfo.getAppuser().getUserphone(),"取消","确定"},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Common.callPhone(beanSellInfo.getAppuser().getUserphone(),SellDetailActivity.this);
                            ApiImpl.createCallRecord(beanSellInfo.getAppuser().getId(),beanSellInfo.getAppuser().getUserphone(),TAG,mContext);
                        }
                    },true);
                    dialog.show();
                }
                break;
            case R.id.rl_collect:
                if(beanSellInfo==null){
                    return;
                }
                // The request is chosen from the current label text. "加入收藏" sends "0" (add), and
                // any other text sends "1" (remove). The label itself is kept in step by
                // showProductInfo and by collect's success path.
                if(tv_collect.getText().equals("加入收藏")){
                    collect("0",sellId);
                }else{
                    collect("1",sellId);
                }
                break;
            case R.id.rl_shop:
                if(beanSellInfo==null){
                    return;
                }
                // Opens the seller's shop with editShop false, keyed by the seller's user id.
                Intent intent3=new Intent(mContext, ShopInfoActivity.class);
                intent3.putExtra("editShop",false);
                intent3.putExtra("shopId",beanSellInfo.getAppuser().getId());
                startActivity(intent3);
                break;
            case R.id.tv_inform:
                if(beanSellInfo==null){
                    return;
                }
                // Opens the report screen flagged as a sell listing, with pid set to this
                // listing's id.
                Intent intent4=new Intent(mContext, ReportActivity.class);
                intent4.putExtra("isSell",true);
                intent4.putExtra("pid",sellId);
                startActivity(intent4);
                break;
        }
    }
    /**
     * Builds one image URL per attachment, in the same order as the attachment list, so a banner
     * position is also an attachment index. A null list returns before any banner setup, so the
     * banner is never started.
     */
    private void initDataBanner() {
        List<String> images = new ArrayList<>();
        if(beanSellInfo.getSellattachment()==null){
            return;
        }
        for(int i = 0;i < beanSellInfo.getSellattachment().size();i ++){
            SellAttachment information=beanSellInfo.getSellattachment().get(i);
            String mHrefed=information.getHref();
            // For videos, Common.getJpgHref is applied to the raw href and GlobalVar.url is added
            // afterwards. clickListener does the same two steps in the opposite order.
            if(information.getType().equals("2")){//视频，如果是视频使用第一帧截图图片地址
                mHrefed=Common.getJpgHref(information.getHref());
            }
            images.add(GlobalVar.url+mHrefed);
        }
        banner_ad.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner_ad.setImageLoader(new ImageProgressLoader());
        banner_ad.setBannerAnimation(Transformer.Default);
        banner_ad.isAutoPlay(true);
        // Auto-play turns the page every 3000 ms.
        banner_ad.setDelayTime(3000);
        banner_ad.setIndicatorGravity(BannerConfig.CENTER);
        banner_ad.setImages(images).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes straight into getSellattachment, which works because images was
                // built one-to-one from that list.
                if(beanSellInfo.getSellattachment().get(position).getType().equals("2")){
                    String href= beanSellInfo.getSellattachment().get(position).getHref();
                    if(href.indexOf(Api.path)!=-1){
                        href= GlobalVar.url+href;
                    }
                    Intent intentVideoPlayCache=new Intent(SellDetailActivity.this, VideoPlayCacheActivity.class);
                    intentVideoPlayCache.putExtra("pathVideo",href);
                    startActivity(intentVideoPlayCache);
                }else{
                    ArrayList<String> hrefList=new ArrayList<String>();
                    for(int x=0;x<beanSellInfo.getSellattachment().size();x++){
                        String hrefItem=beanSellInfo.getSellattachment().get(x).getHref();
                        hrefItem=GlobalVar.url+hrefItem;
                        if(beanSellInfo.getSellattachment().get(x).getType().equals("2")){//视频，如果是视频使用第一帧截图图片地址
                            hrefItem=Common.getJpgHref(hrefItem);
                        }
                        hrefList.add(hrefItem);
                    }
                    Intent intentImageListBowse=new Intent(mContext,ImageListBrowseActivity.class);
                    Bundle b=new Bundle();
                    b.putSerializable("list",hrefList);
                    intentImageListBowse.putExtras(b);
                    // Here the browser start index is the banner position itself, whereas
                    // clickListener searches for it by href.
                    intentImageListBowse.putExtra("position",position);
                    startActivity(intentImageListBowse);
                }
            }
        }).start();
    }
    /**
     * status "0" adds the listing to favourites and "1" removes it. The in-flight check comes
     * first. The flag is set only after the login check passes, so returning early for a guest
     * never leaves it stuck at true.
     */
    private void collect(String status, String sellid) {
        if(bCollocting){
            return;
        }
        if(LhbApp.userInfo==null){
            Toast.makeText(mContext,"  请选登录！  ",Toast.LENGTH_LONG).show();
            return;
        }
        bCollocting = true;
        // The session id is appended to the path as ";JSESSIONID=..." rather than sent as a
        // parameter.
        Api.getDefaultService().collect("a/app/collect;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),status,
                LhbApp.userInfo.getId(),sellid)
                .map(new RxFunction<BeanRetId>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRetId>(mContext, TAG,1,false) {
                    @Override
                    public void onSuccess(int key,BeanRetId beanRet) {
                        // A null body skips all UI changes. A non-null one first broadcasts
                        // "mynumber.refresh.action" so other screens can reload their counters.
                        if (beanRet != null) {
                            Intent intentRefresh=new Intent();
                            intentRefresh.setAction("mynumber.refresh.action");
                            sendBroadcast(intentRefresh);
                            if(status.equals("0")){
                                Toast.makeText(mContext,"  收藏成功！  ",Toast.LENGTH_LONG).show();
                                tv_collect.setText("已收藏");
                                beanSellInfo.setCollectstate("0");
                                // The user's collect count is stored as a string. Example: "5"
                                // becomes "6" on add or "4" on removal. Integer.parseInt throws if
                                // the stored text isn't a number.
                                int mycollectnum=Integer.parseInt(LhbApp.userInfo.getMycollect());
                                mycollectnum+=1;
                                LhbApp.userInfo.setMycollect(String.valueOf(mycollectnum));
                            }else if(status.equals("1")){
                                Toast.makeText(mContext,"  从收藏夹移除成功！  ",Toast.LENGTH_LONG).show();
                                tv_collect.setText("加入收藏");
                                beanSellInfo.setCollectstate("1");
                                int mycollectnum=Integer.parseInt(LhbApp.userInfo.getMycollect());
                                mycollectnum-=1;
                                LhbApp.userInfo.setMycollect(String.valueOf(mycollectnum));

                                // Lets the favourites list that opened this screen drop the
                                // removed listing using the returned sellId.
                                if(fromMyCollect){
                                    Intent intentBack=new Intent();
                                    intentBack.putExtra("sellId",sellid);
                                    setResult(Activity.RESULT_OK,intentBack);
                                    screenManager.popactivity(SellDetailActivity.this);
                                }
                            }
                        }
                        // Cleared at the end of both callbacks so the next tap can send a new
                        // request.
                        bCollocting=false;
                    }
                    @Override
                    public void onError(int key,Throwable e) {
                        if(status.equals("0")){
                            Toast.makeText(mContext, "  加入收藏失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }else if(status.equals("1")){
                            Toast.makeText(mContext, "  取消收藏失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        }
                        bCollocting = false;
                    }
                });
    }

    private void showPopWindow(View v) {
        popupWindow=new SellDetailPopMenu(this);

        Point p = new Point();
        p.x = v.getLeft();
        p.y = v.getBottom();
        RelativeLayout rl=(RelativeLayout)v.getParent();
        // The menu's x is the parent width minus the menu width minus 120 dp in pixels. Example:
        // parent 1080 px, menu 400 px, density 3 (360 px) gives x = 320. y stays at the icon's
        // bottom edge.
        p.x = rl.getWidth() - popupWindow.getWidth()-UtilAndroid.dpToPx(mContext,120);  //屏幕左上角为坐标原点 x:120dp转换为px
        popupWindow.showAtItemTop(v, p);
    }
    private void loadSellInfo(){
        // Guests send an empty userId and a bare path. A logged-in user adds their id and session,
        // and the server's collectstate then reflects that user.
        String userId="";
        String url="a/app/getsellinfo";
        if(LhbApp.userInfo!=null){
            userId=LhbApp.userInfo.getId();
            url=url+";JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        }
        bLoading=true;
        Api.getDefaultService().getSellInfo(url,userId,sellId)
                .map(new RxFunction<BeanSellInfo>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanSellInfo>(mContext, TAG,0,false) {
                    @Override
                    public void onSuccess(int key, BeanSellInfo beanRet) {
                        // A null body leaves the page empty but still clears bLoading so the user
                        // can leave.
                        if (beanRet != null) {
                            beanSellInfo=beanRet;
                            showSellInfo();
                        }
                        bLoading=false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext,"  获取供应详情信息失败！  ",Toast.LENGTH_SHORT).show();
                        bLoading=false;
                    }
                });
    }

    /**
     * Each step reads beanSellInfo, and the detail, attachment and recommendation steps append
     * with addView without clearing, so a second call would duplicate those views.
     */
    private void showSellInfo(){
        initDataBanner();
        showProductInfo();
        showShopInfo();
        showDetail();
        showAttachmentList();
        showSellInfoList();
    }
    private void showProductInfo(){
        tv_title.setText(beanSellInfo.getMysellinfo().getTitle());
        tv_address.setText(beanSellInfo.getMysellinfo().getAddr());
        // A local coordinate below 0.00001, which includes zero and any negative value, is treated
        // as no fix, and the distance shows "未知".
        if(GlobalVar.latitude< 0.00001||GlobalVar.longitude<0.00001){
            tv_distance.setText("未知");
        }else{
            if(TextUtils.isEmpty(beanSellInfo.getAppuser().getLongitude())||TextUtils.isEmpty(beanSellInfo.getAppuser().getLatitude())){
                tv_distance.setText("未知");
            }else{
                LogUtil.i("本机Longitude："+GlobalVar.longitude+"本机Altitude："+GlobalVar.latitude);
                LogUtil.i("商家Longitude："+ beanSellInfo.getAppuser().getLongitude()+"商家Altitude："+ beanSellInfo.getAppuser().getLatitude());
                // MapHelper.distance takes longitude before latitude for both points. The seller's
                // values are parsed from strings with Double.valueOf.
                double distance = MapHelper.distance(GlobalVar.longitude,GlobalVar.latitude, Double.valueOf(beanSellInfo.getAppuser().getLongitude()),  Double.valueOf(beanSellInfo.getAppuser().getLatitude()));

                // Rounded with Math.round, so 12.6 shows as "13公里" and 0.4 shows as "0公里".
                tv_distance.setText(Math.round(distance)+"公里");
            }
        }
        if(Common.priceIsEmpty(beanSellInfo.getMysellinfo().getPrice())){
            tv_price.setText("电议");
        }else{
            // The unit suffix comes from the product id (pid) through Common.getPriceUnit.
            String unit=Common.getPriceUnit(beanSellInfo.getMysellinfo().getPid());
            tv_price.setText(beanSellInfo.getMysellinfo().getPrice()+unit);
        }
        tv_readcount.setText(beanSellInfo.getMysellinfo().getReadcount()+"人查看");
        tv_updatetime.setText(beanSellInfo.getMysellinfo().getUpdateDate());
        tv_code.setText(beanSellInfo.getMysellinfo().getCode());
        // collectstate "0" means already collected, the same code collect() stores on a successful
        // add. Any other value, empty or missing, shows the add label.
        if(!TextUtils.isEmpty(beanSellInfo.getCollectstate())){
            if(beanSellInfo.getCollectstate().equals("0")){
                tv_collect.setText("已收藏");
            }else{
                tv_collect.setText("加入收藏");
            }
        }else{
            tv_collect.setText("加入收藏");
        }
    }
    private void showShopInfo(){
        // An empty logo falls back to the default icon. An href without "http" is treated as
        // relative and gets the GlobalVar.url prefix.
        if(TextUtils.isEmpty( beanSellInfo.getAppuser().getUserlogo())){
            iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
        }else{
            String logoHref= beanSellInfo.getAppuser().getUserlogo();
            if(logoHref.indexOf("http")==-1){
                logoHref= GlobalVar.url+logoHref;
            }
            Common.showImage(mContext,logoHref,GlobalVar.optionsUserLogo,iv_userlogo);
        }

        // The number of days comes from the seller's account creation date through
        // DateUtil.getDay.
        long days=DateUtil.getDay(beanSellInfo.getAppuser().getCreateDate());
        tv_days.setText("持续经营"+String.valueOf(days)+"天");

        tv_username.setText(beanSellInfo.getAppuser().getUsername());
    }

    private void showDetail(){
        // A missing category id is filled from GlobalVar.productList by matching the product id.
        // If several products match, the last one wins.
        if(TextUtils.isEmpty(beanSellInfo.getMysellinfo().getCid())){
            for(int i=0;i<GlobalVar.productList.size();i++){
                if(GlobalVar.productList.get(i).getId().equals(beanSellInfo.getMysellinfo().getPid())){
                    beanSellInfo.getMysellinfo().setCid(GlobalVar.productList.get(i).getCid());
                }
            }
        }

        // The category's field flags are looked up by cid, and again the last match wins. With no
        // match, or a null list, the method returns before the grid and before tv_describes is
        // set.
        CategoryAttr categoryAttr=null;
        if(GlobalVar.categoryAttrList!=null) {
            for (int i = 0; i < GlobalVar.categoryAttrList.size(); i++) {
                if (GlobalVar.categoryAttrList.get(i).getCid().equals(beanSellInfo.getMysellinfo().getCid())) {
                    categoryAttr = GlobalVar.categoryAttrList.get(i);
                }
            }
        }
        if(categoryAttr==null){
            return;
        }
        // A listing with no spec detail shows the category's fields empty.
        if(beanSellInfo.getSelldetail()==null){
            beanSellInfo.setSelldetail(new SellDetail());
        }
        // Holds the number of each field whose flag is "1", in the order 1 to 16 then 19. Fields
        // 17 and 18 are never shown.
        List<String> itemList=new ArrayList<>();
        if(categoryAttr.getF1().equals("1")){itemList.add("1");}
        if(categoryAttr.getF2().equals("1")){itemList.add("2");}
        if(categoryAttr.getF3().equals("1")){itemList.add("3");}
        if(categoryAttr.getF4().equals("1")){itemList.add("4");}
        if(categoryAttr.getF5().equals("1")){itemList.add("5");}
        if(categoryAttr.getF6().equals("1")){itemList.add("6");}
        if(categoryAttr.getF7().equals("1")){itemList.add("7");}
        if(categoryAttr.getF8().equals("1")){itemList.add("8");}
        if(categoryAttr.getF9().equals("1")){itemList.add("9");}
        if(categoryAttr.getF10().equals("1")){itemList.add("10");}
        if(categoryAttr.getF11().equals("1")){itemList.add("11");}
        if(categoryAttr.getF12().equals("1")){itemList.add("12");}
        if(categoryAttr.getF13().equals("1")){itemList.add("13");}
        if(categoryAttr.getF14().equals("1")){itemList.add("14");}
        if(categoryAttr.getF15().equals("1")){itemList.add("15");}
        if(categoryAttr.getF16().equals("1")){itemList.add("16");}
        if(categoryAttr.getF19().equals("1")){itemList.add("19");}
        // Fields are laid out two per row. Example: 5 fields give 2 full rows, then a row holding
        // field 5 and the supply quantity. 4 fields give 2 rows, then a quantity row with an empty
        // second cell. 0 fields give only the quantity row.
        int countLastLine=itemList.size()/2;
        int hasLastColum=itemList.size()%2;
        for(int i=0;i<countLastLine;i++){
            LinearLayout detailItemLinearLayout= (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.selldetail_item_list, null,false);
            TextView tv_title1=detailItemLinearLayout.findViewById(R.id.tv_title1);
            TextView tv_value1=detailItemLinearLayout.findViewById(R.id.tv_value1);
            TextView tv_title2=detailItemLinearLayout.findViewById(R.id.tv_title2);
            TextView tv_value2=detailItemLinearLayout.findViewById(R.id.tv_value2);
            // nm1 is a one-slot out parameter that Common.getSellDetialValue fills with the
            // field's title. It is read right after each call, so reusing it for the second cell
            // is fine.
            String[] nm1={""};
            int index1=Integer.valueOf(itemList.get(i*2));
            String value1=Common.getSellDetialValue(beanSellInfo.getSelldetail(),index1,nm1);
            tv_title1.setText(nm1[0]);
            tv_value1.setText(value1);
            int index2=Integer.valueOf(itemList.get(i*2+1));
            String value2=Common.getSellDetialValue(beanSellInfo.getSelldetail(),index2,nm1);
            tv_title2.setText(nm1[0]);
            tv_value2.setText(value2);
            ll_selldetail.addView(detailItemLinearLayout);
        }
        if(hasLastColum>0){
            LinearLayout detailItemLinearLayout= (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.selldetail_item_list, null,false);
            TextView tv_title1=detailItemLinearLayout.findViewById(R.id.tv_title1);
            TextView tv_value1=detailItemLinearLayout.findViewById(R.id.tv_value1);
            TextView tv_title2=detailItemLinearLayout.findViewById(R.id.tv_title2);
            TextView tv_value2=detailItemLinearLayout.findViewById(R.id.tv_value2);
            String[] nm1={""};
            // The odd leftover is always the last entry of itemList.
            int index1=Integer.valueOf(itemList.get(itemList.size()-1));
            String value1=Common.getSellDetialValue(beanSellInfo.getSelldetail(),index1,nm1);
            tv_title1.setText(nm1[0]);
            tv_value1.setText(value1);
            tv_title2.setText("供货数量");
            // The quantity unit comes from Common.getUnit, which is a different lookup from the
            // price unit used in showProductInfo.
            String unit=Common.getUnit(beanSellInfo.getMysellinfo().getPid());
            tv_value2.setText(beanSellInfo.getMysellinfo().getNumber()+unit);
            ll_selldetail.addView(detailItemLinearLayout);

        }else {
            LinearLayout detailItemLinearLayout= (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.selldetail_item_list, null,false);
            TextView tv_title1=detailItemLinearLayout.findViewById(R.id.tv_title1);
            TextView tv_value1=detailItemLinearLayout.findViewById(R.id.tv_value1);
            TextView tv_title2=detailItemLinearLayout.findViewById(R.id.tv_title2);
            TextView tv_value2=detailItemLinearLayout.findViewById(R.id.tv_value2);
            tv_title1.setText("供货数量");
            String unit=Common.getUnit(beanSellInfo.getMysellinfo().getPid());
            tv_value1.setText(beanSellInfo.getMysellinfo().getNumber()+unit);
            tv_title2.setText("");
            tv_value2.setText("");
            ll_selldetail.addView(detailItemLinearLayout);
        }
        tv_describes.setText(beanSellInfo.getMysellinfo().getDescribes());
    }

    /**
     * Adds one tile per attachment below the carousel. Each tile is a square whose side is the
     * screen width minus 20 px, for example 1060 x 1060 on a 1080 px screen. A null list adds none.
     */
    private void showAttachmentList(){
        if(beanSellInfo.getSellattachment()==null){
            return;
        }
        Display dm = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dms = new DisplayMetrics();
        dm.getMetrics(dms);
        int width = dms.widthPixels;
        width-=20;

        for(int i=0;i<beanSellInfo.getSellattachment().size();i++){
            LinearLayout construct_layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pic_video_item, null,false);
            RelativeLayout rl=construct_layout.findViewById(R.id.rl_pic);
            ImageView iv=construct_layout.findViewById(R.id.iv_pic);
            TextView tv_duration=construct_layout.findViewById(R.id.tv_duration);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,   // 宽
                    RelativeLayout.LayoutParams.WRAP_CONTENT);   // 高
            // The 30 px bottom margin spaces the tiles apart. The same params object is then read
            // back, and its width and height are set to the square size.
            layoutParams2.setMargins(1,1,1,30); //四个边的外边距
            iv.setLayoutParams(layoutParams2);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            layoutParams3.width=width;
            layoutParams3.height=width;
            iv.setLayoutParams(layoutParams3);

            // The tag carries the attachment to clickListener, which decides between video and
            // image from its type.
            rl.setTag(beanSellInfo.getSellattachment().get(i));
            // Video tiles show the duration label and the first-frame jpg. An empty href on either
            // kind shows the placeholder icon.
            if(beanSellInfo.getSellattachment().get(i).getType().equals("2")){//视频
                tv_duration.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(beanSellInfo.getSellattachment().get(i).getHref())){
                    iv.setImageResource(R.mipmap.photo_icon);
                }else{
                    Common.showImage(mContext, GlobalVar.url + Common.getJpgHref(beanSellInfo.getSellattachment().get(i).getHref()), GlobalVar.optionsRound8, iv);
                }
            }else{
                tv_duration.setVisibility(View.GONE);

                if(TextUtils.isEmpty(beanSellInfo.getSellattachment().get(i).getHref())){
                    iv.setImageResource(R.mipmap.photo_icon);
                }else{
                    Common.showImage(mContext, GlobalVar.url + beanSellInfo.getSellattachment().get(i).getHref(), GlobalVar.optionsRound8, iv);
                }
            }
            rl.setOnClickListener(clickListener);
            ll_image_list.addView(construct_layout);
        }
    }
    /**
     * Recommendations are laid out two per row. The list must be non-null because size() is called
     * directly. Example: 5 items give 2 paired rows, then one row with item 4 alone.
     */
    private void showSellInfoList(){
        int countLastLine=beanSellInfo.getSellinfolist().size()/2;
        for(int i=0;i<countLastLine;i++){
            View constructionLayoutLine = LayoutInflater.from(this).inflate(R.layout.recommend_line_layout, null,false);
            LinearLayout ll_recommend1=constructionLayoutLine.findViewById(R.id.ll_recommend1);
            RoundAngleImageView iv_thumbnail1=constructionLayoutLine.findViewById(R.id.iv_thumbnail1);
            TextView tv_title1=constructionLayoutLine.findViewById(R.id.tv_title1);
            TextView tv_address1=constructionLayoutLine.findViewById(R.id.tv_address1);
            TextView tv_price1=constructionLayoutLine.findViewById(R.id.tv_price1);
            LinearLayout ll_recommend2=constructionLayoutLine.findViewById(R.id.ll_recommend2);
            ImageView iv_thumbnail2=constructionLayoutLine.findViewById(R.id.iv_thumbnail2);
            TextView tv_title2=constructionLayoutLine.findViewById(R.id.tv_title2);
            TextView tv_address2=constructionLayoutLine.findViewById(R.id.tv_address2);
            TextView tv_price2=constructionLayoutLine.findViewById(R.id.tv_price2);
            // These tags are the listing ids that btnClick reads for ll_recommend1 and
            // ll_recommend2.
            ll_recommend1.setTag(beanSellInfo.getSellinfolist().get(i*2).getId());
            Common.showImage(mContext,
                    GlobalVar.url+beanSellInfo.getSellinfolist().get(i*2).getThumbnail(), GlobalVar.optionsRound8, iv_thumbnail1);
            tv_title1.setText(beanSellInfo.getSellinfolist().get(i*2).getTitle());
            tv_address1.setText(beanSellInfo.getSellinfolist().get(i*2).getAddr());
            if(Common.priceIsEmpty(beanSellInfo.getSellinfolist().get(i*2).getPrice())){
                tv_price1.setText("电议");
            }else{
                String unit=Common.getPriceUnit(beanSellInfo.getSellinfolist().get(i*2).getPid());
                tv_price1.setText(beanSellInfo.getSellinfolist().get(i*2).getPrice()+unit);
            }

            ll_recommend2.setTag(beanSellInfo.getSellinfolist().get(i*2+1).getId());
            Common.showImage(mContext,
                    GlobalVar.url+beanSellInfo.getSellinfolist().get(i*2+1).getThumbnail(), GlobalVar.optionsRound8, iv_thumbnail2);
            tv_title2.setText(beanSellInfo.getSellinfolist().get(i*2+1).getTitle());
            tv_address2.setText(beanSellInfo.getSellinfolist().get(i*2+1).getAddr());
            if(Common.priceIsEmpty(beanSellInfo.getSellinfolist().get(i*2+1).getPrice())){
                tv_price2.setText("电议");
            }else{
                String unit=Common.getPriceUnit(beanSellInfo.getSellinfolist().get(i*2+1).getPid());
                tv_price2.setText(beanSellInfo.getSellinfolist().get(i*2+1).getPrice()+unit);
            }
            ll_recommend.addView(constructionLayoutLine);
        }
        if(beanSellInfo.getSellinfolist().size()%2>0){
            int i=beanSellInfo.getSellinfolist().size()-1;
            View constructionLayoutLine = LayoutInflater.from(this).inflate(R.layout.recommend_line_layout, null,false);
            LinearLayout ll_recommend1=constructionLayoutLine.findViewById(R.id.ll_recommend1);
            RoundAngleImageView iv_thumbnail1=constructionLayoutLine.findViewById(R.id.iv_thumbnail1);
            TextView tv_title1=constructionLayoutLine.findViewById(R.id.tv_title1);
            TextView tv_address1=constructionLayoutLine.findViewById(R.id.tv_address1);
            TextView tv_price1=constructionLayoutLine.findViewById(R.id.tv_price1);
            LinearLayout ll_recommend2=constructionLayoutLine.findViewById(R.id.ll_recommend2);
            // INVISIBLE keeps the empty second cell's space in the row, unlike GONE.
            ll_recommend2.setVisibility(View.INVISIBLE);
            ll_recommend1.setTag(beanSellInfo.getSellinfolist().get(i).getId());
            Common.showImage(mContext,
                    GlobalVar.url+beanSellInfo.getSellinfolist().get(i).getThumbnail(), GlobalVar.optionsRound8, iv_thumbnail1);
            tv_title1.setText(beanSellInfo.getSellinfolist().get(i).getTitle());
            tv_address1.setText(beanSellInfo.getSellinfolist().get(i).getAddr());
            if(Common.priceIsEmpty(beanSellInfo.getSellinfolist().get(i).getPrice())){
                tv_price1.setText("电议");
            }else{
                String unit=Common.getPriceUnit(beanSellInfo.getSellinfolist().get(i).getPid());
                tv_price1.setText(beanSellInfo.getSellinfolist().get(i).getPrice()+unit);
            }
            ll_recommend.addView(constructionLayoutLine);
        }

    }
    public void backHomePage(){
        // Pops every activity that screenManager tracks, this one included, until none is current.
        // Then it broadcasts "backhomepage.action".
        while(screenManager.currentactivity()!=null){
            screenManager.popactivity(screenManager.currentactivity());
        }
        Intent intent=new Intent();
        intent.setAction("backhomepage.action");
        sendBroadcast(intent);
    }
    public void backBuyMall(){
        // Clears the same stack, then opens BuyTypeSelectActivity on top.
        while(screenManager.currentactivity()!=null){
            screenManager.popactivity(screenManager.currentactivity());
        }
        Intent xuanzeshihang2 = new Intent(mContext, BuyTypeSelectActivity.class);
        startActivity(xuanzeshihang2);
    }
    public void backMyTrace(){
        // After clearing the stack, a guest is sent to login and a logged-in user to their trace
        // list.
        while(screenManager.currentactivity()!=null){
            screenManager.popactivity(screenManager.currentactivity());
        }

        if(LhbApp.userInfo==null){
            Intent login=new Intent(mContext, LoginActivity.class);
            startActivity(login);
        }else{
            Intent mytrace=new Intent(mContext, MyTraceActivity.class);
            startActivity(mytrace);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Only the first back event (repeat count 0) is acted on, so a held key doesn't pop more
        // than once. While loading it does nothing. Every path returns false without calling
        // super.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
            if(bLoading){
                return false;
            }
            screenManager.popactivity(SellDetailActivity.this);
        }
        return false;
    }
}
