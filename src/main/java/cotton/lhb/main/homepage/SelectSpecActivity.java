/*
 * Shows a spec form for a SellDetail and returns the edited values to the caller. onCreate reads
 * the "sellDetail" and "cid" extras. initView uses the cid to find a CategoryAttr in
 * GlobalVar.categoryAttrList, which decides which rows are shown. showSpec then copies the
 * incoming detail into the widgets. Choice rows open SelectSpecPopActivity, and onActivityResult
 * writes the picked text back. Toggle rows keep their state as "0"/"1" view tags, which
 * setSpecBackground draws. On confirm, judgeData checks the range pairs, setSellDetail builds a
 * new SellDetail from the widgets, and the activity finishes with RESULT_OK.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.bean.CategoryAttr;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.utils.Common;
import cotton.lhb.view.SelectSpecPopActivity;

/**
 * Each ll_fN row owns its widgets. tv_ fields are filled by a picker or toggled. et_ fields are
 * typed. Each et_fbt field holds the second end of a range whose first end is the matching et_f
 * field, and judgeData checks the two as a pair.
 */
public class SelectSpecActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回
    /**
     * Set to this activity in onCreate before initView runs, because the input filters and
     * setSpecBackground need it.
     */
    private Context mContext;
    private boolean isSell;
    /**
     * Never null after onCreate, since a blank SellDetail replaces a missing extra. initView
     * blanks the fields of hidden rows in it. showSpec displays it. setSellDetail copies only its
     * id into the result.
     */
    private SellDetail mSellDetail;
    @BindView(R.id.ll_f1)
    LinearLayout ll_f1;
    @BindView(R.id.ll_f2)
    LinearLayout ll_f2;//杆径
    @BindView(R.id.ll_f3)
    LinearLayout ll_f3;// 高度
    @BindView(R.id.ll_f4)
    LinearLayout ll_f4;//冠幅
    @BindView(R.id.ll_f5)
    LinearLayout ll_f5;
    @BindView(R.id.ll_f6)
    LinearLayout ll_f6;
    @BindView(R.id.ll_f7)
    LinearLayout ll_f7;
    @BindView(R.id.ll_f8)
    LinearLayout ll_f8;
    @BindView(R.id.ll_f9)
    LinearLayout ll_f9;
    @BindView(R.id.ll_f10)
    LinearLayout ll_f10;//分支点高度
    @BindView(R.id.ll_f11)
    LinearLayout ll_f11;
    @BindView(R.id.ll_f12)
    LinearLayout ll_f12;
    @BindView(R.id.ll_f13)
    LinearLayout ll_f13;
    @BindView(R.id.ll_f14)
    LinearLayout ll_f14;
    @BindView(R.id.ll_f15)
    LinearLayout ll_f15;//土球直径
    @BindView(R.id.ll_f16)
    LinearLayout ll_f16;//土球厚度
    @BindView(R.id.ll_f17)
    LinearLayout ll_f17;
    @BindView(R.id.ll_f18)
    LinearLayout ll_f18;
    @BindView(R.id.ll_f19)
    LinearLayout ll_f19;
    @BindView(R.id.et_f2)
    EditText et_f2;//杆径第一个值
    @BindView(R.id.et_fbt2)
    EditText et_fbt2;//杆径第二个值
    @BindView(R.id.et_f3)
    EditText et_f3;//高度第一个值
    @BindView(R.id.et_fbt3)
    EditText et_fbt3;//高度第二个值
    @BindView(R.id.et_f4)
    EditText et_f4;//冠幅第一个值
    @BindView(R.id.et_fbt4)
    EditText et_fbt4;//冠幅第二个值
    @BindView(R.id.tv_f1)
    TextView tv_f1;
    @BindView(R.id.tv_f11)
    TextView tv_f11;
    @BindView(R.id.tv_f12)
    TextView tv_f12;
    @BindView(R.id.tv_f13)
    TextView tv_f13;
    @BindView(R.id.et_f14)
    EditText et_f14;
    @BindView(R.id.et_f15)
    EditText et_f15;//土球直径第一个值
    @BindView(R.id.et_fbt15)
    EditText et_fbt15;//土球直径第二个值
    @BindView(R.id.et_f16)
    EditText et_f16;//土球厚度第一个值
    @BindView(R.id.et_fbt16)
    EditText et_fbt16;//土球厚度第二个值
    /**
     * Three toggles that can be on in any combination. A tag of "1" means selected and "0" means
     * not; setSellDetail joins the selected ones into the f17 value.
     */
    @BindView(R.id.tv_f171)
    TextView tv_f171;
    @BindView(R.id.tv_f172)
    TextView tv_f172;
    @BindView(R.id.tv_f173)
    TextView tv_f173;
    /**
     * Two toggles that act as a pair: btnClick sets one to "1" and the other to "0", so at most
     * one is selected at a time.
     */
    @BindView(R.id.tv_f181)
    TextView tv_f181;
    @BindView(R.id.tv_f182)
    TextView tv_f182;
    @BindView(R.id.et_f19)
    EditText et_f19;
    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;
    /**
     * Starts empty so the first selected item gets no leading comma. It is filled only in
     * setSellDetail, just before the activity finishes.
     */
    private String spec_f17 = "";
    private String spec_f18 = "";
    /**
     * Comes from the intent extra and is null when that extra is absent. In that case no
     * CategoryAttr entry matches and every row keeps its layout visibility.
     */
    private String cid = "";//当前类型的cid
    @BindView(R.id.rl_f5)
    RelativeLayout rl_f5;
    @BindView(R.id.tv_f5)
    TextView tv_f5;
    @BindView(R.id.tv_f6)
    TextView tv_f6;
    @BindView(R.id.tv_f7)
    TextView tv_f7;
    @BindView(R.id.tv_f8)
    TextView tv_f8;
    @BindView(R.id.tv_f9)
    TextView tv_f9;
    @BindView(R.id.et_f10)
    EditText et_f10;//分支点高度第一个值
    @BindView(R.id.et_fbt10)
    EditText et_fbt10;//分支点高度第二个值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21. The layout flags let the content draw under the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Must come before ButterKnife.bind below, because binding looks the annotated views up in
        // the inflated content.
        setContentView(R.layout.activity_select_spec);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        mContext = this;
        ButterKnife.bind(this);
        isSell = getIntent().getBooleanExtra("isSell", false);
        // getParcelableExtra returns null when the caller passes no detail; the blank replacement
        // lets the form open empty instead of failing later.
        mSellDetail = getIntent().getParcelableExtra("sellDetail");
        if(mSellDetail == null){
            mSellDetail = new SellDetail();
        }
        cid = getIntent().getStringExtra("cid");
        // initView must run before showSpec. initView sets hidden rows' values to "" in
        // mSellDetail, so showSpec shows them empty and the tags set in initView exist before
        // showSpec reads them.
        initView();
        showSpec(mSellDetail);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // et_f19 and et_f14 get Common.setInputFilter with their own limit arguments. The twelve
        // range boxes below share setInputPriceFilter, so each end of every range accepts the same
        // input format.
        Common.setInputFilter(mContext, et_f19,40);
        Common.setInputFilter(mContext, et_f14,20);
        Common.setInputPriceFilter(mContext, et_f2);//杆径第一个值
        Common.setInputPriceFilter(mContext, et_fbt2);//杆径第二个值
        Common.setInputPriceFilter(mContext, et_f3);//高度第一个值
        Common.setInputPriceFilter(mContext, et_fbt3);//高度第二个值
        Common.setInputPriceFilter(mContext, et_f4);//冠幅第一个值
        Common.setInputPriceFilter(mContext, et_fbt4);//冠幅第二个值
        Common.setInputPriceFilter(mContext, et_f10);//分支点高度第一个值
        Common.setInputPriceFilter(mContext, et_fbt10);//分支点高度第二个值
        Common.setInputPriceFilter(mContext, et_f15);//土球直径第一个值
        Common.setInputPriceFilter(mContext, et_fbt15);//土球直径第二个值
        Common.setInputPriceFilter(mContext, et_f16);//土球厚度第一个值
        Common.setInputPriceFilter(mContext, et_fbt16);//土球厚度第二个值

        // Linear scan with no early exit, so if several entries share the cid, the last one wins.
        // A null list or no match leaves categoryAttr null, and every block below is then skipped.
        CategoryAttr categoryAttr = null;
        if (GlobalVar.categoryAttrList != null) {
            for(int i = 0;i<GlobalVar.categoryAttrList.size();i++){
                if(GlobalVar.categoryAttrList.get(i).getCid().equals(cid)){
                    categoryAttr = GlobalVar.categoryAttrList.get(i);
                }
            }
        }
        // The same rule repeats for each field 1 to 19. A flag of "1" shows the row. Any other
        // non-null flag hides it and clears that field in mSellDetail. A null flag leaves both
        // alone. For example, getF3() returning "0" hides ll_f3 and sets f3 to "".
        if (categoryAttr != null) {
            if (categoryAttr.getF1() != null) {
                if (categoryAttr.getF1().equals("1")) {
                    ll_f1.setVisibility(View.VISIBLE);
                } else {
                    ll_f1.setVisibility(View.GONE);
                    mSellDetail.setF1("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF2() != null) {
                if (categoryAttr.getF2().equals("1")) {
                    ll_f2.setVisibility(View.VISIBLE);
                } else {
                    ll_f2.setVisibility(View.GONE);
                    mSellDetail.setF2("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF3() != null) {
                if (categoryAttr.getF3().equals("1")) {
                    ll_f3.setVisibility(View.VISIBLE);
                } else {
                    ll_f3.setVisibility(View.GONE);
                    mSellDetail.setF3("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF4() != null) {
                if (categoryAttr.getF4().equals("1")) {
                    ll_f4.setVisibility(View.VISIBLE);
                } else {
                    ll_f4.setVisibility(View.GONE);
                    mSellDetail.setF4("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF5() != null) {
                if (categoryAttr.getF5().equals("1")) {
                    ll_f5.setVisibility(View.VISIBLE);
                } else {
                    ll_f5.setVisibility(View.GONE);
                    mSellDetail.setF5("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF6() != null) {
                if (categoryAttr.getF6().equals("1")) {
                    ll_f6.setVisibility(View.VISIBLE);
                } else {
                    ll_f6.setVisibility(View.GONE);
                    mSellDetail.setF6("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF7() != null) {
                if (categoryAttr.getF7().equals("1")) {
                    ll_f7.setVisibility(View.VISIBLE);
                } else {
                    ll_f7.setVisibility(View.GONE);
                    mSellDetail.setF7("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF8() != null) {
                if (categoryAttr.getF8().equals("1")) {
                    ll_f8.setVisibility(View.VISIBLE);
                } else {
                    ll_f8.setVisibility(View.GONE);
                    mSellDetail.setF8("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF9() != null) {
                if (categoryAttr.getF9().equals("1")) {
                    ll_f9.setVisibility(View.VISIBLE);
                } else {
                    ll_f9.setVisibility(View.GONE);
                    mSellDetail.setF9("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF10() != null) {
                if (categoryAttr.getF10().equals("1")) {
                    ll_f10.setVisibility(View.VISIBLE);
                } else {
                    ll_f10.setVisibility(View.GONE);
                    mSellDetail.setF10("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF11() != null) {
                if (categoryAttr.getF11().equals("1")) {
                    ll_f11.setVisibility(View.VISIBLE);
                } else {
                    ll_f11.setVisibility(View.GONE);
                    mSellDetail.setF11("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF12() != null) {
                if (categoryAttr.getF12().equals("1")) {
                    ll_f12.setVisibility(View.VISIBLE);
                } else {
                    ll_f12.setVisibility(View.GONE);
                    mSellDetail.setF12("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF13() != null) {
                if (categoryAttr.getF13().equals("1")) {
                    ll_f13.setVisibility(View.VISIBLE);
                } else {
                    ll_f13.setVisibility(View.GONE);
                    mSellDetail.setF13("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF14() != null) {
                if (categoryAttr.getF14().equals("1")) {
                    ll_f14.setVisibility(View.VISIBLE);
                } else {
                    ll_f14.setVisibility(View.GONE);
                    mSellDetail.setF14("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF15() != null) {
                if (categoryAttr.getF15().equals("1")) {
                    ll_f15.setVisibility(View.VISIBLE);
                } else {
                    ll_f15.setVisibility(View.GONE);
                    mSellDetail.setF15("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF16() != null) {
                if (categoryAttr.getF16().equals("1")) {
                    ll_f16.setVisibility(View.VISIBLE);
                } else {
                    ll_f16.setVisibility(View.GONE);
                    mSellDetail.setF16("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF17() != null) {
                if (categoryAttr.getF17().equals("1")) {
                    ll_f17.setVisibility(View.VISIBLE);
                } else {
                    ll_f17.setVisibility(View.GONE);
                    mSellDetail.setF17("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF18() != null) {
                if (categoryAttr.getF18().equals("1")) {
                    ll_f18.setVisibility(View.VISIBLE);
                } else {
                    ll_f18.setVisibility(View.GONE);
                    mSellDetail.setF18("");
                }
            }
        }
        if (categoryAttr != null) {
            if (categoryAttr.getF19() != null) {
                if (categoryAttr.getF19().equals("1")) {
                    ll_f19.setVisibility(View.VISIBLE);
                } else {
                    ll_f19.setVisibility(View.GONE);
                    mSellDetail.setF19("");
                }
            }
        }
        //默认都未选中
        tv_f171.setTag("0");
        // Every toggle needs a String tag before btnClick, setSpecBackground or setSellDetail call
        // getTag().toString(), because a missing tag would make those calls fail on null.
        tv_f172.setTag("0");
        tv_f173.setTag("0");
        tv_f181.setTag("0");
        tv_f182.setTag("0");
        // These run after the flag checks above, so rows 17 and 18 end up hidden whatever
        // categoryAttr says. Their tags still pass through showSpec and setSellDetail.
        ll_f17.setVisibility(View.GONE);
        ll_f18.setVisibility(View.GONE);
    }



    /**
     * 按钮点击事件
     * @param view
     */
    public void btnClick(View view) {
        // Dispatches on the clicked view's id. Picker rows 1, 5 to 9 and 11 to 13 start
        // SelectSpecPopActivity with type "fN" and request code N, and onActivityResult uses the
        // same N to choose tv_fN. For example, rl_f7 sends "f7" with code 7, and the result fills
        // tv_f7.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_f1:
                Intent f1In = new Intent(mContext, SelectSpecPopActivity.class);
                f1In.putExtra("type","f1");
                startActivityForResult(f1In, 1);
                break;
            case R.id.rl_f5:
                Intent f5Intent = new Intent(mContext, SelectSpecPopActivity.class);
                f5Intent.putExtra("type","f5");
                startActivityForResult(f5Intent, 5);
                break;
            case R.id.rl_f6:
                Intent f6Intent = new Intent(mContext, SelectSpecPopActivity.class);
                f6Intent.putExtra("type","f6");
                startActivityForResult(f6Intent, 6);
                break;
            case R.id.rl_f7:
                Intent f7Intent = new Intent(mContext, SelectSpecPopActivity.class);
                f7Intent.putExtra("type","f7");
                startActivityForResult(f7Intent, 7);
                break;
            case R.id.rl_f8:
                Intent f8Intent = new Intent(mContext, SelectSpecPopActivity.class);
                f8Intent.putExtra("type","f8");
                startActivityForResult(f8Intent, 8);
                break;
            case R.id.rl_f9:
                Intent f9Intent = new Intent(mContext, SelectSpecPopActivity.class);
                f9Intent.putExtra("type","f9");
                startActivityForResult(f9Intent, 9);
                break;
            case R.id.rl_f11:
                Intent f11In = new Intent(mContext, SelectSpecPopActivity.class);
                f11In.putExtra("type","f11");
                startActivityForResult(f11In, 11);
                break;
            case R.id.rl_f12:
                Intent f12In = new Intent(mContext, SelectSpecPopActivity.class);
                f12In.putExtra("type","f12");
                startActivityForResult(f12In, 12);
                break;
            case R.id.rl_f13:
                Intent f13In = new Intent(mContext, SelectSpecPopActivity.class);
                f13In.putExtra("type","f13");
                startActivityForResult(f13In, 13);
                break;
            // Reset clears only the widgets and tags, including those in hidden rows; mSellDetail
            // keeps its values until a confirm builds a new detail.
            case R.id.rl_reset://重置
                tv_f1.setText("");
                //杆径
                et_f2.setText("");
                et_fbt2.setText("");
                //高度
                et_f3.setText("");
                et_fbt3.setText("");
                //冠幅
                et_f4.setText("");
                et_fbt4.setText("");
                tv_f5.setText("");
                tv_f6.setText("");
                tv_f7.setText("");
                tv_f8.setText("");
                tv_f9.setText("");
                //分支点高度
                et_f10.setText("");
                et_fbt10.setText("");
                tv_f11.setText("");
                tv_f12.setText("");
                tv_f13.setText("");
                et_f14.setText("");
                //土球直径
                et_f15.setText("");
                et_fbt15.setText("");
                //土球厚度
                et_f16.setText("");
                et_fbt16.setText("");
                // The tags go back to "0" before the setSpecBackground calls below, because those
                // calls draw from the tag.
                tv_f171.setTag("0");
                tv_f172.setTag("0");
                tv_f173.setTag("0");
                tv_f181.setTag("0");
                tv_f182.setTag("0");
                et_f19.setText("");
                setSpecBackground(tv_f171);
                setSpecBackground(tv_f172);
                setSpecBackground(tv_f173);
                setSpecBackground(tv_f181);
                setSpecBackground(tv_f182);
                break;
            case R.id.rl_confirm:
                // On failure judgeData has already shown a toast naming the missing value, so the
                // activity just stays open.
                if (!judgeData()) {

                } else {
                    //确定
                    SellDetail sellDetail = new SellDetail();
                    setSellDetail(sellDetail);
                    Intent intent = new Intent();
                    intent.putExtra("sellDetail", sellDetail);
                    // The caller receives the new detail under the same "sellDetail" key this
                    // activity reads in onCreate.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_f171:
            case R.id.tv_f172:
            case R.id.tv_f173:
                // Multi-select toggle: a tag of "1" turns to "0" and any other tag turns to "1",
                // and then only the clicked view is redrawn.
                if (view.getTag().toString().equals("1")) {
                    view.setTag("0");
                } else {
                    view.setTag("1");
                }
                setSpecBackground((TextView) view);
                break;
            case R.id.tv_f181:
                // Choosing one of the pair forces the other off, and both are redrawn so the old
                // choice loses its highlight.
                tv_f181.setTag("1");
                tv_f182.setTag("0");
                setSpecBackground(tv_f181);
                setSpecBackground(tv_f182);
                break;
            case R.id.tv_f182:
                tv_f181.setTag("0");
                tv_f182.setTag("1");
                setSpecBackground(tv_f181);
                setSpecBackground(tv_f182);
                break;
        }
    }

    /**
     * 选中设置背景
     */
    private void setSpecBackground(TextView textView) {
        // Only a tag of exactly "0" gets the gray border; any other value, normally "1", gets the
        // selected drawable.
        if (textView.getTag().toString().equals("0")) {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_edit_gray_border));
        } else {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_text_sel));
        }
    }

    /**
     * 获取选项界面返回的值
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A missing or empty "specItem" also leaves the row's old
        // text in place, so backing out of the picker never clears a value.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f1.setText(name);
                        }
                    }
                    break;
                case 5:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f5.setText(name);
                        }
                    }
                    break;
                case 6:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f6.setText(name);
                        }
                    }
                    break;
                case 7:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f7.setText(name);
                        }
                    }
                    break;
                case 8:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f8.setText(name);
                        }
                    }
                    break;
                case 9:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f9.setText(name);
                        }
                    }
                    break;
                case 11:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f11.setText(name);
                        }
                    }
                    break;
                case 12:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f12.setText(name);
                        }
                    }
                    break;
                case 13:
                    if (data != null) {
                        String name = data.getStringExtra("specItem");
                        if (!TextUtils.isEmpty(name)) {
                            tv_f13.setText(name);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 把规格显示到界面上
     * @param sellDetail 商品规格
     */
    private void showSpec(SellDetail sellDetail) {
        // Copies the values one to one into the widgets; the fbt getters fill the second box of
        // each range.
        if (sellDetail != null) {
            tv_f1.setText(sellDetail.getF1());
            //杆径
            et_f2.setText(sellDetail.getF2());
            et_fbt2.setText(sellDetail.getFbt2());
            //高度
            et_f3.setText(sellDetail.getF3());
            et_fbt3.setText(sellDetail.getFbt3());
            //冠幅
            et_f4.setText(sellDetail.getF4());
            et_fbt4.setText(sellDetail.getFbt4());
            tv_f5.setText(sellDetail.getF5());
            tv_f6.setText(sellDetail.getF6());
            tv_f7.setText(sellDetail.getF7());
            tv_f8.setText(sellDetail.getF8());
            tv_f9.setText(sellDetail.getF9());
            //分支点高度
            et_f10.setText(sellDetail.getF10());
            et_fbt10.setText(sellDetail.getFbt10());
            tv_f11.setText(sellDetail.getF11());
            tv_f12.setText(sellDetail.getF12());
            tv_f13.setText(sellDetail.getF13());
            et_f14.setText(sellDetail.getF14());
            //土球直径
            et_f15.setText(sellDetail.getF15());
            et_fbt15.setText(sellDetail.getFbt15());
            //土球厚度
            et_f16.setText(sellDetail.getF16());
            et_fbt16.setText(sellDetail.getFbt16());
            // f17 is read by looking for each digit anywhere in the string. For example, "1,3"
            // selects tv_f171 and tv_f173 but not tv_f172. An empty f17 keeps the "0" tags from
            // initView and leaves the backgrounds as the layout drew them.
            if (!TextUtils.isEmpty(sellDetail.getF17())) {
                if (sellDetail.getF17().indexOf("1") == -1) {
                    tv_f171.setTag("0");
                } else {
                    tv_f171.setTag("1");
                }
                setSpecBackground(tv_f171);
                if (sellDetail.getF17().indexOf("2") == -1) {
                    tv_f172.setTag("0");
                } else {
                    tv_f172.setTag("1");
                }
                setSpecBackground(tv_f172);
                if (sellDetail.getF17().indexOf("3") == -1) {
                    tv_f173.setTag("0");
                } else {
                    tv_f173.setTag("1");
                }
                setSpecBackground(tv_f173);
            }
            // Only "1" or "2" changes the pair's tags. Any other non-empty value keeps the tags
            // from initView and just redraws both.
            if (!TextUtils.isEmpty(sellDetail.getF18())) {
                if (sellDetail.getF18().equals("1")) {
                    tv_f181.setTag("1");
                    tv_f182.setTag("0");
                }
                if (sellDetail.getF18().equals("2")) {
                    tv_f181.setTag("0");
                    tv_f182.setTag("1");
                }
                setSpecBackground(tv_f181);
                setSpecBackground(tv_f182);
            }
            et_f19.setText(sellDetail.getF19());
        }
    }

    /**
     * 把界面上的规格写入sellDetail
     * @param sellDetail 更换规格信息
     */
    private void setSellDetail(SellDetail sellDetail) {
        // The id is the only value carried over from the incoming detail; every other field is
        // read back from the widgets below.
        if (mSellDetail != null && mSellDetail.getId() != null) {
            sellDetail.setId(mSellDetail.getId());
        }
        sellDetail.setF1(tv_f1.getText().toString());
        //杆径
        sellDetail.setF2(et_f2.getText().toString());
        sellDetail.setFbt2(et_fbt2.getText().toString());
        //高度
        sellDetail.setF3(et_f3.getText().toString());
        sellDetail.setFbt3(et_fbt3.getText().toString());
        //冠幅
        sellDetail.setF4(et_f4.getText().toString());
        sellDetail.setFbt4(et_fbt4.getText().toString());
        sellDetail.setF5(tv_f5.getText().toString());
        sellDetail.setF6(tv_f6.getText().toString());
        sellDetail.setF7(tv_f7.getText().toString());
        sellDetail.setF8(tv_f8.getText().toString());
        sellDetail.setF9(tv_f9.getText().toString());
        //分支点高度
        sellDetail.setF10(et_f10.getText().toString());
        sellDetail.setFbt10(et_fbt10.getText().toString());
        sellDetail.setF11(tv_f11.getText().toString());
        sellDetail.setF12(tv_f12.getText().toString());
        sellDetail.setF13(tv_f13.getText().toString());
        sellDetail.setF14(et_f14.getText().toString());
        //土球直径
        sellDetail.setF15(et_f15.getText().toString());
        sellDetail.setFbt15(et_fbt15.getText().toString());
        //土球厚度
        sellDetail.setF16(et_f16.getText().toString());
        sellDetail.setFbt16(et_fbt16.getText().toString());
        //选中项按逗号拼接
        if (tv_f171.getTag().toString().equals("1")) {
            spec_f17 = "1";
        }
        if (tv_f172.getTag().toString().equals("1")) {
            if (TextUtils.isEmpty(spec_f17)) {
                spec_f17 = "2";
            } else {
                spec_f17 += (",2");
            }
        }
        if (tv_f173.getTag().toString().equals("1")) {
            if (TextUtils.isEmpty(spec_f17)) {
                spec_f17 = "3";
            } else {
                spec_f17 += (",3");
            }
        }
        sellDetail.setF17(spec_f17);
        // Compares the tag object directly. This works because the tags are always String values
        // set in this class. With neither selected, f18 keeps whatever a new SellDetail holds.
        if (tv_f181.getTag().equals("1")) {
            sellDetail.setF18("1");
        }
        if (tv_f182.getTag().equals("1")) {
            sellDetail.setF18("2");
        }
        sellDetail.setF19(et_f19.getText().toString());
    }

    /**
     * 校验数据：区间值只输入了一个时提示输入另一个
     */
    private boolean judgeData(){
        // Only visible rows are checked, and the method returns at the first failure, so one toast
        // appears per confirm. For example, et_f3 "2" with et_fbt3 empty shows the second-height
        // message and returns false. Two empty boxes or two filled boxes both pass.
        if (ll_f2.getVisibility() == View.VISIBLE) {
            //杆径第一个值输入，第二个必须输入
            if (!TextUtils.isEmpty(et_f2.getText()) && TextUtils.isEmpty(et_fbt2.getText())) {
                Toast.makeText(mContext, "  请输入杆径区间第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt2.getText()) && TextUtils.isEmpty(et_f2.getText())) {
                Toast.makeText(mContext, "  请输入杆径区间第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (ll_f3.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(et_f3.getText()) && TextUtils.isEmpty(et_fbt3.getText())) {
                Toast.makeText(mContext, "  请输入高度第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt3.getText()) && TextUtils.isEmpty(et_f3.getText())) {
                Toast.makeText(mContext, "  请输入高度第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (ll_f4.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(et_f4.getText()) && TextUtils.isEmpty(et_fbt4.getText())) {
                Toast.makeText(mContext, "  请输入冠幅第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt4.getText()) && TextUtils.isEmpty(et_f4.getText())) {
                Toast.makeText(mContext, "  请输入冠幅第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (ll_f10.getVisibility() == View.VISIBLE) {
            //分支点高度前者输入，后者必须输入
            if (!TextUtils.isEmpty(et_f10.getText()) && TextUtils.isEmpty(et_fbt10.getText())) {
                Toast.makeText(mContext, "  请输入分支点第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt10.getText()) && TextUtils.isEmpty(et_f10.getText())) {
                Toast.makeText(mContext, "  请输入分支点第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (ll_f15.getVisibility() == View.VISIBLE) {
            //土球直径前者输入，后者必须输入
            if (!TextUtils.isEmpty(et_f15.getText()) && TextUtils.isEmpty(et_fbt15.getText())) {
                Toast.makeText(mContext, "  请输入土球直径第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt15.getText()) && TextUtils.isEmpty(et_f15.getText())) {
                Toast.makeText(mContext, "  请输入土球直径第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (ll_f16.getVisibility() == View.VISIBLE) {
            //土球厚度前者输入，后者必须输入
            if (!TextUtils.isEmpty(et_f16.getText()) && TextUtils.isEmpty(et_fbt16.getText())) {
                Toast.makeText(mContext, "  请输入土球厚度第二个值!  ", Toast.LENGTH_LONG).show();
                return false;
            } else if (!TextUtils.isEmpty(et_fbt16.getText()) && TextUtils.isEmpty(et_f16.getText())) {
                Toast.makeText(mContext, "  请输入土球厚度第一个值!  ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Reached only when every visible range pair is either fully filled or fully empty.
        return true;
    }

}
