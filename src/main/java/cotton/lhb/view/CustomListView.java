/*
 * The header is hidden by a negative top padding equal to its measured height. onTouchEvent tracks
 * how far the finger moves down from the top and shrinks that padding to reveal the header. It
 * moves mState through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and updateHead
 * redraws the header for each state. onRefreshComplete ends a refresh. onScroll drives loading
 * more, using the mCanLoadMore, mLoadingMore and mLayingOut flags.
 */
package cotton.lhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * One header row (position 0, so item positions are one ahead of the data) holds the pull-to-refresh
 * hint; one footer row holds the load-more hint. Loading more starts when the footer scrolls into
 * view while loading more is allowed, and stays locked until onLoadMoreComplete, which each load
 * calls when it ends; a refresh let go while a load runs leaves it locked. A layout alone starts
 * none, so a load that failed with the footer in view is not asked again until the list is scrolled.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * PULL_TO_REFRESH means dragged less than the header height and RELEASE_TO_REFRESH at least
     * that height. REFRESHING lasts until onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /**
     * Example with a 150 px header: a 300 px drag gives offset 100, padding -50 and
     * PULL_TO_REFRESH. A 450 px drag gives offset 150 and RELEASE_TO_REFRESH.
     */
    private static final int RATIO = 3;//手指移动距离与头部下拉距离之比

    private LinearLayout mHeadView;
    private TextView mHeadText;
    private ProgressBar mHeadProgress;
    private int mHeadHeight;

    private TextView mFootText;
    private ProgressBar mFootProgress;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mState = DONE;
    /**
     * Set while the current gesture started at or has reached the top; mStartY is the finger's Y
     * at that moment.
     */
    private boolean mRecording = false;
    private float mStartY;
    private boolean mCanLoadMore = false;
    private boolean mLoadingMore = false;
    /**
     * True only inside layoutChildren, so onScroll calls made by a layout are ignored.
     */
    private boolean mLayingOut = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHeadView = new LinearLayout(context);
        mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeadText = new TextView(context);
        buildRow(mHeadView, mHeadProgress, mHeadText);
        mHeadProgress.setVisibility(View.GONE);
        mHeadText.setText("下拉刷新");
        // An UNSPECIFIED measure gives the header's natural height before it is attached; hiding
        // it by padding needs that height.
        mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeadHeight = mHeadView.getMeasuredHeight();
        setHeadPadding(-mHeadHeight);
        // Passing false makes the header row unselectable and unclickable.
        addHeaderView(mHeadView, null, false);

        LinearLayout footView = new LinearLayout(context);
        mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFootText = new TextView(context);
        buildRow(footView, mFootProgress, mFootText);
        //尾部初始不显示，两个子View都隐藏时高度为0
        mFootProgress.setVisibility(View.GONE);
        mFootText.setVisibility(View.GONE);
        addFooterView(footView, null, false);

        setOnScrollListener(this);
    }

    /**
     * A centered horizontal row with the spinner left of the text. The 15 dp padding is converted
     * to pixels and sets the text's vertical padding, which fixes the row height.
     */
    private void buildRow(LinearLayout row, ProgressBar progress, TextView text) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = pad / 2;
        row.addView(progress, progressParams);
        text.setPadding(0, pad, 0, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xff666666);
        row.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setHeadPadding(int top) {
        mHeadView.setPadding(0, top, 0, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mCanLoadMore = listener != null;
    }

    /**
     * false only stops new loads and leaves the footer text shown. true while a load runs keeps
     * the loading text.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        if (canLoadMore && !mLoadingMore) {
            showFootText("加载更多");
        }
    }

    public void setMoreViewText(int resId) {
        setMoreViewText(getResources().getString(resId));
    }

    /**
     * Changes only the footer text, not whether loading more is allowed.
     */
    public void setMoreViewText(String text) {
        showFootText(text);
    }

    /**
     * Must follow each onLoadMore, success or failure; until then onScroll starts no further load.
     */
    public void onLoadMoreComplete() {
        mLoadingMore = false;
        showFootText("加载更多");
    }

    /**
     * DONE hides the header again through updateHead.
     */
    public void onRefreshComplete() {
        mState = DONE;
        updateHead();
    }

    private void showFootText(String text) {
        mFootProgress.setVisibility(View.GONE);
        mFootText.setVisibility(View.VISIBLE);
        mFootText.setText(text);
    }

    /**
     * Only REFRESHING and DONE set the padding here. During a drag the padding comes from the
     * finger offset in onTouchEvent.
     */
    private void updateHead() {
        switch (mState) {
            case PULL_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("松开刷新");
                break;
            case REFRESHING:
                mHeadProgress.setVisibility(View.VISIBLE);
                mHeadText.setText("正在刷新...");
                setHeadPadding(0);
                break;
            default:
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("下拉刷新");
                setHeadPadding(-mHeadHeight);
                break;
        }
    }

    //列表在最顶端（头部行在顶部）
    private boolean isAtTop() {
        // Position 0 is the header row; its top at or below 0 means the list is fully scrolled up.
        // An empty list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecording = isAtTop();
                    mStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A gesture that began mid-list starts recording once it reaches the top, with
                    // the start reset so the offset counts from there.
                    if (!mRecording && isAtTop()) {
                        mRecording = true;
                        mStartY = ev.getY();
                    }
                    // While refreshing, moves leave the header alone.
                    if (mRecording && mState != REFRESHING) {
                        int offset = (int) ((ev.getY() - mStartY) / RATIO);
                        if (offset > 0) {
                            // offset at or below 0 means the finger went back above its start,
                            // which returns the header to hidden.
                            mState = offset >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                            updateHead();
                            setHeadPadding(offset - mHeadHeight);
                            // Keeps the header pinned at the top so the list does not scroll while
                            // the header grows.
                            setSelection(0);
                        } else if (mState != DONE) {
                            mState = DONE;
                            updateHead();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a release past the header height refreshes. The header switches to the
                    // spinner before onRefresh runs.
                    if (mState == RELEASE_TO_REFRESH) {
                        mState = REFRESHING;
                        updateHead();
                        mRefreshListener.onRefresh();
                        // The callers empty their list in onRefresh without telling the adapter;
                        // telling it here keeps the next layout from failing on a changed count.
                        notifyAdapter();
                    } else if (mState == PULL_TO_REFRESH) {
                        mState = DONE;
                        updateHead();
                    }
                    // super.onTouchEvent always runs, so normal scrolling and clicks still work.
                    mRecording = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * ListView wraps the adapter in HeaderViewListAdapter when it has headers or footers, so the
     * inner adapter is unwrapped. One that is not a BaseAdapter gets no notification.
     */
    private void notifyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    protected void layoutChildren() {
        // The finally block clears the flag even if the layout throws.
        mLayingOut = true;
        try {
            super.layoutChildren();
        } finally {
            mLayingOut = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No load without a listener, while loading is disallowed, while one load runs, during a
        // refresh or inside a layout.
        if (mLoadMoreListener == null || !mCanLoadMore || mLoadingMore || mState == REFRESHING || mLayingOut) {
            return;
        }
        //有数据行且最后一行（尾部）已显示时加载更多
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Needs at least one data row besides the header and footer, and the last row in view.
            // Example: 1 header, 10 rows and 1 footer give 12; first 5 plus 7 visible reaches 12
            // and starts a load.
            mLoadingMore = true;
            mFootText.setVisibility(View.VISIBLE);
            mFootText.setText("正在加载...");
            mFootProgress.setVisibility(View.VISIBLE);
            // The lock is set before the callback, so a scroll during onLoadMore cannot start a
            // second load.
            mLoadMoreListener.onLoadMore();
        }
    }
}
