/*
 * Shows a set of purchase-category labels and searches buy requests for the tapped one. onCreate
 * sets the layout, binds the views and gives all fourteen labels one shared listener. A category
 * label's own text is looked up by name in GlobalVar.categoryList to get an id, while "more"
 * searches with an empty id. loadSearchBuyResult posts the search; when at least one result
 * returns, it opens SearchBuyResultActivity with that id, and otherwise shows a toast and closes.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.base.AbstractFragmentActivity;
import cotton.lhb.bean.BeanBuyResultList;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyTypeSelectActivity extends AbstractFragmentActivity {
	private Context mContext;
	@BindView(R.id.tv_miaomu_qg)
	TextView tv_miaomu_qg;//苗木

	@BindView(R.id.tv_penjing_qg)
	TextView tv_penjing_qg;//盆景

	@BindView(R.id.tv_zaoxinshu_qg)
	TextView tv_zaoxinshu_qg;//造型树

	@BindView(R.id.tv_shuishenzhiwu_qg)
	TextView tv_shuishenzhiwu_qg;//水生植物

	@BindView(R.id.tv_caopicaozhong_qg)
	TextView tv_caopicaozhong_qg;//草皮草种

	@BindView(R.id.tv_caohuacaozhong_qg)
	TextView tv_caohuacaozhong_qg;//草花草种

	@BindView(R.id.tv_shicai_qg)
	TextView tv_shicai_qg;//石材

	@BindView(R.id.tv_jingshi_qg)
	TextView tv_jingshi_qg;//景石

	@BindView(R.id.tv_dengju_qg)
	TextView tv_dengju_qg;//灯具

	@BindView(R.id.tv_fangfumu_qg)
	TextView tv_fangfumu_qg;//仿防腐木

	@BindView(R.id.tv_shineihuahui_qg)
	TextView tv_shineihuahui_qg;//室内花卉

	@BindView(R.id.tv_yuanlinggongju_qg)
	TextView tv_yuanlinggongju_qg;//园林工具

	@BindView(R.id.tv_peitaosheshi_qg)
	TextView tv_peitaosheshi_qg;//配套设施

	@BindView(R.id.tv_more_qg)
	TextView tv_more_qg;//更多

	private String TAG = "BuyTypeSelectActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qg_item_layout);
		mContext = this;
		// Must follow setContentView so the views exist, and must precede initListener, which
		// dereferences the bound fields.
		ButterKnife.bind(this);
		initListener();
	}

	private void initListener() {
		tv_miaomu_qg.setOnClickListener(btnClick);
		tv_penjing_qg.setOnClickListener(btnClick);
		tv_zaoxinshu_qg.setOnClickListener(btnClick);
		tv_shuishenzhiwu_qg.setOnClickListener(btnClick);
		tv_caopicaozhong_qg.setOnClickListener(btnClick);
		tv_caohuacaozhong_qg.setOnClickListener(btnClick);
		tv_shicai_qg.setOnClickListener(btnClick);
		tv_jingshi_qg.setOnClickListener(btnClick);
		tv_dengju_qg.setOnClickListener(btnClick);
		tv_fangfumu_qg.setOnClickListener(btnClick);
		tv_shineihuahui_qg.setOnClickListener(btnClick);
		tv_yuanlinggongju_qg.setOnClickListener(btnClick);
		tv_peitaosheshi_qg.setOnClickListener(btnClick);
		tv_more_qg.setOnClickListener(btnClick);
	}

	/**
	 * Shared by all fourteen labels: the thirteen category labels pass their displayed text, and
	 * tv_more_qg passes an empty string.
	 */
	View.OnClickListener btnClick = new View.OnClickListener() {
		String type = "";

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_miaomu_qg://苗木
				case R.id.tv_penjing_qg://盆景
				case R.id.tv_zaoxinshu_qg://造型树
				case R.id.tv_shuishenzhiwu_qg://水生植物
				case R.id.tv_caopicaozhong_qg://草皮草种
				case R.id.tv_caohuacaozhong_qg://草花草种
				case R.id.tv_shicai_qg://石材
				case R.id.tv_jingshi_qg://景石
				case R.id.tv_dengju_qg://灯具
				case R.id.tv_fangfumu_qg://仿防腐木
				case R.id.tv_shineihuahui_qg://室内花卉
				case R.id.tv_yuanlinggongju_qg://园林工具
				case R.id.tv_peitaosheshi_qg://配套设施
					// The label text itself is the lookup key, so it must equal a category name
					// exactly to yield an id.
					String type = ((TextView) view).getText().toString();
					loadSearchBuyResult(type);
					break;
				case R.id.tv_more_qg://更多
					loadSearchBuyResult("");
					break;
			}
		}
	};

	private void loadSearchBuyResult(String type) {
		String id = "";
		// id stays empty when type is empty, categoryList is null or no name matches; if names
		// repeat, the lowest index wins.
		if (!TextUtils.isEmpty(type) && GlobalVar.categoryList != null) {
			for (int i = 0; i < GlobalVar.categoryList.size(); i++) {
				if (GlobalVar.categoryList.get(i).getName().equals(type)) {
					id = GlobalVar.categoryList.get(i).getId();
					break;
				}
			}
		}

		// The category id is the fourth argument and 1 the last; the built string is sent as a
		// text/plain body.
		String bodyStr = Common.CreateSearch(null, "", "", id, 1);
		RequestBody body = RequestBody.create(MediaType.parse("text/plain"), bodyStr);
		// A final copy so the anonymous observer can pass the id on.
		final String finalCid = id;
		Api.getDefaultService().buyResult("a/app/buyresult", body)
				.map(new RxFunction<BeanBuyResultList>())
				.compose(RxSchedulers.<BeanBuyResultList>io_main())
				.subscribeWith(new RxObserver<BeanBuyResultList>(mContext, TAG, 1, false) {
					@Override
					public void onSuccess(int key, BeanBuyResultList beanBuyResultList) {
						// The response serves only as an existence check; its rows are not handed
						// to the next screen.
						boolean bFind = false;
						if (beanBuyResultList != null && beanBuyResultList.getBuyresultlist() != null
								&& beanBuyResultList.getBuyresultlist().size() > 0) {
							bFind = true;

						}

						// The next screen receives just the category id and showBuyer false, and
						// this activity stays open beneath it.
						if (bFind) {
							Intent intent = new Intent(mContext, SearchBuyResultActivity.class);
							intent.putExtra("cid", finalCid);
							intent.putExtra("showBuyer", false);
							startActivity(intent);
						} else {
							Toast
									.makeText(mContext, "  无该品类的货品求购信息！  ", Toast.LENGTH_LONG).show();
							// With no results, the selector closes after the toast.
							finish();
						}
					}

					@Override
					public void onError(int key, Throwable throwable) {
						// On failure only a toast is shown and the selector stays open for another
						// choice.
						Toast.makeText(mContext, "  取搜索求购失败！原因：  " + Common.parseMessage(String.valueOf(throwable.getMessage())), Toast.LENGTH_LONG).show();
					}
				});
	}

}
