/*
 * Holds app-wide mutable state as public static fields: the server address, login flags, location
 * and orientation, shared category and product lists, and fixed option lists for tree listings. It
 * also builds three shared Glide RequestOptions presets used when loading images, and lazily
 * creates the ScreenManager. Any class can read or change these fields directly, so their values
 * depend on the order in which other code sets them.
 */
package cotton.lhb;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import cotton.lhb.bean.BeanConfigParam;
import cotton.lhb.bean.Category;
import cotton.lhb.bean.CategoryAttr;
import cotton.lhb.bean.Product;
import cotton.lhb.utils.ScreenManager;
import cotton.lhb.viewimage.GlideCircleTransform;
import cotton.lhb.viewimage.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GlobalVar {


    public static String appurl = "";//App升级网址
     public static String url = "http://server.example:8080";//测试
    public static int threadCount = 3;//视频压缩最大线程数
    /**
     * Starts true. The name and comment suggest it guards against opening a detail page twice in
     * quick succession.
     */
    public static boolean click_into_detail_page = true;//防止短时间again进入详情页
    public static int maxSelectImage = 9;//最大选择图片数
    public static String userId;//用户ID
    public static boolean isLogin;//是否登录
    public static boolean isWeiXinLogin;//是否微信登录
    public static boolean isuploading = false;//是否正在上传
    public static boolean hasNewVer = false;// 是否有新版本
    public static boolean isExitApp = false;//是否短时间双击返回键退出App

    /**
     * Stays null until LhbApp.onCreate parses area.json into it, and stays null if parsing fails.
     */
    public static JSONObject jsonObjArea = null;//省区域

     public static String topOrgId;
    public static int stepNum;
    public static boolean isFirstLogin;// APP第一次打开

    public static ScreenManager screenManger = null;
    public static double latitude;
    public static double longitude;
    public static int orient;//设备方向 0竖屏

    public static BeanConfigParam sysConfigParam = null;//商城参数

    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass holding "供应" (supply) at
     * index 0 and "求购" (wanted) at index 1.
     */
    public static ArrayList<String> productType = new ArrayList<String>(){{
        add("供应");
        add("求购");
    }};
    /**
     * These three shared lists start empty and are filled and changed in place by other code.
     */
    public static List<Category> categoryList = new ArrayList<>();
    public static List<Product> productList = new ArrayList<>();
    public static List<CategoryAttr> categoryAttrList = new ArrayList<>();

    /**
     * Lazily fetches the ScreenManager on first call and then reuses it. LhbApp.getScreen shares
     * this same field.
     */
    public static ScreenManager getScreen() {
        if (screenManger == null){
            screenManger = ScreenManager.getScreenManager();
        }
        return screenManger;
    }

    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Each array is a fixed set of choices. The trailing comment on each line names the attribute
     * it describes.
     */
    public static String[] items_f1 = {"胸径(1.3m)量", "胸径(1.2m)量", "地径(50cm)量", "地径(30cm)量", "地径(20cm)量", "地径(10cm)量", "基径(0cm)量"};// 树规格
    public static String[] items_f5 = {"地栽苗", "容器苗"};// 树类型
    public static String[] items_f6 = {"原生苗", "断根苗", "移栽苗", "容器苗"};// 树类型
    public static String[] items_f7 = {"全冠", "半冠", "骨架", "截杆"};// 树冠
    public static String[] items_f8 = {"A-精品", "B-中等", "C-一般", "D-较差"};// 树品质
    public static String[] items_f9 = {"伞形", "塔形", "卵形", "球形", "柱形", "自然形"};// 树形状
    public static String[] items_f11 = {"饱满", "稀疏", "偏冠"};// 树冠饱满度
    public static String[] items_f12 = {"单杆", "多杆", "丛生"};// 树干枝
    public static String[] items_f13 = {"1年生", "2年生", "多年生"};// 树移植龄
    public static String[] items_f17 = {"必填价格","必填地址","必填图片"};// 强制必填项目
    public static String[] items_f18 = {"上车价","到货价"};//报价类型

    /**
     * Default image options: centre crop, photo_icon shown while loading and on error, high
     * priority, and a GlideRoundTransform with radius 0.
     */
    public static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.photo_icon)
            .error(R.mipmap.photo_icon)
            .priority(Priority.HIGH)
            .transform(new GlideRoundTransform(0));

    /**
     * Options for user avatars, using a circular transform and the login icon as placeholder and
     * error image.
     */
    public static RequestOptions optionsUserLogo = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.me_nav_login_n)
            .error(R.mipmap.me_nav_login_n)
            .priority(Priority.HIGH)
            .transform(new GlideCircleTransform());

    /**
     * Same as options, but with a GlideRoundTransform of 8.
     */
    public static RequestOptions optionsRound8 = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.photo_icon)
            .error(R.mipmap.photo_icon)
            .priority(Priority.HIGH)
            .transform(new GlideRoundTransform(8));

}
