/*
 * Lets the user enter a supply price, pick one of two offer types, an area and images for a
 * purchase request, then submits an offer for it. onCreate reads buyId, pid and isLook from the
 * intent, sets up the image grid and fetches the purchase info, which fills in the buyer's avatar,
 * name, product name and price unit. Confirming runs a chain over picFiles: uploadPicAll starts a
 * CompressThread for each local entry, the handler turns the path it receives into a multipart
 * part for picUpload, and a successful upload replaces the entry with the server URL and calls
 * uploadPicAll again. Once indexPic passes the end, offer posts the JSON. isSaving ignores repeat
 * confirms while the chain runs, and isLoading blocks leaving while the purchase info loads.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.adapter.PicGridImageAdapter;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanBuyInfo;
import cotton.lhb.bean.BeanJsonOfferRecord;
import cotton.lhb.bean.BeanOfferRecord;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.bean.Href;
import cotton.lhb.bean.OfferRecord;
import cotton.lhb.main.CompressThread;
import cotton.lhb.main.my.SelectAreaActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.view.PicActionPopActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OfferActivity extends AppCompatActivity {
    private Context mContext;

    // 图片相关变量
    private List<String> picFiles = new ArrayList<>();
    private PicGridImageAdapter picGridImageAdapter;
    /**
     * Offer type sent in the JSON, "1" or "2", switched by the tv_type1 and tv_type2 tabs; it
     * starts as "1" to match the tab shown first.
     */
    private String type = "1";
    private String TAG = "OfferActivity";
    /**
     * Passed to the image adapter when it is built and not read anywhere else here.
     */
    private boolean isLook = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File file;
            RequestBody photoRequestBody;
            MultipartBody.Part photo;
            RequestBody name;
            switch (msg.what) {
                case 1:
                    file = new File(msg.obj.toString());

                    photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    photo = MultipartBody.Part.createFormData("picinputname", file.getName(), photoRequestBody);

                    name = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    picUpload(name, photo);
                    break;
                case 2:
                    file = new File(msg.obj.toString());

                    photoRequestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                    photo = MultipartBody.Part.createFormData("picinputname", file.getName(), photoRequestBody);

                    name = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    picUpload(name, photo);
                    break;
            }
        }
    };

    /**
     * Set on confirm and cleared by offer's success or error and by a failed image upload; while
     * it is set, further confirms do nothing.
     */
    private boolean isSaving = false;
    /**
     * True while getBuyInfo's request is in flight; back presses through iv_back or the back key
     * are ignored until it clears.
     */
    private boolean isLoading = false;
    /**
     * Both come from the intent; pid may be null there, and showAppuser then takes it from the
     * loaded purchase info.
     */
    private String buyId, pid;
    /**
     * Cursor for the upload chain. It advances only after an entry is uploaded or skipped, so
     * after a failed upload a retry resumes at the same entry; deleting an entry before it moves
     * it back one, so it stays on that entry.
     */
    private int indexPic = 0;
    private BeanBuyInfo beanBuyInfo;

    /**
     * Progress dialog built anew for each compression and handed to CompressThread along with the
     * handler.
     */
    private Dialog mDialog;
    /**
     * Kept in a field so its own button lambdas can dismiss it.
     */
    private DialogConfirm dialog;

    /**
     * Assigned by OfferActivity_ViewBinding when ButterKnife.bind runs, so these fields can't be
     * private and are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    @BindView(R.id.tv_pic_hint)
    TextView tv_pic_hint;
    @BindView(R.id.iv_userlogo)
    ImageView iv_userlogo;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_buyname)
    TextView tv_buyname;
    @BindView(R.id.tv_unit)
    TextView tv_unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上系统状态栏透明
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Layout-fullscreen plus stable lets the content draw under the now transparent status
            // bar without the layout jumping.
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Must come before ButterKnife.bind, which looks the views up in this layout, and bind
        // must come before initWidget, which uses et_price and rv_images.
        setContentView(R.layout.activity_offer);

        // 隐藏标题栏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mContext = this;

        ButterKnife.bind(this);

        // Null if the caller sent no "buyId"; it is still sent to getBuyInfo and stored as the
        // offer's bid.
        buyId = getIntent().getStringExtra("buyId");
        pid = getIntent().getStringExtra("pid");
        isLook = getIntent().getBooleanExtra("isLook", false);

        initWidget();
        getBuyInfo(buyId);
    }

    /**
     * Fills the header from beanBuyInfo, which is null until getBuyInfo succeeds, so it is called
     * only from that success path.
     */
    private void showAppuser() {
        if (beanBuyInfo != null) {
            if (beanBuyInfo.getAppuser() != null) {
                if (TextUtils.isEmpty(beanBuyInfo.getAppuser().getUserlogo()))
                    iv_userlogo.setImageResource(R.mipmap.me_nav_login_n);
                else {
                    String imgUrl = beanBuyInfo.getAppuser().getUserlogo();
                    // A logo without "http" anywhere in it is treated as relative and gets
                    // GlobalVar.url prepended; a full URL is shown as is.
                    if (imgUrl.indexOf("http") == -1)
                        imgUrl = GlobalVar.url + beanBuyInfo.getAppuser().getUserlogo();
                    Common.showImage(mContext, imgUrl, GlobalVar.optionsUserLogo, iv_userlogo);
                }
                tv_username.setText(beanBuyInfo.getAppuser().getUsername());
            }
        }
        String proName = "";
        // A pid from the intent wins; only when it is empty does the one in the purchase info
        // replace it.
        if (TextUtils.isEmpty(pid)) {
            if (beanBuyInfo != null && beanBuyInfo.getBuyinfo() != null)
                pid = beanBuyInfo.getBuyinfo().getPid();
        }
        // The first product whose id equals pid supplies the name; with no match, or a null pid,
        // proName stays empty and tv_buyname keeps whatever text it had.
        for (int i = 0; i < GlobalVar.productList.size(); i++) {
            if (GlobalVar.productList.get(i).getId().equals(pid)) {
                proName = GlobalVar.productList.get(i).getName();
                break;
            }
        }
        if (!TextUtils.isEmpty(proName))
            tv_buyname.setText("正在采购" + proName);
        // Starts as the user's own area; a SelectAreaActivity result later overwrites it.
        tv_area.setText(LhbApp.userInfo.getArea());
        tv_unit.setText(Common.getPriceUnit(pid));
    }

    ///////////////////////////////////////////// 按钮点击事件 //////////////////////////////////////////////
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving is blocked only while the purchase info loads, not while an offer is
                // being saved.
                if (isLoading) return;
                finish();
                break;
            case R.id.btn_confirm:
                // The confirm button only opens the prompt; validation, the isSaving guard and the
                // upload chain all run inside its "确定" callback, in that order.
                dialog = new DialogConfirm(mContext,
                        new String[]{"系统提示", "是否确认报价？", "取消", "确定"},
                        view1 -> dialog.dismiss(),
                        view1 -> {
                            dialog.dismiss();
                            if (!judgeData())
                                return;
                            if (isSaving)
                                return;
                            // Set before uploadPicAll because the uploads finish asynchronously,
                            // and a second confirm meanwhile would start a second chain over the
                            // same indexPic.
                            isSaving = true;
                            uploadPicAll();
                        }, true);
                dialog.show();
                break;
            case R.id.tv_area:
                // Request code 1 is matched in onActivityResult, which puts the returned "area"
                // into tv_area.
                startActivityForResult(new Intent(mContext, SelectAreaActivity.class), 1);
                break;
            case R.id.tv_type1:
                // The two tabs act as a toggle: the chosen one gets the filled style and white
                // text, the other the plain style and gray text.
                tv_type1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn));
                tv_type1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_type2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_text));
                tv_type2.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_mid));
                type = "1";
                break;
            case R.id.tv_type2:
                tv_type1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_text));
                tv_type1.setTextColor(ContextCompat.getColor(mContext, R.color.font_gray_mid));
                tv_type2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn));
                tv_type2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                type = "2";
                break;
        }
    }

    //判断数据是否填写完整
    private boolean judgeData() {
        // Checks only that a price was typed; area, type and images are not required.
        boolean bRet = true;
        String info = "\u0020\u0020请输入供货价！\u0020\u0020";
        if (TextUtils.isEmpty(et_price.getText().toString())) {
            Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
            bRet = false;
            return bRet;
        }
        return bRet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null)
                        return;
                    String info = data.getStringExtra("area");
                    tv_area.setText(info);
                    break;
                case 2:
                    if (data == null)
                        return;
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("images");
                    if (selectList == null)
                        return;
                    // New paths are appended at the end, so entries before indexPic keep their
                    // positions and the upload cursor stays valid.
                    for (int i = 0; i < selectList.size(); i++)
                        picFiles.add(selectList.get(i).getPath());
                    picGridImageAdapter.notifyDataSetChanged();
                    if (picFiles.size() > 0)
                        tv_pic_hint.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Run only after the chain, when every entry in picFiles is a server URL, so the image list
     * mirrors picFiles in order, holding URLs rather than local paths.
     */
    private String createOffer() {
        OfferRecord offerRecord = new OfferRecord();
        offerRecord.setBid(buyId);
        offerRecord.setPrice(et_price.getText().toString());
        offerRecord.setType(type);
        offerRecord.setArea(tv_area.getText().toString());

        List<Href> hrefList = new ArrayList<Href>();
        for (int i = 0; i < picFiles.size(); i++) {
            Href href = new Href();
            href.setHref(picFiles.get(i));
            hrefList.add(href);
        }

        BeanJsonOfferRecord beanJsonOfferRecord = new BeanJsonOfferRecord();
        beanJsonOfferRecord.setAppid(LhbApp.userInfo.getId());
        beanJsonOfferRecord.setOfferrecord(offerRecord);
        beanJsonOfferRecord.setImagelist(hrefList);

        return LhbApp.gson.toJson(beanJsonOfferRecord);
    }

    private void offer() {
        String strJson = createOffer();
        LogUtil.i(strJson);
        // The session id goes in the path as a ";JSESSIONID=" parameter, as with the other
        // requests here.
        String url = "a/app/offerrecord;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().offerRecord(url, strJson)
                .map(new RxFunction<BeanOfferRecord>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanOfferRecord>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanOfferRecord bean) {
                        // Cleared before the null check, so a null bean leaves the screen open
                        // with no message and lets the user confirm again.
                        isSaving = false;
                        if (bean != null) {
                            Toast.makeText(mContext, "\u0020\u0020提交报价成功！\u0020\u0020", Toast.LENGTH_LONG).show();
                            // Tells the caller that an offer was made before closing.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        isSaving = false;
                        Toast.makeText(mContext, "\u0020\u0020提交报价失败！原因：\u0020\u0020" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Entries whose text contains Api.path are already on the server and are skipped. For example,
     * with [uploaded A, local B] and indexPic 0, A is skipped (indexPic 1), B is handed to
     * CompressThread, and picUpload's success stores B's URL, sets indexPic to 2 and calls offer.
     * An empty list goes straight to offer.
     */
    private void uploadPicAll() {
        if (indexPic < picFiles.size()) {
            String path = picFiles.get(indexPic);
            if (path.indexOf(Api.path) == -1) {
                mDialog = new ProgressDialog(mContext);
                File file = new File(path);
                Common.showWaitingDialog(mContext, mDialog, "请稍候，图片压缩中......");
                // The chain stops here and carries on through the handler and picUpload.
                new CompressThread(1, path, file.getParent(), mContext, handler, mDialog).start();
            } else {
                indexPic++;
                if (indexPic < picFiles.size())
                    uploadPicAll();
                else
                    offer();
            }
        } else
            offer();
    }

    public void picUpload(RequestBody name, MultipartBody.Part photo) {
        String url = "a/app/picupload;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();

        Api.getDefaultService().picUpload(url, name, photo)
                .map(new RxFunction<BeanRetPicUrl>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanRetPicUrl>(this, "PicUpload", 0, true) {
                    @Override
                    public void onSuccess(int key, BeanRetPicUrl bean) {
                        // indexPic still points at the entry being uploaded, because it moves only
                        // after this line.
                        picFiles.set(indexPic, bean.getPicurl());
                        indexPic++;
                        if (indexPic < picFiles.size())
                            uploadPicAll();
                        else
                            offer();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // The chain stops without calling offer; picFiles keeps the URLs of
                        // entries uploaded so far, so a retry skips them.
                        isSaving = false;
                        Toast.makeText(mContext, "\u0020\u0020上传图片失败！原因：" + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    ///////////////////////////////////////////// 控件初始化 //////////////////////////////////////////////
    private void initWidget() {
        // Applies the shared price input filter to et_price before the user can type.
        Common.setInputPriceFilter(mContext, et_price);

        // Three columns, vertical.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_images.setLayoutManager(manager);
        picGridImageAdapter = new PicGridImageAdapter(OfferActivity.this, onAddPicClickListener, isLook);
        picGridImageAdapter.setList(picFiles);
        // Caps how many images the grid offers to hold.
        picGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_images.setAdapter(picGridImageAdapter);
        picGridImageAdapter.setOnItemClickListener(new PicGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips browsing when the list is empty.
                if (picFiles.size() > 0) {
                    browseImage(picFiles.get(position));
                }
            }
        });
    }

    /**
     * Built by a field initializer, so it already exists when initWidget passes it to the adapter
     * during onCreate.
     */
    private PicGridImageAdapter.onAddPicClickListener onAddPicClickListener = new PicGridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(OfferActivity.this);
            // requestEach emits one Permission per requested permission, here just one; the picker
            // opens only if storage write access is granted.
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    if (permission.granted) {
                        showPop();
                    } else {
                        Toast.makeText(OfferActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onDelPicClick(int position) {
            picFiles.remove(position);
            // Keeps the cursor on the same entry after an earlier entry goes: with indexPic 2,
            // deleting position 0 moves it to 1, where that entry now sits.
            if (position < indexPic) indexPic--;
            picGridImageAdapter.notifyDataSetChanged();
            if (picFiles.size() <= 0)
                tv_pic_hint.setVisibility(View.VISIBLE);
        }
    };

    private void showPop() {
        Intent intent = new Intent(mContext, PicActionPopActivity.class);
        intent.putExtra("bSelectVideo", false);
        // Only the free slots are requested, the limit minus the images already chosen, so the
        // grid can't pass GlobalVar.maxSelectImage.
        intent.putExtra("maxCount", GlobalVar.maxSelectImage - picFiles.size());
        // Request code 2; onActivityResult appends the returned "images" paths.
        startActivityForResult(intent, 2);
    }

    /**
     * Builds the list shown by the browser, prefixing uploaded entries with GlobalVar.url. The
     * start position is the last entry equal to path before prefixing, or 0 if none matches.
     */
    private void browseImage(String path) {
        ArrayList<Object> list = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < picFiles.size(); i++) {
            String temp = picFiles.get(i);
            if (temp.equals(path))
                index = i;
            if (temp.indexOf(Api.path) != -1) {
                temp = GlobalVar.url + temp;
            }
            list.add(temp);
        }
        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    /**
     * Only delegates to showAppuser, which reads the stored beanBuyInfo.
     */
    private void showBuyInfo() {
        showAppuser();
    }

    private void getBuyInfo(String bid) {
        // Without a logged-in user no request is made and isLoading stays false, so the user can
        // still leave.
        if (LhbApp.userInfo == null) {
            Toast.makeText(mContext, "\u0020\u0020请先登录！\u0020\u0020", Toast.LENGTH_LONG).show();
            return;
        }
        isLoading = true;
        String url = "a/app/getbuyinfo2;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().getBuyInfo(url, LhbApp.userInfo.getId(), bid)
                .map(new RxFunction<BeanBuyInfo>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<BeanBuyInfo>(mContext, TAG, 1, false) {
                    @Override
                    public void onSuccess(int key, BeanBuyInfo bean) {
                        if (bean != null) {
                            beanBuyInfo = bean;
                            showBuyInfo();
                        }
                        // Cleared even when the bean is null, so back is not stuck after an empty
                        // reply.
                        isLoading = false;
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "\u0020\u0020取数据失败！原因：\u0020\u0020" + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                        isLoading = false;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called. While isLoading is set, the first press of back does
        // nothing here; otherwise it closes the activity. Other keys also get false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isLoading)
                return false;
            finish();
        }
        return false;
    }
}
