/*
 * Edits the user's shop profile. onCreate reads the shop record, image list and isLook flag from
 * the launching intent and fills the form. Screens started for results (request codes 0 to 4) then
 * update phone, area, receive address, avatar and images. Saving checks the email, then walks
 * shopImageList with indexPic, compressing each local image on a CompressThread and uploading it
 * through the handler and picUpload, which replaces its href with the server path. After the last
 * image, save() posts the record as JSON, refreshes and persists the cached user info, and returns
 * isChange to the caller.
 */
package cotton.lhb.main.my;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import cotton.lhb.adapter.FullyGridLayoutManager;
import cotton.lhb.adapter.ShopInfoGridImageAdapter;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanJsonSaveShopInfo;
import cotton.lhb.bean.BeanRetId;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.bean.ShopImage;
import cotton.lhb.bean.ShopInfo;
import cotton.lhb.main.BindPhoneActivity;
import cotton.lhb.main.CompressThread;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.LogUtil;
import cotton.lhb.utils.ToolFunc;
import cotton.lhb.view.PicActionPopActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditShopInfoActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.ll_selectphoto)
    LinearLayout ll_selectphoto;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_addr)
    RelativeLayout rl_addr;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_major)
    EditText et_major;
    @BindView(R.id.et_position)
    EditText et_position;
    @BindView(R.id.et_wechat)
    EditText et_wechat;
    @BindView(R.id.et_qq)
    EditText et_qq;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_website)
    EditText et_website;
    @BindView(R.id.rv_shopimage)
    RecyclerView rv_shopimage;
    @BindView(R.id.tv_pic_hint)
    TextView tv_pic_hint;
    @BindView(R.id.et_strength)
    EditText et_strength;
    @BindView(R.id.rl_recv)
    RelativeLayout rl_recv;
    @BindView(R.id.tv_recaddress)
    TextView tv_recaddress;
    /**
     * Shop record from the intent; the form is copied back into it by createShopInfo, and the
     * receive address is written straight into it by request code 3.
     */
    private ShopInfo myShop;
    private Context mContext;
    /**
     * Holds both server hrefs (containing Api.path) and local file paths picked on this screen;
     * uploadPicAll tells them apart by that substring.
     */
    private List<ShopImage> shopImageList = new ArrayList<>();
    /**
     * Sent back in back(); set by a new avatar or a successful save.
     */
    private boolean isChange = false;
    /**
     * Position of the next image to upload. It is not reset, and it only advances on success, so a
     * save retried after an upload error resumes at the image that failed.
     */
    private int indexPic = 0;
    private ShopInfoGridImageAdapter shopInfoGridImageAdapter;
    private Dialog mDialog;
    private boolean isLook = false;
    private String TAG="EditShopInfoActivity";
    /**
     * Raw avatar href sent as userlogo on save; it keeps the unprefixed form even when the display
     * URL gets GlobalVar.url.
     */
    private String sUserLogo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_edit_shop_info);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);
        // Defaults to false when the extra is absent; it is only handed to the grid adapter.
        isLook = getIntent().getBooleanExtra("isLook", false);
        myShop = getIntent().getParcelableExtra("myShop");
        shopImageList = getIntent().getParcelableArrayListExtra("imageList");
        // The list must be non-null before initWidget hands it to the adapter, so a missing extra
        // becomes an empty list here.
        if (shopImageList==null)
            shopImageList= new ArrayList<>();
        // initWidget must run before showMyShop, which calls notifyDataSetChanged on the adapter
        // created there.
        initWidget();
        showMyShop();
    }

    /**
     * Always reports RESULT_OK; the caller learns whether anything changed only from the isChange
     * extra.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("isChange", isChange);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.btn_save:
                // Images are uploaded only after the form passes validation; save() runs at the
                // end of the upload chain, not here.
                if (judgeData()==false)
                    return;
                uploadPicAll();
                break;
            case R.id.rl_phone: {
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("editShop", true);
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.rl_addr: {
                Intent intent = new Intent(mContext, SelectAreaActivity.class);
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.rl_recv: {
                Intent intent = new Intent(mContext, RecvAddrActivity.class);
                // The current receive address is passed out under the same keys that request code
                // 3 reads back, including the "recvddress" spelling.
                intent.putExtra("recman", myShop.getRecman());
                intent.putExtra("recphone", myShop.getRecphone());
                intent.putExtra("recarea", myShop.getRecarea());
                intent.putExtra("recvddress", myShop.getRecaddress());
                startActivityForResult(intent, 3);
            }
            break;
            case R.id.ll_selectphoto: {
                Intent intent = new Intent(mContext, SelectUserPhotoActivity.class);
                startActivityForResult(intent, 4);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens are ignored for every request code.
        if (resultCode!=RESULT_OK)
            return;
        switch (requestCode) {
            case 0:
                // The phone is read from LhbApp.userInfo rather than from data, so the phone
                // screen is expected to update that shared object itself.
                tv_phone.setText(LhbApp.userInfo.getMobile());
                break;
            case 1:
                if (data!=null){
                    String area=data.getStringExtra("area");
                   tv_addr.setText(area);
                }
                break;
            case 2:
                if (null != data) {
                    // New picks are added as local paths; they are only compressed and uploaded
                    // when the user saves.
                    ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("images");
                    if (selectList!=null) {
                        for (int i = 0; i < selectList.size(); i++) {
                            ShopImage shopImage=new ShopImage();
                            shopImage.setHref(selectList.get(i).getPath().toString());
                            shopImageList.add(shopImage);
                        }
                        shopInfoGridImageAdapter.notifyDataSetChanged();
                        // Hides the empty-list hint once at least one image exists; onDelPicClick
                        // shows it again when the list empties.
                        if (shopImageList.size() > 0)
                            tv_pic_hint.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (data!=null){
                    myShop.setRecman(data.getStringExtra("recman"));
                    myShop.setRecphone(data.getStringExtra("recphone"));
                    myShop.setRecarea(data.getStringExtra("recarea"));
                    myShop.setRecaddress(data.getStringExtra("recvddress"));
                    // The shown address is area and street joined with no separator, matching how
                    // showMyShop builds it.
                    String sRecvddress=data.getStringExtra("recarea")+data.getStringExtra("recvddress");
                    tv_recaddress.setText(sRecvddress);
                }
                break;
            case 4:
                if (data!=null){
                    // A returned picHref is a server-relative path, so GlobalVar.url is prefixed
                    // only for display while sUserLogo keeps the raw value. isChange is set at
                    // once, so back() reports a change even if the form is never saved.
                    if (data.getBooleanExtra("isChange",false)){
                        sUserLogo=data.getStringExtra("picHref");
                        Common.showImage(mContext,GlobalVar.url+sUserLogo,
                                GlobalVar.optionsUserLogo,iv_photo);
                        isChange=true;
                    }
                }
                break;
        }
    }

    private void showMyShop() {
        // An empty photo shows the default icon. A photo without "http" is treated as
        // server-relative and prefixed, so "/u/1.jpg" loads as GlobalVar.url + "/u/1.jpg".
        if (TextUtils.isEmpty(LhbApp.userInfo.getPhoto())) {
            iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        } else {
            String  sUrl=LhbApp.userInfo.getPhoto();
            if (sUrl.indexOf("http")==-1)
                sUrl=GlobalVar.url+sUrl;
            Common.showImage(this,sUrl,GlobalVar.optionsUserLogo,iv_photo);
        }
        sUserLogo=LhbApp.userInfo.getPhoto();
        et_name.setText(myShop.getUsername());
        tv_phone.setText(myShop.getUserphone());
        tv_addr.setText(myShop.getArea());
        et_company.setText(myShop.getCompany());
        et_major.setText(myShop.getMajor());
        et_position.setText(myShop.getPosition());
        et_wechat.setText(myShop.getWechat());
        et_qq.setText(myShop.getQq());
        et_email.setText(myShop.getEmail());
        et_website.setText(myShop.getWebsite());
        // The receive address is shown only when both area and street are non-empty; one part
        // alone shows nothing.
        if (TextUtils.isEmpty(myShop.getRecarea())||TextUtils.isEmpty(myShop.getRecaddress()))
            tv_recaddress.setText("");
        else
        tv_recaddress.setText(myShop.getRecarea()+myShop.getRecaddress());
        et_strength.setText(myShop.getStrength());
        if (shopImageList==null)
            shopImageList= new ArrayList<>();
        shopInfoGridImageAdapter.notifyDataSetChanged();
        if (shopImageList.size()>0)
            tv_pic_hint.setVisibility(View.GONE);
    }

    /**
     * Uploads one compressed image. On success it records the returned path at indexPic and
     * continues the chain, so uploads run strictly one after another.
     */
    public void picUpload(RequestBody description, MultipartBody.Part body) {
        String url = "a/app/picupload;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().picUpload(url, description, body)
                .map(new RxFunction<BeanRetPicUrl>())
                .compose(RxSchedulers.<BeanRetPicUrl>io_main())
                .subscribeWith(new RxObserver<BeanRetPicUrl>(this, "PicUpload", 0, true) {
                    @Override
                    public void onSuccess(int key, BeanRetPicUrl picUrl) {
                        // Overwrites the local path with the server path, so a later uploadPicAll
                        // skips this image because the href now contains Api.path.
                        shopImageList.get(indexPic).setHref(picUrl.getPicurl());
                        indexPic++;
                        if (indexPic<shopImageList.size())
                            uploadPicAll();
                        else
                            save();
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        // On failure the chain stops without calling save, and indexPic still
                        // points at this image.
                        Toast.makeText(mContext, "  上传图片失败！  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Recursive walk over shopImageList. With [server, local, local], index 0 is skipped, index 1
     * is compressed and uploaded and picUpload advances to 2, index 2 goes the same way, and
     * reaching 3 equals the size, so save() runs. An empty list saves at once.
     */
    private void uploadPicAll() {
        if (indexPic < shopImageList.size()) {
            String path =shopImageList.get(indexPic).getHref();
            // A href containing Api.path is already on the server and needs no upload.
            if (path.indexOf(Api.path) == -1) {
                mDialog = new ProgressDialog(mContext);
                Common.showWaitingDialog(mContext, mDialog,"请稍候，图片压缩中......");
                File file = new File(path);
                // Compression runs off the main thread; the result comes back through handler,
                // which starts the upload for the current indexPic.
                CompressThread compressThread = new CompressThread(1, path, file.getParent(), mContext, handler,mDialog);
                compressThread.start();
            } else {
                indexPic++;
                if (indexPic < shopImageList.size())
                    uploadPicAll();
                else
                    save();
            }
        } else {
            save();
        }
    }

    /**
     * Receives messages from CompressThread on the thread that created this Handler. msg.obj's
     * string is used as the path of the file to send, and the user id goes along as a plain-text
     * part.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    File file = new File(msg.obj.toString());
                    // Case 1 sends the file as image/jpg; case 2 below differs only in sending it
                    // as video/mp4.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname",   // "picinputname" is the param of the interface
                            file.getName(), requestFile);   //"picinputname"是接口需要的参数，不同接口这里的名字不一样
                    RequestBody description = RequestBody.create(MediaType.parse("text/plain"),   //这句的意思是携带一个附加参数
                            LhbApp.userInfo.getId().toString());
                    picUpload(description, body);
                }
                break;
                case 2: {
                    File file = new File(msg.obj.toString());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname",   // "picinputname" is the param of the interface
                            file.getName(), requestFile);   //"picinputname"是接口需要的参数，不同接口这里的名字不一样
                    RequestBody description = RequestBody.create(MediaType.parse("text/plain"),   //这句的意思是携带一个附加参数
                            LhbApp.userInfo.getId().toString());
                    picUpload(description, body);
                }
                break;
            }
        }
    };

    /**
     * Copies the form back into myShop, then wraps it with the user id and the image list. The
     * list by now holds server hrefs for uploaded images; the result is serialized with Gson.
     */
    private String createShopInfo() {
        myShop.setUsername(et_name.getText().toString());
        myShop.setUserphone(tv_phone.getText().toString());
        myShop.setArea(tv_addr.getText().toString());
        myShop.setCompany(et_company.getText().toString());
        myShop.setMajor(et_major.getText().toString());
        myShop.setPosition(et_position.getText().toString());
        myShop.setWechat(et_wechat.getText().toString());
        myShop.setQq(et_qq.getText().toString());
        myShop.setEmail(et_email.getText().toString());
        myShop.setWebsite(et_website.getText().toString());
        myShop.setStrength(et_strength.getText().toString());
        // The receive-address fields are not read from the form here; they were already set on
        // myShop by request code 3.
        myShop.setUserlogo(sUserLogo);
        BeanJsonSaveShopInfo beanJsonSaveShopInfo=new BeanJsonSaveShopInfo();
        beanJsonSaveShopInfo.setAppid(LhbApp.userInfo.getId());
        beanJsonSaveShopInfo.setUserinfo(myShop);
        beanJsonSaveShopInfo.setImagelist(shopImageList);
        return LhbApp.gson.toJson(beanJsonSaveShopInfo);
    }

    private void save() {
        String sJson=createShopInfo();
        LogUtil.i(sJson);
        String url="a/app/editMyshop;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService().editMyShop(url, sJson)
                .map(new RxFunction<BeanRetId>())
                .compose(RxSchedulers.<BeanRetId>io_main())
                .subscribeWith(new RxObserver<BeanRetId>(mContext, TAG, 0, false) {
                    @Override
                    public void onSuccess(int key, BeanRetId body) {
                        // A null body leaves the screen open with no message and no cache update.
                        if (body != null) {
                            Toast.makeText(mContext, "  保存成功！  ", Toast.LENGTH_SHORT).show();
                            isChange = true;
                            // Mirrors the saved avatar, name and phone into the in-memory user.
                            // The same object is then written to the "userInfo" preferences so the
                            // change survives a restart.
                            LhbApp.userInfo.setPhoto(sUserLogo);
                            LhbApp.userInfo.setName(myShop.getUsername());
                            LhbApp.userInfo.setMobile(myShop.getUserphone());
                            String sUserInfo = LhbApp.gson.toJson(LhbApp.userInfo);
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("userInfo", MODE_PRIVATE);
                            // commit writes synchronously before back() finishes the activity.
                            sharedPreferences.edit().putString("userInfo", sUserInfo).commit();
                            back();
                        }
                    }

                    @Override
                    public void onError(int key, Throwable e) {
                        Toast.makeText(mContext, "  保存失败！  ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initWidget() {
        // Caps the input length per field, for example at most 12 characters for the name and 200
        // for the strength text.
        Common.setInputFilter(mContext,et_name,12);
        Common.setInputFilter(mContext,et_company,32);
        Common.setInputFilter(mContext,et_major,60);
        Common.setInputFilter(mContext,et_position,10);
        Common.setInputFilter(mContext,et_wechat,20);
        Common.setInputFilter(mContext,et_email,64);
        Common.setInputFilter(mContext,et_website,64);
        Common.setInputFilter(mContext,et_strength,200);
        // Three-column vertical grid for the shop images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_shopimage.setLayoutManager(manager);
        shopInfoGridImageAdapter = new ShopInfoGridImageAdapter(this, onAddPicClickListener,isLook);
        shopInfoGridImageAdapter.setList(shopImageList);
        // The adapter's cap matches the count that showPop subtracts from.
        shopInfoGridImageAdapter.setSelectMax(GlobalVar.maxSelectImage);
        rv_shopimage.setAdapter(shopInfoGridImageAdapter);
        shopInfoGridImageAdapter.setOnItemClickListener(new ShopInfoGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check guards against a click arriving while the list is empty.
                if (shopImageList.size() > 0) {
                    ShopImage shopImage = shopImageList.get(position);
                    String sHref = shopImage.getHref();
                    browseImage(sHref);
                }
            }
        });
    }

    private ShopInfoGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ShopInfoGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The picker is opened only after storage write permission is granted; requestEach
            // reports each requested permission, and here there is only one.
            RxPermissions rxPermissions = new RxPermissions(EditShopInfoActivity.this);
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            if (permission.granted) {
                                showPop();
                            } else {
                                Toast.makeText(EditShopInfoActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        @Override
        public void onDelPicClick(int position) {
            // Removing by adapter position assumes the adapter's positions match shopImageList
            // indexes.
            shopImageList.remove(position);
            shopInfoGridImageAdapter.notifyDataSetChanged();
            if (shopImageList.size()<=0)
                tv_pic_hint.setVisibility(View.VISIBLE);
        }
    };

    private void showPop(){
        Intent intent=new Intent(mContext, PicActionPopActivity.class);
        intent.putExtra("bSelectVideo",false);
        // The picker may only fill the remaining slots, so with a cap of 9 and 4 images it allows
        // 5 more.
        intent.putExtra("maxCount",GlobalVar.maxSelectImage-shopImageList.size());
        startActivityForResult(intent,2);
    }

    /**
     * Builds the full list for the viewer and opens it at the clicked image. If several entries
     * equal sHref, the last one wins; if none match, the viewer opens at index 0.
     */
    private void browseImage(String sHref){
        ArrayList<Object> listImage = new ArrayList<>();
        int iIndex=0;
        for (int i = 0; i < shopImageList.size(); i++) {
            String str = shopImageList.get(i).getHref();
            // The raw href is compared with sHref; then server hrefs get the GlobalVar.url prefix
            // so the browser can load them, and local paths are passed unchanged.
            if (str.equals(sHref))
                iIndex=i;
            if (str.indexOf(Api.path)!=-1){
                str=GlobalVar.url+str;
            }
            listImage.add(str);
        }
        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("list",listImage);
        intent.putExtras(bundle);
        intent.putExtra("position",iIndex);
        startActivity(intent);
    }

    /**
     * An empty email is accepted; a non-empty one must pass ToolFunc.isEmail or the save is
     * stopped with a toast.
     */
    private boolean judgeData() {
         if (TextUtils.isEmpty(et_email.getText().toString()) == false &&
                ToolFunc.isEmail(et_email.getText().toString()) == false) {
            Toast.makeText(mContext, "  邮箱格式不正确，请重新输入！  ", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
