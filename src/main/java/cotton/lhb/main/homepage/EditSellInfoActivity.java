/*
 * Drives a screen for creating or editing a sell listing. Launch extras set the mode: a product
 * preselects the goods, a sellId loads the stored listing, isLook goes to the attachment grid, and
 * isSave relabels the confirm button. Child screens, told apart by request code, return the spec,
 * area, media and product name, which land in beanSellInfo, product, attachmentList and the views.
 * Confirming validates the form, then uploads local attachments one at a time with indexPic as the
 * cursor, replacing each href with the server path. It finally posts the whole listing as JSON,
 * while bSaving and the hidden button block repeat submissions until a result or error arrives.
 */
package cotton.lhb.main.homepage;

import android.Manifest;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import cotton.lhb.CustomJzvd.VideoPlayCacheActivity;
import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.adapter.SellInfoGridImageAdapter;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanJsonSaveSellInfo;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.bean.BeanRetSaveProductInfo;
import cotton.lhb.bean.BeanSellInfo;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.SellAttachment;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.CompressThread;
import cotton.lhb.main.my.SelectAreaActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiImpl;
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

public class EditSellInfoActivity extends AppCompatActivity {

    /**
     * Log tag, also handed to each RxObserver and to ApiImpl as their tag.
     */
    private String TAG = "EditSellInfoActivity";
    private Context mContext;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_num) EditText et_num;
    @BindView(R.id.et_price) EditText et_price;
    @BindView(R.id.et_title) EditText et_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_spec) TextView tv_spec;
    @BindView(R.id.tv_priceunit) TextView tv_priceunit;
    @BindView(R.id.tv_unit) TextView tv_unit;
    @BindView(R.id.et_desc) EditText et_desc;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_confirm) Button btn_confirm;
    @BindView(R.id.rv_attachment) RecyclerView rv_attachment;
    @BindView(R.id.tv_pic_hint) TextView tv_pic_hint;

    //供应详情
    private BeanSellInfo beanSellInfo;

    //货品（由Intent或品名选择传入）
    private Product product;

    //供应ID
    private String sellId = "";

    /**
     * Attachments shown in the grid and sent with the listing. Each href is either a local file
     * path or, once loaded or uploaded, a server path containing Api.path; type "1" marks an image
     * and "2" a video.
     */
    private List<SellAttachment> attachmentList = new ArrayList<>();

    private SellInfoGridImageAdapter sellInfoGridImageAdapter;

    /**
     * Progress dialog for the current compression; a new one is created for each local attachment
     * and handed to CompressThread.
     */
    private Dialog mDialog;
    //压缩图片或视频时的当前索引
    private int indexPic = 0;

    //是否浏览
    private boolean isLook = false;
    //是否正在进行保存
    private boolean bSaving = false;
    //是否保存操作（不保存操作是发布）
    private boolean isSave = false;

    /**
     * Reads the launch extras before building views, because initView uses product and isSave.
     * initWidget must run before loadSellInfo, since loaded attachments are pushed through
     * sellInfoGridImageAdapter in showSellInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_edit_sell_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        product = getIntent().getParcelableExtra("product");
        isLook = getIntent().getBooleanExtra("isLook", false);
        sellId = getIntent().getStringExtra("sellId");
        isSave = getIntent().getBooleanExtra("isSave", false);

        initView();
        initWidget();
        // With no sellId the form stays on the defaults from initView, and the listing is built
        // from scratch on confirm.
        if (!TextUtils.isEmpty(sellId)) {
            loadSellInfo();
        }
    }

    /**
     * Fills the product, unit and area labels from the launch extras; when a listing loads,
     * showSellInfo overwrites them. Without isSave the button keeps its layout label, and save()
     * picks its toast wording from the same flag.
     */
    private void initView() {
        //显示默认的供应信息
        if (product != null) {
            tv_name.setText(product.getName());
            tv_priceunit.setText(Common.getPriceUnit(product.getId()));
            tv_unit.setText(Common.getUnit(product.getId()));
        } else {
            tv_name.setText("");
            tv_priceunit.setText("");
            tv_unit.setText("");
        }

        // The default area is the logged-in user's; SelectAreaActivity (request 1) can change it.
        tv_area.setText(LhbApp.userInfo.getArea());

        if (isSave) {
            btn_confirm.setText("保存");
        }

        Common.setInputFilter(mContext, et_title, 10);
        Common.setInputFilter(mContext, et_desc, 200);
        Common.setInputPriceFilter(mContext, et_price);
    }

    //region 加载供应详情
    private void loadSellInfo() {
        // With no logged-in user, the request goes out with an empty userid and without the
        // ;JSESSIONID= path parameter that otherwise carries the session.
        String JSESSIONID = "";
        String userid = "";
        String strUrl = "a/app/getsellinfo";
        if (LhbApp.userInfo != null) {
            userid = LhbApp.userInfo.getId();
            JSESSIONID = LhbApp.userInfo.getJSESSIONID();
            strUrl += ";JSESSIONID=" + JSESSIONID;
        }

        Api.getDefaultService().getSellInfo(strUrl, userid, sellId)
                .map(new RxFunction<BeanSellInfo>())
                .compose(RxSchedulers.<BeanSellInfo>io_main())
                .subscribeWith(new RxObserver<BeanSellInfo>(mContext, TAG, 0, false) {
                    @Override
                    public void onSuccess(int key, BeanSellInfo beanSellInfo) {
                        // A null body leaves the form on its defaults. A non-null one is kept in
                        // the field, so spec picks, createSellInfo and the save result all build
                        // on it.
                        if(beanSellInfo != null) {
                            EditSellInfoActivity.this.beanSellInfo = beanSellInfo;

                            showSellInfo();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable t) {
                        // String.valueOf turns a null message into the text "null" before
                        // Common.parseMessage sees it.
                        Toast.makeText(mContext, "  获取供应详情失败，原因：" + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //endregion

    private void showSellInfo() {
        //如果名称没有就根据pid查找
        if(TextUtils.isEmpty(beanSellInfo.getMysellinfo().getPname())) {
            // Looks up the name by pid in GlobalVar.productList. The loop does not stop at a
            // match, so if ids repeat the last one wins. The name is written back into the loaded
            // listing, so createSellInfo keeps it.
            for(int i=0; i<GlobalVar.productList.size(); i++) {
                if(GlobalVar.productList.get(i).getId().equals(beanSellInfo.getMysellinfo().getPid())) {
                    beanSellInfo.getMysellinfo().setPname(GlobalVar.productList.get(i).getName());
                }
            }
        }

        // Fields are shown as the server sent them; tv_area now shows the listing's address
        // instead of the user's area.
        et_title.setText(beanSellInfo.getMysellinfo().getTitle());
        tv_name.setText(beanSellInfo.getMysellinfo().getPname());
        tv_priceunit.setText(Common.getPriceUnit(beanSellInfo.getMysellinfo().getPid()));
        tv_unit.setText(Common.getUnit(beanSellInfo.getMysellinfo().getPid()));
        et_price.setText(beanSellInfo.getMysellinfo().getPrice());
        et_num.setText(beanSellInfo.getMysellinfo().getNumber());
        tv_area.setText(beanSellInfo.getMysellinfo().getAddr());
        et_desc.setText(beanSellInfo.getMysellinfo().getDescribes());

        // showSpec also blanks F17 and F18 of the loaded detail, so those fields go back blank
        // when the listing is saved.
        showSpec();
        if (beanSellInfo.getSellattachment() != null) {
            // Loaded attachments are appended to the list, not swapped in. Their hrefs are server
            // paths, so uploadPicAll skips them.
            for (int i = 0; i < beanSellInfo.getSellattachment().size(); i++) {
                attachmentList.add(beanSellInfo.getSellattachment().get(i));
            }
            sellInfoGridImageAdapter.notifyDataSetChanged();
            if (attachmentList.size() > 0) {
                tv_pic_hint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches clicks by view id. The confirm path runs judgeData first, so an invalid form
     * never sets bSaving.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.btn_confirm:
                if(!judgeData()) {
                    return;
                }

                // bSaving stays true until save or picUpload reports back, and hiding the button
                // also keeps it from being tapped while the upload chain runs.
                if (bSaving) {
                    return;
                }
                bSaving = true;
                btn_confirm.setVisibility(View.GONE);
                // Starts the chain uploadPicAll, picUpload, and so on, ending in save. indexPic is
                // not reset here, so after a failed upload a retry resumes at the item that
                // failed.
                uploadPicAll();

                break;
            case R.id.tv_area:
                Intent itArea = new Intent(mContext, SelectAreaActivity.class);
                startActivityForResult(itArea, 1);

                break;
            // Request 5 returns the chosen Product to onActivityResult.
            case R.id.tv_name:
                Intent itName = new Intent(mContext, ProductNameSelectActivity.class);
                itName.putExtra("isSell", true);
                startActivityForResult(itName, 5);

                break;
            // The spec picker needs a category id. A product chosen at launch or through request 5
            // wins over the loaded listing's cid; with neither, the user is asked to pick the
            // goods type first. Any detail already held is passed in, and request 0 returns the
            // edited one.
            case R.id.tv_spec:
                Intent it = new Intent(mContext, SelectSpecActivity.class);
                if (product != null) {
                    it.putExtra("cid", product.getCid());
                } else {
                    if(beanSellInfo == null || beanSellInfo.getMysellinfo() == null) {
                        Toast.makeText(mContext, "请选择货品种类", Toast.LENGTH_LONG).show();
                        return;
                    }
                    it.putExtra("cid", beanSellInfo.getMysellinfo().getCid());
                }
                it.putExtra("isSell", true);
                if (beanSellInfo != null && beanSellInfo.getSelldetail() != null) {
                    it.putExtra("sellDetail", beanSellInfo.getSelldetail());
                }
                startActivityForResult(it, 0);

                break;

            default:
                break;
        }
    }

    /**
     * Request codes: 0 spec, 1 area, 2 picked media, 5 product name. Cancelled results and null
     * data change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    if (data != null) {
                        SellDetail sellDetail = data.getParcelableExtra("sellDetail");
                        // A spec may be chosen before any listing exists, so an empty BeanSellInfo
                        // is created to hold it; createSellInfo later fills its mysellinfo.
                        if (beanSellInfo == null) {
                            beanSellInfo = new BeanSellInfo();
                        }
                        beanSellInfo.setSelldetail(sellDetail);
                        // When a listing is loaded, its spec text is kept in step with the newly
                        // picked detail.
                        if(beanSellInfo.getMysellinfo() != null) {
                            beanSellInfo.getMysellinfo().setSelldetail(Common.getSpec(sellDetail));
                        }

                        showSpec();
                    }

                    break;
                }
                case 1: {
                    if (data != null) {
                        // Only the label changes; createSellInfo reads the address back from
                        // tv_area.
                        String area = data.getStringExtra("area");

                        tv_area.setText(area);
                    }

                    break;
                }
                case 2: {
                    if (data != null) {
                        ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("images");
                        if (selectList != null) {
                            // Each picked file becomes a local attachment. Its href is the device
                            // path, and its type is the string form of the MIME type value, which
                            // the rest of the code compares with "1" and "2". For example, picking
                            // two photos with three items present gives five items, and the hint
                            // stays hidden.
                            for (int i = 0; i < selectList.size(); i++) {
                                SellAttachment sellAttachment = new SellAttachment();
                                sellAttachment.setHref(selectList.get(i).getPath());
                                sellAttachment.setType(String.valueOf(selectList.get(i).getMimeType()));
                                attachmentList.add(sellAttachment);
                            }
                            sellInfoGridImageAdapter.notifyDataSetChanged();
                            //有图片就隐藏提示信息
                            if (attachmentList.size() > 0) {
                                tv_pic_hint.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;
                }
                case 5: { //品名
                    if (data != null) {
                        // The chosen product replaces any earlier one and, through createSellInfo,
                        // overrides the loaded listing's cid, pid and name. A null product leaves
                        // the labels as they were.
                        product = data.getParcelableExtra("product");

                        //显示默认的供应信息
                        if (product != null) {
                            tv_name.setText(product.getName());
                            tv_priceunit.setText(Common.getPriceUnit(product.getId()));
                            tv_unit.setText(Common.getUnit(product.getId()));
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Checks name, title and number in that order, stopping at the first empty one with a toast.
     * Price, description, area and spec are not required. The name is read from tv_name, so a
     * loaded listing passes even without a product.
     */
    private boolean judgeData() {
        //判断货名
        if(TextUtils.isEmpty(tv_name.getText().toString())) {
            Toast.makeText(mContext, "  请输入货品名称！  ", Toast.LENGTH_LONG).show();
            return false;
        }

        //判断标题
        if(TextUtils.isEmpty(et_title.getText().toString())) {
            Toast.makeText(mContext, "  请输入供应标题！  ", Toast.LENGTH_LONG).show();
            return false;
        }

        //判断数量
        if(TextUtils.isEmpty(et_num.getText().toString())) {
            Toast.makeText(mContext, "  请输入数量！  ", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    //region 创建供应信息
    /**
     * 创建供应信息
     */
    private String createSellInfo(){
        // Builds the request JSON from the form. Title, price, number, address and description
        // always come from the views. The goods identity comes from product for a new listing or
        // from the loaded listing when editing, and id, owner, thumbnail and status are carried
        // over only in the edit case.
        if(beanSellInfo == null) {
            beanSellInfo = new BeanSellInfo();
        }
        //我的供应
        SellInfo sellInfo = new SellInfo();
        // New listing: product supplies pid, cid and name, and the current user becomes the owner.
        if(beanSellInfo.getMysellinfo() == null) {
            sellInfo.setTitle(et_title.getText().toString());
            sellInfo.setPrice(et_price.getText().toString());
            sellInfo.setNumber(et_num.getText().toString());
            sellInfo.setAddr(tv_area.getText().toString());
            sellInfo.setDescribes(et_desc.getText().toString());
            sellInfo.setPid(product.getId());
            sellInfo.setCid(product.getCid());
            sellInfo.setPname(product.getName());

            sellInfo.setAppid(LhbApp.userInfo.getId());
        } else {
            // Editing keeps the listing id and, when the response named one, its original owner,
            // falling back to the current user.
            sellInfo.setId(beanSellInfo.getMysellinfo().getId());
            if(beanSellInfo.getAppuser() != null) {
                sellInfo.setAppid(beanSellInfo.getAppuser().getId());
            } else {
                sellInfo.setAppid(LhbApp.userInfo.getId());
            }

            sellInfo.setTitle(et_title.getText().toString());
            sellInfo.setPrice(et_price.getText().toString());
            sellInfo.setNumber(et_num.getText().toString());
            sellInfo.setAddr(tv_area.getText().toString());
            sellInfo.setDescribes(et_desc.getText().toString());
            sellInfo.setThumbnail(beanSellInfo.getMysellinfo().getThumbnail());
            sellInfo.setCid(beanSellInfo.getMysellinfo().getCid());
            sellInfo.setPid(beanSellInfo.getMysellinfo().getPid());
            sellInfo.setPname(beanSellInfo.getMysellinfo().getPname());
            sellInfo.setSellstatus(beanSellInfo.getMysellinfo().getSellstatus());
        }
        if (product != null) { // a product picked while editing replaces the loaded one, as tv_name shows
            sellInfo.setCid(product.getCid());
            sellInfo.setPid(product.getId());
            sellInfo.setPname(product.getName());
        }
        // The spec text is regenerated from the held detail, after showSpec has blanked F17 and
        // F18.
        if(beanSellInfo.getSelldetail() != null) {
            sellInfo.setSelldetail(Common.getSpec(beanSellInfo.getSelldetail()));
        }
        // The new SellInfo replaces the stored one, so the success handler in save() reads cid and
        // pid from it and returns it to the caller.
        beanSellInfo.setMysellinfo(sellInfo);

        //整个发布信息
        BeanJsonSaveSellInfo beanJsonSaveSellInfo = new BeanJsonSaveSellInfo();

        beanJsonSaveSellInfo.setUserid(LhbApp.userInfo.getId());
        beanJsonSaveSellInfo.setSellinfo(sellInfo);
        if(beanSellInfo.getSelldetail() != null) {
            beanJsonSaveSellInfo.setSelldetail(beanSellInfo.getSelldetail());
        }
        // save() is reached only after uploadPicAll has walked past every attachment, each either
        // already remote or replaced by its upload path.
        beanJsonSaveSellInfo.setSellattachment(attachmentList);

        return LhbApp.gson.toJson(beanJsonSaveSellInfo);
    }
    //endregion


    //region //发布供应信息
    private void save(){
        // Sends the JSON as a text/plain body, with the session as a ;JSESSIONID= path parameter
        // on the URL, as in the other requests here.
        String strParam = createSellInfo();
        LogUtil.i(strParam);

        RequestBody Param = RequestBody.create(MediaType.parse("text/plain"), strParam);
        String JSESSIONID = LhbApp.userInfo.getJSESSIONID();
        String strUrl = "a/app/savesellinfo2;JSESSIONID=" + JSESSIONID;
        Api.getDefaultService().saveSellInfo(strUrl, Param)
                .map(new RxFunction<BeanRetSaveProductInfo>())
                .compose(RxSchedulers.<BeanRetSaveProductInfo>io_main())
                .subscribeWith(new RxObserver<BeanRetSaveProductInfo>(mContext, TAG, 0, true) {
                    @Override
                    public void onSuccess(int key, BeanRetSaveProductInfo beanRetSaveProductInfo) {
                        if(beanRetSaveProductInfo != null) {
                            // isSave only picks the toast wording; the same endpoint serves both
                            // save and publish.
                            if(isSave) {
                                Toast.makeText(mContext, "  保存成功！  ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "  发布成功！  ", Toast.LENGTH_SHORT).show();
                            }
                            //搜索使用
                            String cid = "";
                            String pid = "";

                            //如果是修改，就记录结果，返回结果使用
                            if(beanSellInfo != null) {
                                if(beanSellInfo.getMysellinfo() != null) {
                                    cid = beanSellInfo.getMysellinfo().getCid();
                                    pid = beanSellInfo.getMysellinfo().getPid();
                                }

                                Intent itResult = new Intent();
                                itResult.putExtra("beanSellInfo", beanSellInfo);
                                setResult(RESULT_OK, itResult);
                            }

                            //新增品名后，需要重新获取
                            if(product != null && TextUtils.isEmpty(product.getId())) {
                                ApiImpl.getProductAndCategoryInfo(mContext, TAG);
                            }

                            bSaving = false;
                            btn_confirm.setVisibility(View.VISIBLE);

                            // Announces the change with the publish.sell.action broadcast, then
                            // opens SearchBuyResultActivity for the same cid and pid and closes
                            // this screen.
                            Intent it = new Intent();
                            it.setAction("publish.sell.action");
                            sendBroadcast(it);

                            Intent itBuy = new Intent(mContext, SearchBuyResultActivity.class);
                            itBuy.putExtra("cid", cid);
                            itBuy.putExtra("pid", pid);
                            startActivity(itBuy);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable t) {
                        // Unlocks the confirm button so the user can retry; attachments already
                        // uploaded keep their server hrefs and are skipped next time.
                        bSaving = false;
                        btn_confirm.setVisibility(View.VISIBLE);
                        if(isSave) {
                            Toast.makeText(mContext, "  保存失败！  " + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "  发布失败！  " + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    //endregion


    private Handler handler = new Handler() {
        // Runs on the main looper, since the no-argument Handler binds to the thread that builds
        // the activity. A what of 1 sends the file path in obj as image/jpg and 2 sends it as
        // video/mp4, both under the form field picinputname with the user id as a text part; other
        // codes are ignored.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    File file = new File(msg.obj.toString());
                    RequestBody pic = RequestBody.create(MediaType.parse("image/jpg"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname", file.getName(), pic);
                    RequestBody desc=RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());

                    picUpload(desc, body);

                    break;
                }
                case 2: {
                    File file = new File(msg.obj.toString());
                    RequestBody pic = RequestBody.create(MediaType.parse("video/mp4"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname", file.getName(), pic);
                    RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());

                    picUpload(desc, body);

                    break;
                }
            }
        }
    };

    /**
     * Handles the attachment at indexPic. A local path (no Api.path in it) is compressed on a
     * CompressThread given the handler and dialog, and picUpload continues the walk; a server path
     * is skipped by advancing indexPic and recursing. Once the index passes the end, save() runs.
     * With three items, the first remote, it skips item 0, uploads items 1 and 2 in turn, then
     * saves.
     */
    private void uploadPicAll() {
        if (indexPic < attachmentList.size()) {
            String href = attachmentList.get(indexPic).getHref();
            if (href.indexOf(Api.path) == -1) {
                mDialog = new ProgressDialog(mContext);
                File file = new File(href);
                // Type "1" is compressed as an image, and every other type as a video.
                if (attachmentList.get(indexPic).getType().equals("1")) {
                    Common.showWaitingDialog(mContext, mDialog, "请稍候，图片压缩中......");
                    CompressThread compressThread = new CompressThread(1, href, file.getParent(), mContext, handler, mDialog);
                    compressThread.start();
                } else { //视频压缩
                    Common.showWaitingDialog(mContext, mDialog, "请稍候，视频压缩中......");

                    CompressThread compressThread = new CompressThread(2, href, file.getParent(), mContext, handler, mDialog);
                    compressThread.start();
                }
            } else {
                // Each run of consecutive remote attachments adds recursion depth, bounded by the
                // list size.
                indexPic++;

                if (indexPic < (attachmentList.size())) {
                    uploadPicAll();
                } else {
                    save();
                }
            }
        } else {
            save();
        }
    }

    //region 上传图片
    /**
     * 上传图片
     */
    public void picUpload(RequestBody desc, MultipartBody.Part body) {
        // Posts one compressed file. On success the server path replaces the href at indexPic, and
        // the walk continues with uploadPicAll or ends with save. The index must still point at
        // the item being uploaded; onDelPicClick shifts it when earlier items are removed.
        String JSESSIONID = LhbApp.userInfo.getJSESSIONID();
        String strUrl = "a/app/picupload;JSESSIONID=" + JSESSIONID;
        Api.getDefaultService().picUpload(strUrl, desc, body)
                .map(new RxFunction<BeanRetPicUrl>())
                .compose(RxSchedulers.<BeanRetPicUrl>io_main())
                .subscribeWith(new RxObserver<BeanRetPicUrl>(EditSellInfoActivity.this, "PicUpload", 0, true) {
                    @Override
                    public void onSuccess(int key, BeanRetPicUrl beanRetPicUrl) {
                        attachmentList.get(indexPic).setHref(beanRetPicUrl.getPicurl());
                        indexPic++;
                        if (indexPic < attachmentList.size()) {
                            uploadPicAll();
                        } else {
                            save();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable t) {
                        // Failure stops the chain with indexPic left on the failed item, so the
                        // next confirm retries from there.
                        bSaving = false;
                        btn_confirm.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "  上传图片失败！原因：" + Common.parseMessage(String.valueOf(t.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }
    //endregion

    //显示规格
    private void showSpec() {
        //清空头尾字段
        if (beanSellInfo.getSelldetail() != null) {
            // The held detail itself is changed, so the blanked fields also go into the saved
            // payload.
            beanSellInfo.getSelldetail().setF17("");
            beanSellInfo.getSelldetail().setF18("");
        }
        // Both callers make sure beanSellInfo exists before this runs; a missing detail reaches
        // Common.getSpec as null.
        tv_spec.setText(Common.getSpec(beanSellInfo.getSelldetail()));
    }

    /**
     * Sets up a three-column grid over attachmentList. isLook is read from the intent and handed
     * to the adapter once, here.
     */
    private void initWidget() {
        FullyGridLayoutManager attachmentManager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        rv_attachment.setLayoutManager(attachmentManager);
        sellInfoGridImageAdapter = new SellInfoGridImageAdapter(this, onAddPicClickListener, isLook);
        sellInfoGridImageAdapter.setList(attachmentList);
        sellInfoGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_attachment.setAdapter(sellInfoGridImageAdapter);

        sellInfoGridImageAdapter.setOnItemClickListener(new SellInfoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Type "1" opens the image browser and "2" plays the video. A remote video path
                // gets GlobalVar.url in front, while a local one is passed as a device path; other
                // types do nothing.
                if(attachmentList.size() > 0) {
                    SellAttachment sellAttachment = attachmentList.get(position);
                    switch (Integer.parseInt(sellAttachment.getType())) {
                        case 1: {
                            browseImage(sellAttachment.getHref());
                            break;
                        }
                        case 2: { //视频浏览
                            String pathVideo = sellAttachment.getHref();
                            if (pathVideo.indexOf(Api.path) != -1) {
                                pathVideo = GlobalVar.url + pathVideo;
                            }

                            Intent it = new Intent(EditSellInfoActivity.this, VideoPlayCacheActivity.class);
                            it.putExtra("pathVideo", pathVideo);
                            startActivity(it);
                            break;
                        }
                    }
                }
            }
        });
    }

    //添加、删除图片的接口
    private SellInfoGridImageAdapter.onAddPicClickListener onAddPicClickListener = new SellInfoGridImageAdapter.onAddPicClickListener() {
        // Storage permission is asked for on each tap. The picker opens through showPop only when
        // it is granted; otherwise a short refusal toast shows.
        @Override
        public void onAddPicClick() {
            RxPermissions rxPermissions = new RxPermissions(EditSellInfoActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop();
                            } else {
                                Toast.makeText(EditSellInfoActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        @Override
        public void onDelPicClick(int position) {
            // Removing an item before indexPic shifts it down, so it still points at the same
            // pending item: with indexPic 2, removing position 0 leaves indexPic 1.
            attachmentList.remove(position);
            if (position < indexPic) indexPic--;
            sellInfoGridImageAdapter.notifyDataSetChanged();
            //无图片就显示提示信息
            if (attachmentList.size() <= 0) {
                tv_pic_hint.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Asks PicActionPopActivity for media with request 2. maxCount is the room left: if
     * GlobalVar.maxSelectImage were 9 and four items were attached, it would be 5. hasVideo
     * reports whether a type "2" attachment already exists.
     */
    private void showPop() {
        Intent itPop = new Intent(mContext, PicActionPopActivity.class);
        itPop.putExtra("bSelectVideo", true);
        itPop.putExtra("maxCount", GlobalVar.maxSelectImage - attachmentList.size());
        //判断是否有视频文件
        boolean bHasVideo = false;
        for(int i=0; i<attachmentList.size(); i++) {
            if(attachmentList.get(i).getType().equals("2")) {
                bHasVideo = true;
                break;
            }
        }
        itPop.putExtra("hasVideo", bHasVideo);
        startActivityForResult(itPop, 2);
    }

    //图片浏览
    private void browseImage(String otherHref) {
        // Builds the full list of attachment addresses so the browser can page through all of
        // them, starting at the clicked one. Server paths get GlobalVar.url in front, remote
        // videos are first mapped through Common.getJpgHref, and local paths pass unchanged. If
        // two entries share the clicked href, the later index is used.
        ArrayList<String> listImages = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < attachmentList.size(); i++) {
            String href = attachmentList.get(i).getHref();
            if (href.equals(otherHref)) {
                position = i;
            }
            if (href.indexOf(Api.path) != -1) {
                if (attachmentList.get(i).getType().equals("2")) {
                    href = Common.getJpgHref(href);
                }
                href = GlobalVar.url + href;
            }
            listImages.add(href);
        }
        Intent it = new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", listImages);
        it.putExtras(bundle);
        it.putExtra("position", position);
        startActivity(it);
    }
}
