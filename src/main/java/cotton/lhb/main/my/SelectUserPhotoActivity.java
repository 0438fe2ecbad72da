/*
 * Shows the user's current avatar and lets them replace it with a photo taken by the camera or
 * picked from the gallery through PictureSelector. The picked file is shown at once, then handed
 * to CompressThread along with handler and a progress dialog. The thread's message carries the
 * output path, with what 1 for an image and what 2 for mp4, and the handler wraps it in a
 * multipart body for picUpload. On success the server path goes into picHref, the new image is
 * shown, and the activity finishes with the "isChange" and "picHref" extras; the back button
 * returns the same extras from picHref's current value.
 */
package cotton.lhb.main.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.main.CompressThread;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SelectUserPhotoActivity extends AppCompatActivity {

	@BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_photo) ImageView iv_photo;

	private Context mContext;
	private String isChange = "0";

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 设置状态栏颜色
        }
        setContentView(R.layout.activity_select_userphoto);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        // An empty stored photo path shows the placeholder instead of loading anything.
        if( TextUtils.isEmpty(LhbApp.userInfo.getPhoto()) ){
            iv_photo.setImageResource(R.mipmap.me_nav_login_n);
        }else{
            String headStr = LhbApp.userInfo.getPhoto();
            // A path with "http" nowhere in it is treated as server-relative and prefixed, e.g.
            // "/img/a.jpg" becomes GlobalVar.url + "/img/a.jpg".
            if( headStr.indexOf("http") == -1 ){
                headStr = GlobalVar.url + headStr;
            }
            Common.showImage(mContext, headStr, GlobalVar.optionsUserLogo, iv_photo);
        }
    }


	public void btnClick(View v){
		switch( v.getId() ){
			case R.id.iv_back:
                Intent data = new Intent();
                // picHref is set only by a successful upload, so isChange is true only after one.
                if( !TextUtils.isEmpty(picHref) ){
                    data.putExtra("isChange",true); 
                    data.putExtra("picHref", picHref);
                }else{
                    data.putExtra("isChange",false);
                }
                // RESULT_OK is sent even when nothing changed; the caller tells the cases apart by
                // isChange.
                setResult(RESULT_OK,data);  
                finish();
				break;

            case R.id.btn_camera:
                // Both buttons use CHOOSE_REQUEST, so one onActivityResult case handles camera and
                // gallery alike.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case R.id.btn_photo:
                // Min and max of 1 with SINGLE mode means exactly one image comes back.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isCamera(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
			
			default :
		    	break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if( resultCode!=RESULT_OK || intent==null )return;
		switch(requestCode){
            case PictureConfig.CHOOSE_REQUEST:
                // Takes the single selected item; its local path feeds both the preview and the
                // upload.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(intent);
                filePath = mSelectList.get(0).getPath().toString();
                Uri uri = Uri.fromFile( new File(filePath) );
                // Shows the local file right away so the user sees the choice while compression
                // and upload run.
                iv_photo.setImageURI(uri);
                uploadPic(filePath);
                break;
			
			default:
				break;
		}
	}

    private String filePath = "";
    private String picHref = "";

    private String TAG = "SelectUserPhotoActivity";
    private Dialog mDialog;

    private void uploadPic(String filePth){
        // A new dialog is created on each upload and passed to CompressThread together with
        // handler.
        mDialog = new ProgressDialog(mContext);
        Common.showWaitingDialog(mContext, mDialog, "请稍候，图片压缩中......");
        
        File file = new File( filePth );
        // The source file's parent directory is passed as the output location for the compressed
        // file.
        new CompressThread(1, filePth, file.getParent(), mContext, handler, mDialog).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; msg.obj holds the output file path.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    File file_jpg = new File(msg.obj.toString());
                    // 创建 RequestBody，用于封装构建RequestBody
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file_jpg);
                    // MultipartBody.Part  和后端约定好Key，这里的partName是picinputname
                    MultipartBody.Part body = MultipartBody.Part.createFormData("picinputname", file_jpg.getName(), requestFile);
                    // 添加描述
                    RequestBody description = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    // The plain-text part carries the user's id next to the file part.
                    picUpload(description, body);
                    break;
                    
                // Same flow as the image case, but the file part is typed video/mp4 under the same
                // part name.
                case 2:
                    File file_mp4 = new File(msg.obj.toString());
                    RequestBody requestFile_mp4 = RequestBody.create(MediaType.parse("video/mp4"), file_mp4);
                    MultipartBody.Part body_mp4 = MultipartBody.Part.createFormData("picinputname", file_mp4.getName(), requestFile_mp4);
                    RequestBody description_mp4 = RequestBody.create(MediaType.parse("text/plain"), LhbApp.userInfo.getId().toString());
                    picUpload(description_mp4, body_mp4);
                    break;

                
                default:
                    break;
            }
        }
    };

    public void picUpload(RequestBody description, MultipartBody.Part body){
        // The session id is appended as a ";JSESSIONID=" path parameter, e.g. id "abc" gives
        // "a/app/picupload;JSESSIONID=abc".
        String url = "a/app/picupload;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
        Api.getDefaultService()
        .picUpload(url, description, body)
        .map(new RxFunction<BeanRetPicUrl>())
        .compose(RxSchedulers.<BeanRetPicUrl>io_main())
        .subscribeWith(new RxObserver<BeanRetPicUrl>(this, "PicUpload", 0, true) {

            @Override
            public void onSuccess(int key, BeanRetPicUrl data) {
                // The returned path is server-relative and is always prefixed with GlobalVar.url
                // for display, unlike initView, which first checks for "http".
                picHref = data.getPicurl();

                Common.showImage(mContext, GlobalVar.url + picHref, GlobalVar.optionsUserLogo, iv_photo);
                
                Toast.makeText(mContext, "  上传图片成功！", Toast.LENGTH_LONG).show();

                // Builds the same extras as the back button, so both ways out give the caller one
                // result format.
                Intent result = new Intent();
                if( !TextUtils.isEmpty(picHref) ){
                    result.putExtra("isChange",true); 
                    result.putExtra("picHref", picHref);
                }else{
                    result.putExtra("isChange",false);
                }
                setResult(RESULT_OK,result);  
                finish();
            }
 
             @Override
             public void onError(int key, Throwable e) {
                 // String.valueOf turns a null message into "null" before parsing. The activity
                 // stays open, and picHref keeps any value from an earlier successful upload.
                 Toast.makeText(mContext, "  上传图片失败！原因："+Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
             }
       });
    }

}
