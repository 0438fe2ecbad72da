/*
 * Bottom-sheet activity that offers photo and video sources and returns the picked media to its
 * caller. onCreate reads the caller's limits from the Intent, and initView hides the video rows
 * unless video is allowed. btnClick launches a PictureSelector gallery or camera screen, and
 * onActivityResult collects the picked LocalMedia list. back then hands that list to the caller
 * and closes. A cancel tap or a tap above the menu also ends through back, just without any
 * images.
 */
package cotton.lhb.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import cotton.lhb.R;

import java.util.ArrayList;

public class PicActionPopActivity extends FragmentActivity {

    @BindView(R.id.rl_selectvideo)
    RelativeLayout rl_selectvideo;

    @BindView(R.id.rl_takevideo)
    RelativeLayout rl_takevideo;

    @BindView(R.id.rl_takephoto)
    RelativeLayout rl_takephoto;

    @BindView(R.id.rl_selectphoto)
    RelativeLayout rl_selectphoto;

    /**
     * Upper bound for gallery photo picks, read from the maxCount extra, default 1.
     */
    private int maxCount = 1;

    /**
     * When false, initView hides both video rows.
     */
    private boolean bSelectVideo = false;

    /**
     * Set when the caller already holds a video; both video options then refuse with a toast.
     */
    private boolean hasVideo = false;

    //返回选择的图片
    private ArrayList<LocalMedia> images;

    private String filePath = "";

    private static final int REQUEST_MEDIA = 100;

    /**
     * initView must come after both the extras and ButterKnife.bind, because it reads bSelectVideo
     * and the bound rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_action_pic);
        // Bottom gravity and MyAnimation make this activity's window sit and slide like a sheet at
        // the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.MyAnimation);

        bSelectVideo = getIntent().getBooleanExtra("bSelectVideo", false);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        if (!bSelectVideo) {
            rl_selectvideo.setVisibility(View.GONE);
            rl_takevideo.setVisibility(View.GONE);
        }

    }

    /**
     * Treats a touch released above the menu's top as a tap outside and closes. For example, with
     * the menu top at 800, a release at y=500 calls back() and one at y=900 does not. The event is
     * passed to super either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View ll_menu = findViewById(R.id.ll_menu);
        int top = ll_menu.getTop();

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                back();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Click handler that switches on the tapped view's id. Every picker launch uses
     * CHOOSE_REQUEST, so onActivityResult handles all four the same way.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                back();
                break;
            // Image-only gallery, with between 1 and maxCount picks, four columns and no camera
            // tile.
            case R.id.rl_selectphoto:
                PictureSelector.create(PicActionPopActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxCount)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isCamera(false)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_selectvideo:
                // Only one video is allowed per posting, so an existing video stops here with a
                // long toast and the activity stays open.
                if (hasVideo) {
                    Toast.makeText(this, " 一个供应信息，最多只能上传一个视频！ ", Toast.LENGTH_LONG).show();
                    return;
                }
                PictureSelector.create(PicActionPopActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(maxCount)
                        .compress(true)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .videoMaxSecond(15)
                        .imageSpanCount(4)
                        .isCamera(false)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_takephoto:
                PictureSelector.create(PicActionPopActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_takevideo:
                if (hasVideo) {
                    Toast.makeText(this, " 一个供应信息，最多只能上传一个视频！ ", Toast.LENGTH_LONG).show();
                    return;
                }
                // Records from the camera, limited to 15 seconds.
                PictureSelector.create(PicActionPopActivity.this)
                        .openCamera(PictureMimeType.ofVideo())
                        .compress(true)
                        .videoMaxSecond(15)
                        .recordVideoSecond(15)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }


    /**
     * Only a successful pick continues; a cancelled picker or a null Intent leaves this activity
     * open for another choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (null == data) return;
            // The list is cast to ArrayList because putParcelableArrayListExtra in back() takes
            // that type.
            images = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
            back();
        }

    }

    /**
     * Always reports RESULT_OK. The caller tells a pick from a cancel by whether the images extra
     * is present, and it is present only after onActivityResult stored a list.
     */
    private void back() {
        Intent intent = new Intent();
        if (this.images != null) {
            intent.putParcelableArrayListExtra("images", this.images);
        }
        setResult(RESULT_OK, intent);
        finish();
        // Runs after finish so the exit uses the dialog animations instead of the default
        // transition.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }
}
