/*
 * Shows the user's collected sell items as a paged list with pull-to-refresh and load-more.
 * getMyCollect asks the server for page nPageNum and appends the results to listGy, which the
 * SellItemAdapter reads directly. Load-more raises the page number. Refresh clears the list and
 * restarts at page 1. isLoading is set for the whole of each request and makes item clicks and
 * refreshes wait. Opening an item starts SellDetailActivity with request code 1. When it returns
 * OK with a sellId, that item is removed from the list without asking the server again.
 */
package cotton.lhb.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.SellItemAdapter;
import cotton.lhb.base.AbstractTemplateActivity;
import cotton.lhb.bean.BeanMyCollectList;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.homepage.SellDetailActivity;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends AbstractTemplateActivity {

	/**
	 * The page number starts at 1. Load-more raises it, refresh resets it, and a failed request
	 * lowers it again.
	 */
	private int nPageNum = 1;

	private SellItemAdapter sellItemAdapter;

	@BindView(R.id.lv_my_collect)
	CustomListView lv_my_collect;

	/**
	 * The adapter is given this same list instance, so changing the list and calling
	 * notifyDataSetChanged updates the view.
	 */
	private List<SellInfo> listGy = new ArrayList<SellInfo>();

	/**
	 * bRefresh tells onSuccess to end the refresh state. isLoading ignores item clicks and pulls to
	 * refresh while a request is out.
	 */
	private boolean bRefresh = false;
	private boolean isLoading = false;

	@BindView(R.id.iv_back)
	ImageView iv_back;

	private Context mContext;
	private String TAG = "MyCollectActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycollect);

		// Hides the action bar only when one exists; the null check avoids a crash when there is
		// none.
		if(getSupportActionBar() != null)
			getSupportActionBar().hide();

		mContext = this;

		ButterKnife.bind(this);

		initView();
		// The first page is requested after the listeners are set, with bRefresh false.
		getMyCollect();
	}

	/**
	 * 点击事件响应
	 *
	 * @param v
	 */
	public void btnClick(View v) {
		switch (v.getId()) {

			case R.id.iv_back:
				this.finish();
				break;
		}
	}

	private void initView(){
		sellItemAdapter = new SellItemAdapter(listGy, mContext, R.color.white);
		lv_my_collect.setAdapter(sellItemAdapter);

		// 设置宝贝项目点击监听
		lv_my_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// During a refresh listGy has already been cleared, so a click's position could
				// point past the end of the list.
				if(isLoading)
					return;
				// 点击listview有headerview和footerview的，position需要-1一下，才能取到准确的view
				Intent intent = new Intent(mContext, SellDetailActivity.class);

				intent.putExtra("sellId", listGy.get(position-1).getId());
				intent.putExtra("fromMyCollect", true);

				MyCollectActivity.this.startActivityForResult(intent, 1);
			}
		});
		// 设置加载更多事件监听
		lv_my_collect.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load-more keeps bRefresh false, so onSuccess does not end a refresh that never
				// started.
				bRefresh = false;
				nPageNum ++;
				getMyCollect();
			}
		});
		// 设置刷新监听事件
		lv_my_collect.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh while a request is out only closes the refresh indicator, so the
				// running request is left undisturbed.
				if(isLoading){
					lv_my_collect.onRefreshComplete();
					return;
				}
				// The list is cleared before the request, so page 1 replaces the old items instead
				// of being appended to them.
				listGy.clear();
				bRefresh = true;
				nPageNum = 1;
				getMyCollect();
			}
		});

	}

	private void getMyCollect() {

		isLoading = true;

		String sJSESSIONID = "JSESSIONID=" + LhbApp.userInfo.getJSESSIONID();
		String  sUserId = LhbApp.userInfo.getId();

		// The session id is put in the path the same way as in the agent request, and the page
		// number is sent as a string.
		Api.getDefaultService().myCollect("a/app/mycollect;"+sJSESSIONID,sUserId, String.valueOf(nPageNum))
				.map(new RxFunction<BeanMyCollectList>())
				.compose(RxSchedulers.io_main())
				.subscribeWith(new RxObserver<BeanMyCollectList>(mContext,TAG,1,false) {
					@Override
					public void onSuccess(int key, BeanMyCollectList myCollectList) {

						if ((myCollectList != null) & (myCollectList.getSellcollectlist() != null)) {
							for(int i = 0; i < myCollectList.getSellcollectlist().size(); i++){
								listGy.add(myCollectList.getSellcollectlist().get(i));
							}
							sellItemAdapter.notifyDataSetChanged();
						}

						if(bRefresh){
							lv_my_collect.onRefreshComplete();
						}
						// Load-more is ended and switched back on each time. The checks below may
						// switch it off again.
						lv_my_collect.onLoadMoreComplete();
						lv_my_collect.setCanLoadMore(true);

						if ((myCollectList != null) & (myCollectList.getSellcollectlist() != null)) {//有数据在处理
							// A page with fewer than 20 items is taken as the last page. A page of
							// 20 keeps load-more on, while a page of 7 shows "没有更多数据" and switches
							// it off.
							if(myCollectList.getSellcollectlist().size() < 20){//说明后面没有数据了
								lv_my_collect.setMoreViewText("没有更多数据");
								lv_my_collect.setCanLoadMore(false);
							}
						} else {//没有数据了
							if(myCollectList.getSellcollectlist() == null){
								lv_my_collect.setMoreViewText("没有更多数据");
								lv_my_collect.setCanLoadMore(false);
							}
						}

						// An empty list overrides any earlier footer text with "没有数据" and stops
						// load-more.
						if(listGy.size() <= 0) {
							lv_my_collect.setMoreViewText("没有数据");
							lv_my_collect.setCanLoadMore(false);
						}


						// The flag is cleared only after all updates, so clicks and refreshes stay
						// blocked until the list is consistent.
						isLoading = false;
					}

					@Override
					public void onError(int key, Throwable e) {
						Toast.makeText(mContext,"  取我的收藏数据失败！原因：  "+Common.parseMessage(String.valueOf(e.getMessage())),Toast.LENGTH_LONG).show();
						// Ends the refresh and load-more states as onSuccess does, and takes back the
						// page that load-more raised, so the next load asks for it again.
						if(bRefresh){
							lv_my_collect.onRefreshComplete();
						}
						lv_my_collect.onLoadMoreComplete();
						if (nPageNum > 1) nPageNum--;
						isLoading = false;
					}
				});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//删除有，取消收藏的数据
		if((resultCode == RESULT_OK) && (requestCode == 1)){
			if(data == null)
				return;
			String sellId = data.getStringExtra("sellId");
			// Only the first item whose id matches is removed, and then the loop stops.
			for(int i = 0; i < listGy.size(); i++){
				if(listGy.get(i).getId().equals(sellId)){
					listGy.remove(i);
					break;
				}
			}
			sellItemAdapter.notifyDataSetChanged();
		}
	}

}
