/*
 * Shows the logged-in user's browse records as a paged list with pull-to-refresh and load-more,
 * and opens SellDetailActivity for a tapped row. onCreateView binds the list, wires the adapter
 * and listeners, and requests page 1. Load-more advances nPageNum and appends. Refresh empties
 * browseRecordlist and restarts at page 1. Every response ends the list's loading indicators and
 * turns load-more off once a short or empty page arrives. isLoading spans each request and makes
 * row taps and refresh pulls do nothing.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.SellItemAdapter;
import cotton.lhb.bean.BeanBrowseRecordList;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class BrowseRecordFragment extends Fragment {

	private Context mContext;
	private SellItemAdapter sellItemAdapter;
	/**
	 * One-based page sent to the server; raised before a load-more request and lowered again on
	 * failure.
	 */
	private int nPageNum = 1;
	private List<SellInfo> browseRecordlist = new ArrayList<>();
	String TAG = "BrowseRecordFragment";
	/**
	 * True only for a request started by pull-to-refresh, so only then is onRefreshComplete called
	 * on the response.
	 */
	private boolean bRefresh = false;
	/**
	 * Set at request start and cleared at the end of onSuccess or onError.
	 */
	private boolean isLoading = false;
	@BindView(R.id.lv_browse_record)
	CustomListView lv_browse_record;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.browse_record_layout, container, false);
		mContext = getContext();
		ButterKnife.bind(this, view);
		initView();
		getBrowseRecord();
		return view;
	}

	private void initView() {
		// The adapter gets browseRecordlist, which later responses append to before calling
		// notifyDataSetChanged.
		sellItemAdapter = new SellItemAdapter(browseRecordlist, mContext, R.color.white);
		lv_browse_record.setAdapter(sellItemAdapter);
		lv_browse_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isLoading) {
					return;
				}
				Intent intent = new Intent(mContext, SellDetailActivity.class);
				// List positions are one ahead of browseRecordlist, so a tap on position 3 opens
				// the record at index 2.
				intent.putExtra("sellId", browseRecordlist.get(position - 1).getId());
				startActivity(intent);
			}
		});
		lv_browse_record.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Append mode: for example page 1 becomes 2, and its rows are added after the
				// existing ones.
				bRefresh = false;
				nPageNum++;
				getBrowseRecord();
			}
		});
		lv_browse_record.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull while a page request runs is dropped; the user pulls again once it ends.
				if (isLoading) {
					lv_browse_record.onRefreshComplete();
					return;
				}
				// The old rows are dropped before the request; CustomListView notifies the adapter
				// as soon as this returns.
				browseRecordlist.clear();
				bRefresh = true;
				nPageNum = 1;
				getBrowseRecord();
			}
		});
	}

	private void getBrowseRecord() {
		// Taps and refresh pulls check this flag and are ignored until the response or error
		// arrives.
		isLoading = true;
		// LhbApp.userInfo must be set; it supplies both the session id in the path and the user
		// id.
		Api.getDefaultService()
				.browseRecord(
						"a/app/browserecord;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
						LhbApp.userInfo.getId(), String.valueOf(nPageNum))
				.map(new RxFunction<BeanBrowseRecordList>())
				.compose(RxSchedulers.<BeanBrowseRecordList>io_main())
				.subscribeWith(new RxObserver<BeanBrowseRecordList>(mContext, TAG, 1, false) {
					@Override
					public void onSuccess(int key, BeanBrowseRecordList beanBrowseRecordList) {
						// A null body or null list adds nothing; otherwise each record is copied
						// into a new SellInfo and appended.
						if (beanBrowseRecordList != null && beanBrowseRecordList.getBrowserecordlist() != null) {
							for (int i = 0; i < beanBrowseRecordList.getBrowserecordlist().size(); i++) {
								SellInfo sellInfo = new SellInfo();
								sellInfo.copy(beanBrowseRecordList.getBrowserecordlist().get(i));
								browseRecordlist.add(sellInfo);
							}
							sellItemAdapter.notifyDataSetChanged();
						}

						if (bRefresh) {
							lv_browse_record.onRefreshComplete();
						}

						// Load-more is first re-enabled after every response; the checks below may
						// turn it off again.
						lv_browse_record.onLoadMoreComplete();
						lv_browse_record.setCanLoadMore(true);

						if (beanBrowseRecordList != null && beanBrowseRecordList.getBrowserecordlist() != null) {
							// 20 rows count as a full page: a page of 7 ends paging, while a page
							// of exactly 20 keeps load-more on.
							if (beanBrowseRecordList.getBrowserecordlist().size() < 20) {
								lv_browse_record.setMoreViewText("已没有更多数据");
								lv_browse_record.setCanLoadMore(false);
							}
						} else {
							lv_browse_record.setMoreViewText("已没有更多数据");
							lv_browse_record.setCanLoadMore(false);
						}

						// Checked last, so an empty overall list shows "没有数据" instead of the
						// end-of-data text.
						if (browseRecordlist.size() <= 0) {
							lv_browse_record.setMoreViewText("没有数据");
							lv_browse_record.setCanLoadMore(false);
						}

                        isLoading = false;
					}

					@Override
					public void onError(int key, Throwable throwable) {
						Toast
								.makeText(mContext,
										"  取浏览记录失败，请重新登录！原因：  " + Common.parseMessage(String.valueOf(throwable.getMessage())),
										Toast.LENGTH_LONG).show();
						if (bRefresh) {
							lv_browse_record.onRefreshComplete();
						}
						lv_browse_record.onLoadMoreComplete();
						// Undoes the load-more increment, for example a failed page 3 goes back to
						// 2 so the next load asks for 3 again; page 1 is never lowered.
						if (nPageNum > 1) {
							nPageNum--;
						}
                        isLoading = false;
					}
				});
	}
}
