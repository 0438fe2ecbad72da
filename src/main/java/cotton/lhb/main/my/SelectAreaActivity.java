/*
 * Presents three linked lists of provinces, cities and districts, filled through Common, and
 * returns the chosen area as one concatenated name string in the "area" extra. The activity owns
 * the three lists; click handlers refill them in place and call notifyDataSetChanged on the
 * matching adapter. provinceIdSelect and cityIdSelect carry the current choice down to the next
 * level's query. Tapping a district ends the screen with province, city and district names joined;
 * the header buttons can instead return "全国", the province alone, or province plus city.
 */
package cotton.lhb.main.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.R;
import cotton.lhb.adapter.ProvinceListAdapter;
import cotton.lhb.bean.Province;
import cotton.lhb.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends AppCompatActivity {

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.lv_province) ListView lv_province;
	@BindView(R.id.lv_city) ListView lv_city;
	@BindView(R.id.lv_district) ListView lv_district;
	@BindView(R.id.tv_country_all) TextView tv_country_all;
	@BindView(R.id.tv_province_all) TextView tv_province_all;
	@BindView(R.id.tv_city_all) TextView tv_city_all;

	private Context mContext;

	/**
	 * Written only by the district click handler, just before it returns.
	 */
	private String area = "";
	private List<Province> provinceList = new ArrayList<Province>();
	private List<Province> cityList = new ArrayList<Province>();
	private List<Province> districtList = new ArrayList<Province>();
	/**
	 * Current selection at each level; the ids drive the Common queries, while only the names go
	 * into the result.
	 */
	private String provinceIdSelect, cityIdSelect, districtIdSelect;
	private String provinceNameSelect, cityNameSelect, districtNameSelect;


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT); // 设置状态栏颜色
        }
        setContentView(R.layout.activity_select_area);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        mContext = this;
        ButterKnife.bind(this);

        initArea();
    }
	
	public void btnClick(View v){
		switch( v.getId() ){
			case R.id.iv_back:
				// The empty string makes back finish without setting RESULT_OK, so the caller
				// keeps its previous area.
				back("");
				break;

			case R.id.tv_country_all:
				back( "全国" );
				break;

			case R.id.tv_province_all:
				// initArea seeds provinceNameSelect with the first province, so this guard only
				// fires if that name is empty.
				if( TextUtils.isEmpty(provinceNameSelect) ){
					Toast.makeText(mContext, " 请选择省  ", Toast.LENGTH_LONG).show();
					return;
				}
				back( provinceNameSelect );
				break;

			case R.id.tv_city_all:
				if( TextUtils.isEmpty(provinceNameSelect) ){
					Toast.makeText(mContext, " 请选择市  ", Toast.LENGTH_LONG).show();
					return;
				}
				// Names are joined with no separator, e.g. "A" and "B" give "AB".
				back( provinceNameSelect + cityNameSelect);
				break;
			
			default :
		    	break;
		}
	}
	
	/**
	 * Only a non-empty area sets RESULT_OK with the "area" extra; otherwise the activity finishes
	 * with the default RESULT_CANCELED, which RecvAddrActivity ignores.
	 */
	public void back( String area){
		if( !TextUtils.isEmpty(area) ){
			Intent data = new Intent();
			data.putExtra("area",area);
			setResult(RESULT_OK, data);  
		}
		finish();
	}
	
	/**
	 * Requires the first province to have at least one city: every get(0) here throws
	 * IndexOutOfBoundsException on an empty list.
	 */
	private void initArea(){
		Common.getProvinceList(provinceList);
		Common.getCityList(provinceList.get(0).getId(), cityList);
        Common.getDistrictList(provinceList.get(0).getId(), cityList.get(0).getId(), districtList);

        // Each adapter is built once; the handlers below refill the lists and call
        // notifyDataSetChanged rather than creating new adapters.
        final ProvinceListAdapter adapter = new ProvinceListAdapter(provinceList, mContext);
        final ProvinceListAdapter cityListAdapter = new ProvinceListAdapter(cityList, mContext);
        final ProvinceListAdapter districtListAdapter = new ProvinceListAdapter(districtList, mContext);
        
		lv_province.setAdapter(adapter);
		lv_city.setAdapter(cityListAdapter);
        lv_district.setAdapter(districtListAdapter);
        
        // Seeds the selection with the first province and city so the province and city buttons
        // work before any tap; districtIdSelect stays null until a district is tapped.
        provinceIdSelect = provinceList.get(0).getId();
        provinceNameSelect = provinceList.get(0).getName();
		cityIdSelect = cityList.get(0).getId();
		cityNameSelect = cityList.get(0).getName();
        
        lv_province.setOnItemClickListener(new OnItemClickListener(){   
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		provinceIdSelect = provinceList.get(position).getId();
        		provinceNameSelect = provinceList.get(position).getName();
        		// Reloads cityList for the newly chosen province before its first entry is read
        		// below.
        		Common.getCityList(provinceIdSelect, cityList);
        		cityListAdapter.notifyDataSetChanged();
                // The city defaults to the first one of the new province, and the districts are
                // that city's, so a result never mixes two provinces.
                cityIdSelect = cityList.get(0).getId();
                // Both reads must come after the city reload, or they would pick up a city from
                // the previous province.
                cityNameSelect = cityList.get(0).getName();
                // Must follow the city reset so the districts come from the new province's first
                // city.
                Common.getDistrictList(provinceIdSelect, cityIdSelect, districtList);
                districtListAdapter.notifyDataSetChanged();
        	}
        });
        
        lv_city.setOnItemClickListener(new OnItemClickListener(){   
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// The province is unchanged, so districts are reloaded for the same province and
        		// the newly tapped city.
        		cityIdSelect = cityList.get(position).getId();
        		cityNameSelect = cityList.get(position).getName();
        		Common.getDistrictList(provinceIdSelect, cityIdSelect, districtList);
        		districtListAdapter.notifyDataSetChanged();
        	}
        });
        
        lv_district.setOnItemClickListener(new OnItemClickListener(){   
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		districtIdSelect = districtList.get(position).getId();
        		districtNameSelect = districtList.get(position).getName();
        		// E.g. names "P", "C" and "D" give "PCD", and back then closes the screen at once.
        		area = provinceNameSelect + cityNameSelect + districtNameSelect;
        		back(area);
        	}
        });
	}

}
