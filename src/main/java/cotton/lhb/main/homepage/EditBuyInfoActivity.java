/*
 * Screen for creating, editing or only viewing a purchase request: fields start from intent extras
 * and, when a buyId is passed, are filled from the server by getBuyInfo and showBuyInfo. The
 * confirm button runs judgeData, then uploadPicAll walks buyImageList one image at a time. A local
 * image is compressed on a CompressThread, the handler uploads the result through picUpload, and
 * each success stores the returned path and moves on, until save sends the JSON built by
 * createBuyInfo. Product name, spec, area and picture pickers report back through onActivityResult
 * by request code, and bSaving blocks a second submission until an upload or save finishes.
 */
package cotton.lhb.main.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.BuyInfoGridImageAdapter;
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanBuyInfo;
import cotton.lhb.bean.BeanJsonSaveBuyInfo;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.bean.BeanRetSaveProductInfo;
import cotton.lhb.bean.BuyImage;
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.main.CompressThread;
import cotton.lhb.main.my.SelectAreaActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.view.ChangeDatePopwindow;
import cotton.lhb.view.PicActionPopActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditBuyInfoActivity extends AppCompatActivity {
    private String TAG = "EditBuyInfoActivity";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_spec)
    TextView tv_spec;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_unitprice)
    TextView tv_unitprice;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.et_pricel)
    EditText et_pricel;
    @BindView(R.id.et_priceh)
    EditText et_priceh;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_buyer)
    EditText et_buyer;
    @BindView(R.id.et_buyerphone)
    EditText et_buyerphone;
    @BindView(R.id.ll_buyer)
    LinearLayout ll_buyer;
    @BindView(R.id.ll_buyerphone)
    LinearLayout ll_buyerphone;
    @BindView(R.id.et_describes)
    EditText et_describes;
    @BindView(R.id.v_buyer)
    View v_buyer;
    @BindView(R.id.v_buyerphone)
    View v_buyerphone;
    @BindView(R.id.rv_buyimage)
    RecyclerView rv_buyimage;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_pic_hint)
    TextView tv_pic_hint;
    private Context mContext;
    private Product product;
    /**
     * Holds the loaded or edited request (buyinfo, buydetail and buyimage parts);
     * onActivityResult, showSpec and createBuyInfo all read it, so it is kept non-null from
     * onCreate on.
     */
    private BeanBuyInfo beanBuyInfo;
    private BuyInfoGridImageAdapter buyInfoGridImageAdapter;
    /**
     * Images shown in the grid; each href is a local file path until uploaded, after which it is a
     * server path containing Api.path, which uploadPicAll and browseImage use to tell the two
     * apart.
     */
    private List<BuyImage> buyImageList = new ArrayList<>();
    /**
     * Position of the next image to check or upload. It is reset only when the screen is created,
     * so a retry after a failed upload resumes from the image that failed; deleting an image before
     * it moves it back one, so it stays on that image.
     */
    private int indexPic = 0;
    /**
     * View-only mode: hides the confirm button and is passed to the grid adapter.
     */
    private boolean isLook = false;
    private String buyId = "";
    /**
     * The area TextView that launched SelectAreaActivity; onActivityResult case 4 writes the
     * returned area into it.
     */
    private TextView areaCurr;
    /**
     * Counts area rows, starting at 1 for the row already in the layout; tv_add refuses to go past
     * 3.
     */
    private int areaCount = 1;
    private Dialog mDialog;
    /**
     * Set when confirm starts uploading and cleared on an upload or save error or after a
     * successful save.
     */
    private boolean bSaving=false;
    /**
     * Only changes the button text and the success or failure toasts.
     */
    private boolean isSave=false;
    /**
     * Shows the buyer name and phone fields and makes createBuyInfo send buytype "2" instead of
     * "1"; showBuyInfo overwrites it from a loaded request.
     */
    private boolean isDaiKe=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the layout is drawn behind a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_edit_buy_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        // Must follow setContentView and precede initView, since initView uses the bound view
        // fields.
        ButterKnife.bind(this);
        product = getIntent().getParcelableExtra("product");
        isLook = getIntent().getBooleanExtra("isLook", false);
        buyId = getIntent().getStringExtra("buyId");
        isSave=getIntent().getBooleanExtra("isSave",false);
        isDaiKe=getIntent().getBooleanExtra("isDaiKe",false);
        initView();
        initWidget();
        // getBuyInfo only starts the request; its result arrives later in its onSuccess callback.
        if (buyId!=null){
            getBuyInfo(buyId);
        }
        // Ensures a non-null bean for the pickers and createBuyInfo; a load still in flight
        // replaces this bean when its onSuccess runs.
        if (beanBuyInfo == null){
            beanBuyInfo = new BeanBuyInfo();
        }
    }

    /**
     * Dispatches all clicks on this screen by view id, including the area rows inflated by
     * addArea.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Validation comes before the bSaving check, so a failed check shows its toast
                // even during a save.
                if (!judgeData())
                    return;
                if(bSaving)
                    return;
                // Set before any upload starts, so further taps return early until a callback
                // clears it.
                bSaving=true;
                uploadPicAll();
                break;
            case R.id.tv_name:
                Intent intent_name = new Intent(mContext, ProductNameSelectActivity.class);
                intent_name.putExtra("isSell", false);
                startActivityForResult(intent_name, 5);
                break;
            case R.id.tv_spec:
                Intent intent_spec = new Intent(mContext, SelectSpecActivity.class);
                // The spec screen needs a cid: taken from the chosen product, else derived by
                // Common.dealProductCid from the loaded request's pid and name; with neither, the
                // user is asked to pick a product first.
                if (product != null) {
                    intent_spec.putExtra("cid", product.getCid());
                } else if (beanBuyInfo != null&&beanBuyInfo.getBuyinfo()!=null){
                    // This local Product shadows the field, so the field stays null and
                    // createBuyInfo keeps the loaded cid and pid.
                    Product product = new Product();
                    product.setId(beanBuyInfo.getBuyinfo().getPid());
                    product.setName(beanBuyInfo.getBuyinfo().getPname());
                    Common.dealProductCid(product);
                    intent_spec.putExtra("cid", product.getCid());
                }else {
                    Toast.makeText(mContext, "请选择货品种类", Toast.LENGTH_LONG).show();
                    return;
                }
                intent_spec.putExtra("isSell", false);
                if (beanBuyInfo != null&&beanBuyInfo.getBuydetail()!=null) {
                    intent_spec.putExtra("sellDetail", beanBuyInfo.getBuydetail());
                }
                startActivityForResult(intent_spec, 0);
                break;
            case R.id.tv_address:
                // The delivery address and every area row share request code 4; areaCurr records
                // which one receives the result.
                areaCurr = (TextView) view;
                Intent intent = new Intent(mContext, SelectAreaActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_endtime:
                selectDate();
                break;
            case R.id.tv_add:
                // areaCount includes the layout's own row, so at most two extra rows can be added.
                if (areaCount>=3){
                    Toast toast = Toast.makeText(mContext, " 最多只能添加三个求购地区！  ", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                addArea("");
                break;
            case R.id.tv_area_del:
                // The tag is the row layout set in addArea, so the whole row is removed.
                ll_area.removeView((View) view.getTag());
                areaCount--;
                break;
            case R.id.tv_area_item:
                areaCurr = (TextView) view;
                Intent intent_area = new Intent(mContext, SelectAreaActivity.class);
                startActivityForResult(intent_area, 4);
                break;
        }
    }

    private void initView() {
        // Buyer fields stay hidden unless isDaiKe; showBuyInfo may show them again after a load.
        if (!isDaiKe) {
            ll_buyer.setVisibility(View.GONE);
            v_buyer.setVisibility(View.GONE);
            ll_buyerphone.setVisibility(View.GONE);
            v_buyerphone.setVisibility(View.GONE);
        }
        if (product!=null) {
            tv_name.setText(product.getName());
            tv_unit.setText(Common.getUnit(product.getId()));
            tv_unitprice.setText(Common.getPriceUnit(product.getId()));
        }else {
            tv_name.setText("");
            tv_unit.setText("");
            tv_unitprice.setText("");
        }
        // The delivery address defaults to the logged-in user's area until a loaded request or the
        // picker replaces it.
        tv_address.setText(LhbApp.userInfo.getArea());
        if (isLook) {
            btn_confirm.setVisibility(View.GONE);
        }
        if (isSave){
            btn_confirm.setText("保存");
        }
        // Limits of 10 for the title and 200 for the description are passed to Common's filters;
        // both price fields get the price filter.
        Common.setInputFilter(mContext,et_title,10);
        Common.setInputPriceFilter(mContext,et_priceh);
        Common.setInputPriceFilter(mContext,et_pricel);
        Common.setInputFilter(mContext,et_describes,200);
    }

    private void initWidget() {
        // Three-column grid for the picture thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_buyimage.setLayoutManager(manager);
        buyInfoGridImageAdapter = new BuyInfoGridImageAdapter(this, onAddPicClickListener, isLook);
        buyInfoGridImageAdapter.setList(buyImageList);
        buyInfoGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_buyimage.setAdapter(buyInfoGridImageAdapter);
        buyInfoGridImageAdapter.setOnItemClickListener(new BuyInfoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the image browser at the clicked image; the size check skips clicks when
                // the list is empty.
                if (buyImageList.size() > 0) {
                    BuyImage media = buyImageList.get(position);
                    browseImage(media.getHref());
                }
            }
        });
    }

    private void getBuyInfo(String buyId){
        // The session id travels in the URL path after ";JSESSIONID=", as in every request of this
        // screen.
        String url = "a/app/getbuyinfo2;JSESSIONID="+LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().getBuyInfo(url, LhbApp.userInfo.getId(),buyId)
                .map(new RxFunction<BeanBuyInfo>())
                .compose(RxSchedulers.<BeanBuyInfo>io_main())
                .subscribeWith(new RxObserver<BeanBuyInfo>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanBuyInfo data) {
                        // A null result leaves the empty bean created in onCreate in place.
                        if (data != null) {
                            beanBuyInfo = data;
                            showBuyInfo();
                        }
                    }

                    @Override
                    public void onError(int key,Throwable e) {
                        Toast toast = Toast.makeText(mContext, "  取数据失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
    }

    private void showBuyInfo(){
        // Buytype "2" shows the buyer fields and sets isDaiKe so a later save keeps type "2"; any
        // other value hides them and saves as "1".
        if (beanBuyInfo.getBuyinfo().getBuytype().equals("2")) {
            ll_buyer.setVisibility(View.VISIBLE);
            v_buyer.setVisibility(View.VISIBLE);
            ll_buyerphone.setVisibility(View.VISIBLE);
            v_buyerphone.setVisibility(View.VISIBLE);
            isDaiKe=true;
        }else {
            ll_buyer.setVisibility(View.GONE);
            v_buyer.setVisibility(View.GONE);
            ll_buyerphone.setVisibility(View.GONE);
            v_buyerphone.setVisibility(View.GONE);
            isDaiKe=false;
        }
        et_title.setText(beanBuyInfo.getBuyinfo().getTitle());
        // When the server sends no product name, it is looked up by pid in GlobalVar.productList;
        // the loop keeps the last match.
        if (TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getPname())){
            for (int i=0;i<GlobalVar.productList.size();i++){
                if (beanBuyInfo.getBuyinfo().getPid().equals(GlobalVar.productList.get(i).getId())){
                    beanBuyInfo.getBuyinfo().setPname(GlobalVar.productList.get(i).getName());
                }
            }
        }
        tv_name.setText(beanBuyInfo.getBuyinfo().getPname());
        tv_unit.setText(Common.getUnit(beanBuyInfo.getBuyinfo().getPid()));
        tv_unitprice.setText(Common.getPriceUnit(beanBuyInfo.getBuyinfo().getPid()));
        et_num.setText(beanBuyInfo.getBuyinfo().getBuycount());
        et_buyer.setText(beanBuyInfo.getBuyinfo().getBuyer());
        et_buyerphone.setText(beanBuyInfo.getBuyinfo().getBuyermobile());
        // Areas are stored joined by ";". For "A;B;C" the layout's row shows A and addArea adds
        // rows B and C, leaving areaCount at 3; an empty string splits to one empty item, so the
        // row shows the fixed nationwide label instead.
        String[] areas = beanBuyInfo.getBuyinfo().getArea().split(";");
        if (areas.length > 0) {
            TextView textView = this.findViewById(R.id.tv_area_item);
            textView.setText(areas[0]);
            if (TextUtils.isEmpty(areas[0])) {
                textView.setText("全国");
            }
        }
        if (areas.length > 1) {
            for (int i = 1; i < areas.length; i++) {
                addArea(areas[i]);
            }
        }
        et_pricel.setText(beanBuyInfo.getBuyinfo().getPricel());
        et_priceh.setText(beanBuyInfo.getBuyinfo().getPriceh());
        tv_address.setText(beanBuyInfo.getBuyinfo().getAddress());
        if (!TextUtils.isEmpty(beanBuyInfo.getBuyinfo().getEndtime())){
            // Only the first ten characters of the end time are shown, matching the year-month-day
            // text that selectDate writes.
            tv_endtime.setText(beanBuyInfo.getBuyinfo().getEndtime().substring(0,10));
        }else {
            tv_endtime.setText("");
        }
        et_describes.setText(beanBuyInfo.getBuyinfo().getDescribes());
        showSpec();
        // Loaded images are appended with their server hrefs, so uploadPicAll later skips them.
        if (beanBuyInfo.getBuyimage()!=null){
            for (int i=0;i<beanBuyInfo.getBuyimage().size();i++){
                buyImageList.add(beanBuyInfo.getBuyimage().get(i));
            }
            buyInfoGridImageAdapter.notifyDataSetChanged();
        }
        if (buyImageList.size()>0){
            tv_pic_hint.setVisibility(View.GONE);
        }
    }
    /**
     * Checks the fields in order and stops at the first empty one with a toast; areas, spec and
     * pictures are not checked.
     */
    private boolean judgeData() {
        if (TextUtils.isEmpty(tv_name.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入货品名称！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入求购标题！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(et_pricel.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入心里价位最低价！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(et_priceh.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入心里价位最高价！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(et_num.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入采购数量！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(tv_address.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入收货地址！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        if (TextUtils.isEmpty(tv_endtime.getText().toString())) {
            Toast toast = Toast.makeText(mContext, "  请输入截止日期！  ", Toast.LENGTH_LONG);
            toast.show();
            return false;
        }
        return true;
    }

    /**
     * The last BuyInfo built by createBuyInfo; save's success callback broadcasts it and takes cid
     * and pid from it.
     */
    private BuyInfo mBuyInfo;
    private String createBuyInfo() {
        if (beanBuyInfo==null){
            beanBuyInfo = new BeanBuyInfo();
        }
        BuyInfo buyInfo = new BuyInfo();
        // A new request takes its ids from the chosen product. An existing one keeps its own id
        // so the server updates it instead of creating another, and its cid and pid unless
        // another product was picked.
        if (beanBuyInfo.getBuyinfo()==null) {
            if (product!=null) {
                buyInfo.setCid(product.getCid());
                buyInfo.setPid(product.getId());
                buyInfo.setPname(product.getName());
            }
            if (isDaiKe) {
                buyInfo.setBuytype("2");
            } else {
                buyInfo.setBuytype("1");
            }
        }else {
            buyInfo.setId(beanBuyInfo.getBuyinfo().getId());
            buyInfo.setCid(beanBuyInfo.getBuyinfo().getCid());
            buyInfo.setPid(beanBuyInfo.getBuyinfo().getPid());
            buyInfo.setBuytype(beanBuyInfo.getBuyinfo().getBuytype());
            if (product != null) {
                buyInfo.setCid(product.getCid());
                buyInfo.setPid(product.getId());
            }
        }
        buyInfo.setTitle(et_title.getText().toString());
        // The name always comes from the on-screen text, overriding the pname set above.
        buyInfo.setPname(tv_name.getText().toString());
        buyInfo.setBuycount(et_num.getText().toString());
        buyInfo.setEndtime(tv_endtime.getText().toString());
        // getArea joins the area rows with ";", the format showBuyInfo splits.
        buyInfo.setArea(getArea());
        buyInfo.setPriceh(et_priceh.getText().toString());
        buyInfo.setPricel(et_pricel.getText().toString());
        buyInfo.setAddress(tv_address.getText().toString());
        buyInfo.setBuyer(et_buyer.getText().toString());
        buyInfo.setBuyermobile(et_buyerphone.getText().toString());
        buyInfo.setDescribes(et_describes.getText().toString());
        buyInfo.setAppid(LhbApp.userInfo.getId());
        // The final buytype always follows isDaiKe, which showBuyInfo set from the loaded request.
        if (isDaiKe) {
            buyInfo.setBuytype("2");
        } else {
            buyInfo.setBuytype("1");
        }
        buyInfo.setSid(Common.getSpec(beanBuyInfo.getBuydetail()));
        mBuyInfo = buyInfo;
        // Keeping the new buyinfo in the bean lets save return the edited request to the caller.
        beanBuyInfo.setBuyinfo(buyInfo);
        BeanJsonSaveBuyInfo beanJsonSaveBuyInfo = new BeanJsonSaveBuyInfo();
        beanJsonSaveBuyInfo.setUserid(LhbApp.userInfo.getId());
        beanJsonSaveBuyInfo.setBuyinfo(buyInfo);
        if (beanBuyInfo.getBuydetail()!=null) {
            beanJsonSaveBuyInfo.setBuydetail(beanBuyInfo.getBuydetail());
        }
        // By now uploadPicAll has replaced every local href with a server path.
        beanJsonSaveBuyInfo.setBuyimage(buyImageList);
        return LhbApp.gson.toJson(beanJsonSaveBuyInfo);
    }

    private void save(){
        String strJson = createBuyInfo();
        LogUtil.i(strJson);
        // The JSON goes out as a text/plain body, not a form.
        RequestBody inputJson = RequestBody.create(MediaType.parse("text/plain"), strJson);
        String url = "a/app/savebuyinfo2;JSESSIONID="+LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().saveBuyInfo(url, inputJson)
                .map(new RxFunction<BeanRetSaveProductInfo>())
                .compose(RxSchedulers.<BeanRetSaveProductInfo>io_main())
                .subscribeWith(new RxObserver<BeanRetSaveProductInfo>(mContext, TAG, 0, false) {
                    @Override
                    public void onSuccess(int key ,BeanRetSaveProductInfo data) {
                        if (data != null) {
                            if (isSave){
                                Toast toast = Toast.makeText(mContext, "  保存成功！  ", Toast.LENGTH_SHORT);
                                toast.show();
                            }else {
                                Toast toast = Toast.makeText(mContext, "  发布成功！  ", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            // A chosen product with an empty id triggers a refresh of product and
                            // category info after saving.
                            if (product!=null&& TextUtils.isEmpty(product.getId())){
                                ApiImpl.getProductAndCategoryInfo(mContext, TAG);
                            }
                            String cid="";
                            String pid="";
                            if (mBuyInfo!=null) {
                                cid = mBuyInfo.getCid();
                                pid=mBuyInfo.getPid();
                                // Announces the saved request with the "publish.buy.action"
                                // broadcast.
                                Intent intent = new Intent();
                                intent.setAction("publish.buy.action");
                                intent.putExtra("buyInfo", mBuyInfo);
                                sendBroadcast(intent);
                            }
                            if (beanBuyInfo!=null) {
                                cid = mBuyInfo.getCid();
                                pid=mBuyInfo.getPid();
                                // The edited bean is handed back to the caller with RESULT_OK.
                                Intent intent = new Intent();//返回给调用它的Activity
                                intent.putExtra("beanBuyInfo", beanBuyInfo);
                                setResult(RESULT_OK, intent);
                            }
                            // Opens the sell search results for the saved request's cid and pid,
                            // then closes this screen.
                            Intent intent_Result=new Intent(mContext, SearchSellResultActivity.class);
                            intent_Result.putExtra("cid",cid);
                            intent_Result.putExtra("pid",pid);
                            startActivity(intent_Result);
                            EditBuyInfoActivity.this.finish();
                            bSaving=false;
                        }
                    }
                    @Override
                    public void onError(int key,Throwable e) {
                        if (isSave){
                            Toast toast = Toast.makeText(mContext, "  保存失败！  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_SHORT);
                            toast.show();
                        }else {
                            Toast toast = Toast.makeText(mContext, "  发布失败！  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    // Clearing the flag lets confirm be tapped again; indexPic is kept, so images
                    // already uploaded are not sent again.
                    bSaving=false;
                    }
                });
    }

    /**
     * Works through buyImageList from indexPic, calling itself for each image that is already on
     * the server. A local image is compressed and uploaded, and picUpload's success calls back
     * here for the next one; save runs once indexPic reaches the end. Example: [server path, local
     * path] with indexPic 0 skips the first, compresses the second, and after its upload indexPic
     * is 2 and save runs. An empty list saves at once.
     */
    private void uploadPicAll() {
        if (indexPic < buyImageList.size()) {
            String fullPathName=buyImageList.get(indexPic).getHref();
            // An href containing Api.path is treated as already uploaded.
            if (fullPathName.indexOf(Api.path)==-1) {
                mDialog = new ProgressDialog(mContext);
                File imageSource = new File(fullPathName);
                Common.showWaitingDialog(mContext, mDialog, "请稍候，图片压缩中......");
                // The compressed copy goes into the source file's directory; the handler below
                // gets its path in msg.obj.
                CompressThread thread = new CompressThread(1, fullPathName, imageSource.getParent(), mContext, handler, mDialog);
                thread.start();
            } else {
                indexPic++;
                if (indexPic < buyImageList.size()) {
                    uploadPicAll();
                } else {
                    save();
                }
            }
        } else {
            save();
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread creating it, here the activity's main
     * thread, so the compression thread's result is handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 is an image and what 2 a video; both go out under the same multipart
                // field "picinputname", with the user id as the text part.
                case 1:
                    File fOriginal = new File(msg.obj.toString());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), fOriginal);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname", fOriginal.getName(), requestFile);
                    RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    picUpload(desc, body);
                    break;
                case 2:
                    File fVideo = new File(msg.obj.toString());
                    RequestBody requestFileVideo = RequestBody.create(MediaType.parse("video/mp4"), fVideo);
                    MultipartBody.Part bodyVideo = MultipartBody.Part.createFormData("picinputname", fVideo.getName(), requestFileVideo);
                    RequestBody descVideo = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    picUpload(descVideo, bodyVideo);
                    break;
            }
        }
    };

    /**
     * On success the returned picurl replaces the href at indexPic, so save sends server paths and
     * a retry skips this image.
     */
    public void picUpload(RequestBody desc, MultipartBody.Part body ){
        String url = "a/app/picupload;JSESSIONID="+LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().picUpload(url,  desc ,body )
                .map(new RxFunction<BeanRetPicUrl>())
                .compose(RxSchedulers.<BeanRetPicUrl>io_main())
                .subscribeWith(new RxObserver<BeanRetPicUrl>(this, "PicUpload", 0, true) {
                    @Override
                    public void onSuccess(int key, BeanRetPicUrl data) {
                        buyImageList.get(indexPic).setHref(data.getPicurl());
                        indexPic++;
                        if (indexPic < buyImageList.size()) {
                            uploadPicAll();
                        } else {
                            save();
                        }
                    }

                    @Override
                    public void onError(int key,Throwable ex) {
                        Toast toast = Toast.makeText(mContext, "  上传图片失败！原因："+ Common.parseMessage(String.valueOf(ex.getMessage())), Toast.LENGTH_LONG);
                        toast.show();
                        bSaving=false;
                    }
                });
    }

    private BuyInfoGridImageAdapter.onAddPicClickListener onAddPicClickListener = new BuyInfoGridImageAdapter.onAddPicClickListener() {

        @SuppressLint("CheckResult")
        @Override
        public void onAddPicClick() {
            // Storage permission is requested each time before the picker opens; a refusal only
            // shows a toast.
            RxPermissions rxPermissions = new RxPermissions(EditBuyInfoActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {

                                   @Override
                                   public void accept(Permission permission) {
                                       if (permission.granted) {
                                           // 用户已经同意该权限
                                           showPop();
                                       } else {
                                           Toast.makeText(EditBuyInfoActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                           // 用户拒绝了该权限
                                       }
                                   }
                               }
                    );
        }

        @Override
        public void onDelPicClick(int position) {
            // Deleting shifts the later images down one position, and indexPic with them.
            buyImageList.remove(position);
            if (position < indexPic) indexPic--;
            buyInfoGridImageAdapter.notifyDataSetChanged();
            // The hint reappears once the last image is removed.
            if (buyImageList.size()<=0){
                tv_pic_hint.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showPop() {
        Intent intent = new Intent(mContext, PicActionPopActivity.class);
        intent.putExtra("bSelectVideo", false);//是否可以上传视频
        // Only the free slots may be picked: with a limit of 9 and 4 images present, maxCount is
        // 5.
        intent.putExtra("maxCount", GlobalVar.maxSelectImage - buyImageList.size());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; request code 1 is matched but does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        SellDetail detail= data.getParcelableExtra("sellDetail");
                        // beanBuyInfo is non-null here because onCreate created it; the spec id is
                        // copied into a loaded buyinfo too.
                        beanBuyInfo.setBuydetail(detail);
                        if (beanBuyInfo.getBuyinfo()!=null){
                            beanBuyInfo.getBuyinfo().setSid(Common.getSpec(detail));
                        }
                        showSpec();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    if (data != null) {
                        // Picked media become BuyImages with local paths, uploaded on the next
                        // confirm.
                        List<LocalMedia> localMediaList = data.getParcelableArrayListExtra("images");
                        if (localMediaList != null) {
                            for (int i = 0; i < localMediaList.size(); i++) {
                                BuyImage buyImage=new BuyImage();
                                buyImage.setHref(localMediaList.get(i).getPath());
                                buyImageList.add(buyImage);
                            }
                            buyInfoGridImageAdapter.notifyDataSetChanged();
                            if (buyImageList.size()>0){
                                tv_pic_hint.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 4:
                    if (data != null) {
                        String area = data.getStringExtra("area");
                        // areaCurr was set in btnClick just before the area picker was launched.
                        areaCurr.setText(area);
                    }
                    break;
                case 5://产品名称
                    if (data != null) {
                        // Replaces the product, so createBuyInfo takes cid and pid from it for
                        // both new and loaded requests.
                        product = data.getParcelableExtra("product");
                        if (product!=null) {
                            tv_name.setText(product.getName());
                            tv_unit.setText(Common.getUnit(product.getId()));
                            tv_unitprice.setText(Common.getPriceUnit(product.getId()));
                        }
                    }
                    break;
            }
        }
    }

    private void showSpec(){
        tv_spec.setText(Common.getSpec(beanBuyInfo.getBuydetail()));
    }

    /**
     * Adds one area row with the given text and counts it; the delete view's tag is the row, which
     * btnClick's tv_area_del case removes.
     */
    private void addArea(String area){
        areaCount++;
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.area_add_layout, null, false);
        TextView tv_area_item = ll.findViewById(R.id.tv_area_item);
        TextView tv_area_del = ll.findViewById(R.id.tv_area_del);
        tv_area_del.setTag(ll);
        tv_area_item.setText(area);
        ll_area.addView(ll);
    }

    /**
     * Joins the text of every row's tv_area_item with ";". A text already present anywhere in the
     * joined string is skipped, so rows A, B, A give "A;B", and a row whose text is contained in
     * an earlier one is dropped too.
     */
    private String getArea(){
        String area="";
        for(int i=0;i<ll_area.getChildCount();i++){
            View view = ll_area.getChildAt(i);
            if(view instanceof RelativeLayout||view instanceof LinearLayout){
                TextView textView = view.findViewById(R.id.tv_area_item);
                if (TextUtils.isEmpty(area)){
                    area=textView.getText().toString();
                }else if (area.indexOf(textView.getText().toString())==-1){
                    area=area + ";"+textView.getText().toString();
                }
            }
        }
        return area;
    }

    private void selectDate(){
        ChangeDatePopwindow changeDatePopwindow = new ChangeDatePopwindow(this);
        // The picker opens on tomorrow's date, one day after now.
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date dateTemp=calendar.getTime();
        changeDatePopwindow.setDate(String.format("%tY", dateTemp), String.format("%tm", dateTemp), String.format("%td", dateTemp));
        changeDatePopwindow.showAtLocation(tv_endtime, Gravity.BOTTOM, 0, 0);
        changeDatePopwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Takes the first 4, 2 and 2 characters of the picker's year, month and day
                // strings and joins them with "-".
                tv_endtime.setText(year.substring(0, 4) + "-" + month.substring(0, 2) + "-" + day.substring(0, 2));
            }
        });
    }

    private void browseImage(String path) {
        // Server hrefs get GlobalVar.url prepended and local paths are kept; index ends on the
        // last image whose href equals path.
        int index = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < buyImageList.size(); i++) {
            String temp=buyImageList.get(i).getHref();
            if (temp.equals(path)) {
                index = i;
            }
            if (temp.indexOf(Api.path)==-1) {
                arrayList.add(temp);
            }else {
                arrayList.add(GlobalVar.url+temp);
            }
        }

        Intent intent=new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundle=new Bundle();//把大块数据放入Bundle中再传递
        bundle.putSerializable("list",arrayList);
        intent.putExtras(bundle);
        intent.putExtra("position",index);
        startActivity(intent);
    }

}
