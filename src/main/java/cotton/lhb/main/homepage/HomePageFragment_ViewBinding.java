/*
 * Attaches a HomePageFragment's view fields to views under a supplied root and releases them on
 * unbind. Only a root-taking constructor exists, so the caller passes the view the fragment
 * inflated. Lookups run in the order written, and the first missing or mistyped view throws,
 * leaving every later field unset. Several fields have names that differ from their ids, and
 * errors quote the field text, not the id.
 */
package cotton.lhb.main.homepage;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import cotton.lhb.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind.
     */
    private HomePageFragment target;

    /**
     * Lookups search only beneath source.
     */
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.tv_mytrace = Utils.findRequiredViewAsType(source, R.id.tv_mytrace, "field 'tv_mytrace'", TextView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", RelativeLayout.class);
        // The field bannerAd is filled from R.id.banner; the typed lookup casts the view to the
        // library's Banner class.
        target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerAd'", Banner.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
        // containerVip is bound to R.id.horizontalScrollViewItemContainer as a LinearLayout, so
        // that id must name a LinearLayout in the layout.
        target.containerVip = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewItemContainer, "field 'containerVip'", LinearLayout.class);
        target.rl_gydt = Utils.findRequiredViewAsType(source, R.id.rl_gydt, "field 'rl_gydt'", RelativeLayout.class);
        target.tv_gydt = Utils.findRequiredViewAsType(source, R.id.tv_gydt, "field 'tv_gydt'", TextView.class);
        // view_gydt and view_qgdt, like view_qgdt below, are untyped View bindings, so any view
        // class is accepted for them.
        target.view_gydt = Utils.findRequiredView(source, R.id.view_gydt, "field 'view_gydt'");
        target.ll_gy_list = Utils.findRequiredViewAsType(source, R.id.ll_gy_list, "field 'll_gy_list'", LinearLayout.class);
        target.rl_qgdt = Utils.findRequiredViewAsType(source, R.id.rl_qgdt, "field 'rl_qgdt'", RelativeLayout.class);
        target.tv_qgdt = Utils.findRequiredViewAsType(source, R.id.tv_qgdt, "field 'tv_qgdt'", TextView.class);
        target.view_qgdt = Utils.findRequiredView(source, R.id.view_qgdt, "field 'view_qgdt'");
        target.ll_qg_list = Utils.findRequiredViewAsType(source, R.id.ll_qg_list, "field 'll_qg_list'", LinearLayout.class);
        // The field scrollView maps to the lowercase id scrollview, and the lookup needs the
        // layout to use exactly that spelling.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        target.pb_loadmore = Utils.findRequiredViewAsType(source, R.id.pb_loadmore, "field 'pb_loadmore'", ProgressBar.class);
        target.iv_backtop = Utils.findRequiredViewAsType(source, R.id.iv_backtop, "field 'iv_backtop'", ImageView.class);
        target.iv_login = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'iv_login'", ImageView.class);
        target.gongying = Utils.findRequiredViewAsType(source, R.id.gongying, "field 'gongying'", ImageView.class);
        // The field qiiugou binds R.id.qiugou; the two spellings differ, so renaming either one
        // needs the matching change here.
        target.qiiugou = Utils.findRequiredViewAsType(source, R.id.qiugou, "field 'qiiugou'", ImageView.class);
        target.tv_buyinfo = Utils.findRequiredViewAsType(source, R.id.tv_buyinfo, "field 'tv_buyinfo'", TextView.class);
        target.tv_signinfo = Utils.findRequiredViewAsType(source, R.id.tv_signinfo, "field 'tv_signinfo'", TextView.class);
        // Every TextView from here through tv_peitaosheshi is required, so removing any of them
        // from the layout makes binding throw.
        target.tv_miaomu = Utils.findRequiredViewAsType(source, R.id.tv_miaomu, "field 'tv_miaomu'", TextView.class);
        target.tv_penjing = Utils.findRequiredViewAsType(source, R.id.tv_penjing, "field 'tv_penjing'", TextView.class);
        target.tv_zaoxinshu = Utils.findRequiredViewAsType(source, R.id.tv_zaoxinshu, "field 'tv_zaoxinshu'", TextView.class);
        target.tv_shuishenzhiwu = Utils.findRequiredViewAsType(source, R.id.tv_shuishenzhiwu, "field 'tv_shuishenzhiwu'", TextView.class);
        target.tv_caopicaozhong = Utils.findRequiredViewAsType(source, R.id.tv_caopicaozhong, "field 'tv_caopicaozhong'", TextView.class);
        target.tv_caohuacaozhong = Utils.findRequiredViewAsType(source, R.id.tv_caohuacaozhong, "field 'tv_caohuacaozhong'", TextView.class);
        target.tv_shicai = Utils.findRequiredViewAsType(source, R.id.tv_shicai, "field 'tv_shicai'", TextView.class);
        target.tv_jingshi = Utils.findRequiredViewAsType(source, R.id.tv_jingshi, "field 'tv_jingshi'", TextView.class);
        target.tv_dengju = Utils.findRequiredViewAsType(source, R.id.tv_dengju, "field 'tv_dengju'", TextView.class);
        target.tv_fangfumu = Utils.findRequiredViewAsType(source, R.id.tv_fangfumu, "field 'tv_fangfumu'", TextView.class);
        target.tv_shineihuahui = Utils.findRequiredViewAsType(source, R.id.tv_shineihuahui, "field 'tv_shineihuahui'", TextView.class);
        target.tv_yuanlinggongju = Utils.findRequiredViewAsType(source, R.id.tv_yuanlinggongju, "field 'tv_yuanlinggongju'", TextView.class);
        target.tv_peitaosheshi = Utils.findRequiredViewAsType(source, R.id.tv_peitaosheshi, "field 'tv_peitaosheshi'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.iv_fbqg = Utils.findRequiredViewAsType(source, R.id.iv_fbqg, "field 'iv_fbqg'", ImageView.class);
        target.iv_fbgy = Utils.findRequiredViewAsType(source, R.id.iv_fbgy, "field 'iv_fbgy'", ImageView.class);
        target.tv_zwsb = Utils.findRequiredViewAsType(source, R.id.tv_zwsb, "field 'tv_zwsb'", TextView.class);
        target.tv_fwz = Utils.findRequiredViewAsType(source, R.id.tv_fwz, "field 'tv_fwz'", TextView.class);
        target.tv_dtzm = Utils.findRequiredViewAsType(source, R.id.tv_dtzm, "field 'tv_dtzm'", TextView.class);
        target.tv_pg = Utils.findRequiredViewAsType(source, R.id.tv_pg, "field 'tv_pg'", TextView.class);
        target.iv_zxjy = Utils.findRequiredViewAsType(source, R.id.iv_zxjy, "field 'iv_zxjy'", ImageView.class);
        target.iv_slmj = Utils.findRequiredViewAsType(source, R.id.iv_slmj, "field 'iv_slmj'", ImageView.class);
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
        // These come last, so a failed lookup anywhere earlier leaves them null on the fragment.
        target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        target.iv_userlogo = Utils.findRequiredViewAsType(source, R.id.iv_userlogo, "field 'iv_userlogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // The owner must call unbind exactly once, because a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound above, so the fragment stops referencing these views once the
        // binding is released.
        target.tv_mytrace = null;
        target.ll_search = null;
        target.bannerAd = null;
        target.horizontalScrollView = null;
        target.containerVip = null;
        target.rl_gydt = null;
        target.tv_gydt = null;
        target.view_gydt = null;
        target.ll_gy_list = null;
        target.rl_qgdt = null;
        target.tv_qgdt = null;
        target.view_qgdt = null;
        target.ll_qg_list = null;
        target.scrollView = null;
        target.pb_loadmore = null;
        target.iv_backtop = null;
        target.iv_login = null;
        target.gongying = null;
        target.qiiugou = null;
        target.tv_buyinfo = null;
        target.tv_signinfo = null;
        target.tv_miaomu = null;
        target.tv_penjing = null;
        target.tv_zaoxinshu = null;
        target.tv_shuishenzhiwu = null;
        target.tv_caopicaozhong = null;
        target.tv_caohuacaozhong = null;
        target.tv_shicai = null;
        target.tv_jingshi = null;
        target.tv_dengju = null;
        target.tv_fangfumu = null;
        target.tv_shineihuahui = null;
        target.tv_yuanlinggongju = null;
        target.tv_peitaosheshi = null;
        target.tv_more = null;
        target.iv_fbqg = null;
        target.iv_fbgy = null;
        target.tv_zwsb = null;
        target.tv_fwz = null;
        target.tv_dtzm = null;
        target.tv_pg = null;
        target.iv_zxjy = null;
        target.iv_slmj = null;
        target.iv_hot = null;
        target.ll_login = null;
        target.iv_userlogo = null;
    }
}
