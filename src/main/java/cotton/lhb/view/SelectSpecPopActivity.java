/*
 * Bottom-sheet activity that lists the specification values for one field and returns the tapped
 * value to the caller. onCreate reads the type extra, and initView picks a GlobalVar string array
 * for it and inflates one row per entry. A tap in btnClick, or a tap above the menu, ends through
 * back. The result is always RESULT_OK with a specItem extra that holds either the chosen string
 * or an empty string on cancel.
 */
package cotton.lhb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;

public class SelectSpecPopActivity extends FragmentActivity{

    @BindView(R.id.ll_item_list)
    LinearLayout ll_item_list;

    /**
     * Key taken from the type extra; it picks which GlobalVar array fills the list.
     */
    private String type = "";

    private Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_spec_pop_layout);
        mContext = this;
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.MyAnimation);
        type = getIntent().getStringExtra("type");
        initView();
    }
    private void initView() {
        String[] itemArray;
        // Any type not matched in this chain, including f18, falls through to items_f18.
        if(type.equals("f1")){
            itemArray = GlobalVar.items_f1.clone();
        }else if(type.equals("f5")){
            itemArray = GlobalVar.items_f5;
        }else if(type.equals("f6")){
            itemArray = GlobalVar.items_f6;
        }else if(type.equals("f7")){
            itemArray = GlobalVar.items_f7;
        }else if(type.equals("f8")){
            itemArray = GlobalVar.items_f8;
        }else if(type.equals("f9")){
            itemArray = GlobalVar.items_f9;
        }else if(type.equals("f11")){
            itemArray = GlobalVar.items_f11;
        }else if(type.equals("f12")){
            itemArray = GlobalVar.items_f12;
        }else if(type.equals("f13")){
            itemArray = GlobalVar.items_f13;
        }else if(type.equals("f17")){
            itemArray = GlobalVar.items_f17;
        }else{
            itemArray = GlobalVar.items_f18;
        }
        // Each row gets its item's string both as text and as the tag on rl_item. Every row shares
        // that id, so btnClick reads the tag to learn which value was tapped.
        for(int i=0;i<itemArray.length;i++){
            LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.select_spec_pop_item_layout, null, false);
            TextView tv = item.findViewById(R.id.tv_item);
            RelativeLayout rl = item.findViewById(R.id.rl_item);
            tv.setText(itemArray[i]);
            rl.setTag(itemArray[i]);
            ll_item_list.addView(item);
        }
    }

    /**
     * Click handler for the cancel row and every list row; cancel returns an empty string.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                back("");
                break;
            case R.id.rl_item:
                back(v.getTag().toString());
                break;
        }
    }

    /**
     * A touch released above the menu's top counts as outside and returns an empty specItem, the
     * same as cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View ll_menu = findViewById(R.id.ll_menu);
        int top = ll_menu.getTop();

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                back("");
            }
        }
        return super.dispatchTouchEvent(event);
    }
    private void back(String specItem) {
        Intent intent = new Intent();
        intent.putExtra("specItem", specItem);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

}
