/*
 * Hosts three fragment pages (LastSearchFragment, BrowseRecordFragment and MyCollectFragment) in a
 * ViewPager tied to a sliding tab strip. onCreate inflates the layout, hides the action bar, binds
 * views and then builds the tabs in initTab. After a tab tap or a page swipe, the same loop gives
 * the selected tab's title view the green background and clears every other title. The back icon
 * pops the activity through the inherited screenManager.
 */
package cotton.lhb.main.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import cotton.lhb.R;
import cotton.lhb.base.AbstractTemplateActivity;

import java.util.ArrayList;
import java.util.List;

/*
 *    desc   :  我的足迹
 */

public class MyTraceActivity extends AbstractTemplateActivity {

  @BindView(R.id.tablayout)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.iv_back)
  ImageView iv_back;

  Context mContext;
  private MyPagerAdapter mAdapter;
  private List<Fragment> mFagments = new ArrayList<>();
  private String[] mTitles = { "最近找过", "浏览记录", "我的收藏" };

  LastSearchFragment lastSearchFragment;
  BrowseRecordFragment browseRecordFragment;
  MyCollectFragment myCollectFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mytrace);

    if (getSupportActionBar() != null)
      getSupportActionBar().hide();

    mContext = this;
    // Binding must precede initTab, which reads mTabLayout and viewPager.
    ButterKnife.bind(this);

    initTab();
  }

  /**
   * Click handler that receives the clicked view; only iv_back has a case, so other ids do
   * nothing.
   */
  public void btnClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        screenManager.popactivity(this);
        break;
    }
  }

  private void initTab() {
    LastSearchFragment lastSearchFragment = new LastSearchFragment();
    BrowseRecordFragment browseRecordFragment = new BrowseRecordFragment();
    MyCollectFragment myCollectFragment = new MyCollectFragment();
    mFagments.add(lastSearchFragment);
    mFagments.add(browseRecordFragment);
    mFagments.add(myCollectFragment);

    // With three pages, a limit of 3 keeps every page's fragment alive while swiping, so
    // MyCollectFragment does not rebuild its view and refetch page 1.
    viewPager.setOffscreenPageLimit(3);
    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(mAdapter);
    // The tab strip takes its tabs and titles from the pager's adapter, so the adapter must be set
    // first.
    mTabLayout.setViewPager(viewPager);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Clears every other title background before highlighting the chosen one.
        for(int i = 0; i < mTabLayout.getTabCount(); i++) {
          if (i != position)
            mTabLayout.getTitleView(i).setBackground(null);
        }
        mTabLayout.getTitleView(position).setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));

      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // Highlights tab 0 directly for the starting page.
    mTabLayout.getTitleView(0).setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
    mTabLayout.setIndicatorWidth(90);

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        for(int i = 0; i < mTabLayout.getTabCount(); i++) {
          if (i != position)
            mTabLayout.getTitleView(i).setBackground(null);
        }
        mTabLayout.getTitleView(position).setBackground(ContextCompat.getDrawable(mContext, R.mipmap.common_btn_bg_green66));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    viewPager.setCurrentItem(0);

  }

  /**
   * Serves the prebuilt fragments from mFagments. Each position indexes both mFagments and
   * mTitles, so the two must keep the same length and order, or getPageTitle throws
   * ArrayIndexOutOfBoundsException.
   */
  private class MyPagerAdapter extends FragmentPagerAdapter{

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
      return mFagments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position is already in the
     * manager, and receives the instance made in initTab.
     */
    @Override
    public Fragment getItem(int position) {
      return mFagments.get(position);
    }
  }
}
