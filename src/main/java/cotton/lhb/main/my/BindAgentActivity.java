package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.adapter.AgentItemAdapter;
import cotton.lhb.base.DialogConfirm;
import cotton.lhb.bean.Agent;
import cotton.lhb.bean.BeanAgentList;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.RxObserver;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user search the agents, pick one and bind it to the account. A successful bind saves
 * the agent id in userInfo and ends with RESULT_OK and the extra "agentId".
 */
public class BindAgentActivity extends Activity {

	private String TAG = "BindAgentActivity";
	private Context mContext;
	private EditText et_search;
	private CustomListView lv_agent;

	/**
	 * The adapter is built on this list, so it is changed in place and never reassigned.
	 */
	private List<Agent> agentList = new ArrayList<Agent>();
	private AgentItemAdapter agentItemAdapter;
	private boolean bRefresh = false;
	/**
	 * 1-based page number sent to findagent. Load-more increments it; refresh and a new search
	 * reset it to 1.
	 */
	private int nPageNum = 1;
	private String searchName = "";
	/**
	 * Set while a request runs; item taps are ignored and the search text is sent again once the
	 * request ends.
	 */
	private boolean isLoading = false;
	private DialogConfirm dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_agent);
		mContext = this;
		et_search = findViewById(R.id.et_search);
		lv_agent = findViewById(R.id.lv_agent);
		initView();
		findAgentList();
	}

	private void initView() {
		agentItemAdapter = new AgentItemAdapter(agentList, mContext);
		lv_agent.setAdapter(agentItemAdapter);
		lv_agent.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				bRefresh = false;
				nPageNum++;
				findAgentList();
			}
		});
		lv_agent.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				bRefresh = true;
				nPageNum = 1;
				findAgentList();
			}
		});
		lv_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one for the list header: position 1 is agentList index 0.
				if (isLoading || position < 1 || position > agentList.size()) {
					return;
				}
				confirmBind(agentList.get(position - 1));
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each new text starts again from page 1.
				searchName = s.toString();
				nPageNum = 1;
				findAgentList();
			}
		});
	}

	public void btnClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	private void confirmBind(final Agent agent) {
		dialog = new DialogConfirm(mContext,
				new String[]{"绑定代理商", "确定绑定代理商 " + agent.getAgentname() + " " + agent.getAgentno() + " 吗？", "取消", "确定"},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						bindAgent(agent.getId());
					}
				}, true);
		dialog.show();
	}

	/**
	 * Page 1 replaces the list; later pages are appended, skipping ids already listed. A page of
	 * fewer than 20 agents is the last one.
	 */
	private void findAgentList() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		final String sentName = searchName;
		Api.getDefaultService()
				.findAgent("a/app/findagent;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
						sentName, LhbApp.userInfo.getId(), String.valueOf(nPageNum))
				.map(new RxFunction<BeanAgentList>())
				.compose(RxSchedulers.<BeanAgentList>io_main())
				.subscribeWith(new RxObserver<BeanAgentList>(mContext, TAG, 1, false) {
					@Override
					public void onSuccess(int key, BeanAgentList data) {
						if (nPageNum == 1) {
							agentList.clear();
						}
						if (data != null && data.getAgentlist() != null) {
							for (int i = 0; i < data.getAgentlist().size(); i++) {
								Agent item = data.getAgentlist().get(i);
								boolean bFind = false;
								for (int j = 0; j < agentList.size(); j++) {
									if (agentList.get(j).getId().equals(item.getId())) {
										bFind = true;
										break;
									}
								}
								if (!bFind) {
									Agent newAgent = new Agent();
									newAgent.copy(item);
									agentList.add(newAgent);
								}
							}
						}
						agentItemAdapter.notifyDataSetChanged();

						if (bRefresh) {
							lv_agent.onRefreshComplete();
						}
						lv_agent.setCanLoadMore(true);
						lv_agent.onLoadMoreComplete();
						if (data == null || data.getAgentlist() == null || data.getAgentlist().size() < 20) {
							lv_agent.setMoreViewText(R.string.nomore_data);
							lv_agent.setCanLoadMore(false);
						}
						if (agentList.size() <= 0) {
							lv_agent.setMoreViewText(R.string.no_data);
							lv_agent.setCanLoadMore(false);
						}
						isLoading = false;
						// Text typed while this request ran is searched now.
						if (!sentName.equals(searchName)) {
							findAgentList();
						}
					}

					@Override
					public void onError(int key, Throwable e) {
						isLoading = false;
						if (bRefresh) {
							lv_agent.onRefreshComplete();
						}
						lv_agent.onLoadMoreComplete();
						Toast.makeText(mContext, "  查询代理商失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Binds the agent on the server. On success the agent id is kept in userInfo, saved the same
	 * way the phone-binding screen saves it, and returned to the caller.
	 */
	private void bindAgent(final String agentId) {
		Api.getDefaultService()
				.bindAgent("a/app/bindagent;JSESSIONID=" + LhbApp.userInfo.getJSESSIONID(),
						LhbApp.userInfo.getId(), agentId)
				.map(new RxFunction<BeanRetEmptyBody>())
				.compose(RxSchedulers.<BeanRetEmptyBody>io_main())
				.subscribeWith(new RxObserver<BeanRetEmptyBody>(mContext, TAG, 2, false) {
					@Override
					public void onSuccess(int key, BeanRetEmptyBody data) {
						Toast.makeText(mContext, "  绑定成功！  ", Toast.LENGTH_LONG).show();
						LhbApp.userInfo.setAgentid(agentId);
						SharedPreferences sp = mContext.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
						sp.edit().putString("userInfo", LhbApp.gson.toJson(LhbApp.userInfo)).commit();
						Intent intent = new Intent();
						intent.putExtra("agentId", agentId);
						setResult(RESULT_OK, intent);
						finish();
					}

					@Override
					public void onError(int key, Throwable e) {
						Toast.makeText(mContext, "  绑定失败！原因：  " + Common.parseMessage(String.valueOf(e.getMessage())), Toast.LENGTH_LONG).show();
					}
				});
	}
}
