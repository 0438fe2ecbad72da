/*
 * Static helpers shared by the app's screens. They turn a SellDetail's numbered fields F1 to F19
 * and their upper bounds Fbt* into labelled Chinese text, in one of three forms: one ';'-separated
 * line, a trimmed multi-line block, or one label/value pair at a time. Area and product lookups
 * read shared state in GlobalVar, namely jsonObjArea keyed by comma-joined id paths and
 * productList, and fill lists passed in by the caller, so those globals must be loaded before any
 * lookup runs. Other helpers build the search request JSON with LhbApp.gson, map network error
 * text to user messages, load images with Glide, compress a local photo, open the dialer and
 * attach input filters to text fields.
 */
package cotton.lhb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanJsonSellResult;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.Province;
import cotton.lhb.bean.SearchCond;
import cotton.lhb.bean.SellDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; all shared state it reads lives in GlobalVar and
 * LhbApp.
 */
public class Common {
    /**
     * Builds one line of label:value pairs in field order 1 to 19, each pair ending in ';' except
     * F19, which is last. A field is skipped when its main value is null or empty, and a null
     * sellDetail gives "". For ranges only the lower bound F is tested, and the upper bound Fbt is
     * joined after '-' with 厘米. For example, F2 "12.00" and Fbt2 "15.00" give 杆径区间:12-15厘米; once
     * the final replace runs.
     */
    public static String getSpec(SellDetail sellDetail) {
        String result = "";
        if (sellDetail == null) {
            return result;
        }

        if (!TextUtils.isEmpty(sellDetail.getF1()))
        {
            result += "杆径位置:" + sellDetail.getF1() + ";";
        }

        if (!TextUtils.isEmpty(sellDetail.getF2()))
        {
            result += "杆径区间:" + sellDetail.getF2() + "-" + sellDetail.getFbt2() + "厘米;";
        }

        if (!TextUtils.isEmpty(sellDetail.getF3()))
        {
            result += "高度:" + sellDetail.getF3() + "-" + sellDetail.getFbt3() + "厘米;";
        }

        if (!TextUtils.isEmpty(sellDetail.getF4()))
        {
            result += "冠幅:" + sellDetail.getF4() + "-" + sellDetail.getFbt4() + "厘米;";
        }

        if (!TextUtils.isEmpty(sellDetail.getF5())) {
            result += "栽培状态:" + sellDetail.getF5() + ";";
        }

        if (!TextUtils.isEmpty(sellDetail.getF6())) {
            result += "种植状态:" + sellDetail.getF6() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF7())) {
            result += "树冠:" + sellDetail.getF7() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF8())) {
            result += "品质:" + sellDetail.getF8() + ";";
        }

        if (!TextUtils.isEmpty(sellDetail.getF9())) {
            result += "树形:" + sellDetail.getF9() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF10())) {
            result += "分支点:" + sellDetail.getF10() + "-" + sellDetail.getFbt10() + "厘米;";

        }

        if (!TextUtils.isEmpty(sellDetail.getF11())) {
            result += "茂密度:" + sellDetail.getF11() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF12())) {
            result += "苗木形态:" + sellDetail.getF12() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF13())) {
            result += "苗龄:" + sellDetail.getF13() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF14())) {
            result += "品牌:" + sellDetail.getF14() + ";";

        }

        if (!TextUtils.isEmpty(sellDetail.getF15())) {
            result += "土球直径:" + sellDetail.getF15() + "-" + sellDetail.getFbt15() + "厘米;";

        }

        if (!TextUtils.isEmpty(sellDetail.getF16())) {
            result += "土球厚度:" + sellDetail.getF16() + "-" + sellDetail.getFbt16() + "厘米;";

        }

        // F17 is read as a set of digit flags. Each of '1', '2' and '3' found anywhere in it adds
        // the matching items_f17 entry, joined by commas in that order, so "31" and "1,3" both
        // give items_f17[0] + "," + items_f17[2]. Other characters add nothing, and a value with
        // none of the three digits leaves the label with an empty value.
        if (!TextUtils.isEmpty(sellDetail.getF17())) {
            String temp = "";
            if ((sellDetail.getF17().indexOf("1") != -1) && TextUtils.isEmpty(temp))
            {
                temp += GlobalVar.items_f17[0];
            }

            if (sellDetail.getF17().indexOf("2") != -1)
            {
                if (TextUtils.isEmpty(temp))
                {
                    temp += GlobalVar.items_f17[1];
                }
                else
                {
                    temp += "," + GlobalVar.items_f17[1];
                }
            }

            if (sellDetail.getF17().indexOf("3") != -1)
            {
                if (TextUtils.isEmpty(temp))
                {
                    temp += GlobalVar.items_f17[2];
                }
                else
                {
                    temp += "," + GlobalVar.items_f17[2];
                }
            }

            result += "报价必填:" + temp + ";";
        }

        // Each of '1' and '2' in F18 appends its own 报价方式 entry, so a value holding both gives two
        // entries. A non-empty F18 with neither digit adds nothing; getSpec2 handles this field
        // differently.
        if (!TextUtils.isEmpty(sellDetail.getF18())) {
            if (sellDetail.getF18().indexOf("1") != -1)
            {
                result += "报价方式:" + GlobalVar.items_f18[0] + ";";
            }

            if (sellDetail.getF18().indexOf("2") != -1)
            {
                result += "报价方式:" + GlobalVar.items_f18[1] + ";";
            }
        }

        if (!TextUtils.isEmpty(sellDetail.getF19())) {
            result += "其它:" + sellDetail.getF19();
        }

        // Removes every ".00" in the whole text, free-text fields included, so whole-number
        // amounts such as 30.00 show as 30.
        result = result.replace(".00", "");

        return result;
    }

    /**
     * Uses the same fields and labels as getSpec but puts one per line, ending each with "\n"
     * instead of ';'. It is not an exact copy: F18 is handled as an either-or choice, and F19 also
     * gets a newline that the final trim() removes.
     */
    public static String getSpec2(SellDetail sellDetail) {
        String result = "";
        if (sellDetail == null) {
            return result;
        }

        if (!TextUtils.isEmpty(sellDetail.getF1()))
        {
            result += "杆径位置:" + sellDetail.getF1() + "\n";
        }

        if (!TextUtils.isEmpty(sellDetail.getF2()))
        {
            result += "杆径区间:" + sellDetail.getF2() + "-" + sellDetail.getFbt2() + "厘米" + "\n";
        }

        if (!TextUtils.isEmpty(sellDetail.getF3()))
        {
            result += "高度:" + sellDetail.getF3() + "-" + sellDetail.getFbt3() + "厘米" + "\n";
        }

        if (!TextUtils.isEmpty(sellDetail.getF4()))
        {
            result += "冠幅:" + sellDetail.getF4() + "-" + sellDetail.getFbt4() + "厘米" + "\n";
        }

        if (!TextUtils.isEmpty(sellDetail.getF5())) {
            result += "栽培状态:" + sellDetail.getF5() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF6())) {
            result += "种植状态:" + sellDetail.getF6() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF7())) {
            result += "树冠:" + sellDetail.getF7() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF8())) {
            result += "品质:" + sellDetail.getF8() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF9())) {
            result += "树形:" + sellDetail.getF9() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF10())) {
            result += "分支点:" + sellDetail.getF10() + "-" + sellDetail.getFbt10() + "厘米" + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF11())) {
            result += "茂密度:" + sellDetail.getF11() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF12())) {
            result += "苗木形态:" + sellDetail.getF12() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF13())) {
            result += "苗龄:" + sellDetail.getF13() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF14())) {
            result += "品牌:" + sellDetail.getF14() + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF15())) {
            result += "土球直径:" + sellDetail.getF15() + "-" + sellDetail.getFbt15() + "厘米" + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF16())) {
            result += "土球厚度:" + sellDetail.getF16() + "-" + sellDetail.getFbt16() + "厘米" + "\n";

        }

        if (!TextUtils.isEmpty(sellDetail.getF17())) {
            String temp = "";
            if ((sellDetail.getF17().indexOf("1") != -1) && TextUtils.isEmpty(temp))
            {
                temp += GlobalVar.items_f17[0];
            }

            if (sellDetail.getF17().indexOf("2") != -1)
            {
                if (TextUtils.isEmpty(temp))
                {
                    temp += GlobalVar.items_f17[1];
                }
                else
                {
                    temp += "," + GlobalVar.items_f17[1];
                }
            }

            if (sellDetail.getF17().indexOf("3") != -1)
            {
                if (TextUtils.isEmpty(temp))
                {
                    temp += GlobalVar.items_f17[2];
                }
                else
                {
                    temp += "," + GlobalVar.items_f17[2];
                }
            }

            result += "报价必填:" + temp + "\n";
        }

        // Here '1' takes precedence. An F18 containing '1' gives items_f18[0], and any other
        // non-empty value, such as "2" or "x", gives items_f18[1], so exactly one 報价方式 line
        // appears, unlike getSpec.
        if (!TextUtils.isEmpty(sellDetail.getF18())) {
            if (sellDetail.getF18().indexOf("1") != -1)
            {
                result += "报价方式:" + GlobalVar.items_f18[0] + "\n";
            }
            else
            {
                result += "报价方式:" + GlobalVar.items_f18[1] + "\n";
            }
        }

        if (!TextUtils.isEmpty(sellDetail.getF19())) {
            result += "其它:" + sellDetail.getF19() + "\n";
        }

        result = result.replace(".00", "");

        // trim() drops the newline after the last entry, along with any leading or trailing
        // whitespace in the first or last values.
        return result.trim();
    }

    /**
     * Reads <path>/<id>.jpg and writes two compressed copies beside it, <id>compress.jpg and
     * <id>compress.webp. Both use the same BitmapUtil arguments, so only the output format
     * differs, and each write replaces any existing file of that name. An IOException is only
     * printed, and the steps after the one that threw are skipped, so the webp copy can be
     * missing.
     */
    public static void compress(String path, String id) {
        File file;
        try {
            file = new File(path, id+".jpg");

            Log.i("compress", "jpg start");
            byte[] bytes = BitmapUtil.compressBitmapToBytes(file.getPath(), 600, 0, 60, Bitmap.CompressFormat.JPEG);
            org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(path, id+"compress.jpg"), bytes);
            Log.i("compress", "jpg finish");
            Log.i("compress", "----------------------------------------------------");
            Log.i("compress", "webp start");
            byte[] bytesWebp = BitmapUtil.compressBitmapToBytes(file.getPath(), 600, 0, 60, Bitmap.CompressFormat.WEBP);
            org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(path, id+"compress.webp"), bytesWebp);
            Log.i("compress", "webp finish");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * broadcast with action mynumber.refresh.action is sent right after the dialer starts, not
     * when a call ends, and reaches whatever receivers are registered for that action.
     */
    public static void callPhone(String phone, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        activity.startActivity(intent);

        Intent mIntent = new Intent();
        mIntent.setAction("mynumber.refresh.action");
        activity.sendBroadcast(mIntent);
    }

    /**
     * Reads an asset file line by line and joins the lines with no separator, so line breaks
     * disappear; this does no harm to well-formed JSON. If the file is missing or reading fails,
     * the error is printed and the text read so far, possibly "", is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Turns each key/value pair of jsonObj into a Province, with the key as id and the value's
     * toString() as name. It appends to list without clearing it first and returns that same list,
     * and a pair whose get fails is skipped silently. Despite the name, the city and district
     * lookups below also go through here.
     */
    public static List<Province> getProvinceList(JSONObject jsonObj, List<Province> list) {
        Iterator<String> it = jsonObj.keys();

        while (it.hasNext()) {// 遍历JSONObject
            String key = it.next();
            try {
                Object value = jsonObj.get(key);

                Province province = new Province();

                province.setId(key);
                province.setName(value.toString());
                list.add(province);
            } catch (JSONException e) {
            }
        }
        return list;
    }

    /**
     * Fills list with the top level of GlobalVar.jsonObjArea, stored under key "0". Unlike the
     * city and district lookups it does not clear list, so callers must pass an empty list to
     * avoid keeping old entries. A missing key is printed and leaves the list as it was.
     */
    public static void getProvinceList(List<Province> list) {
        try {
            getProvinceList(GlobalVar.jsonObjArea.getJSONObject("0"), list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Child areas are stored under the comma-joined path of their ancestor ids, so province id
     * "11" reads key "0,11". The list is cleared first, so a missing key leaves it empty rather
     * than showing the previous province's cities.
     */
    public static void getCityList(String province_id, List<Province> list) {
        list.clear();
        try {
            getProvinceList(GlobalVar.jsonObjArea.getJSONObject("0," + province_id), list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Districts use the three-level path: province "11" and city "1101" read key "0,11,1101". The
     * list is cleared first, so an unknown pair yields an empty list.
     */
    public static void getDistrictList(String province_id, String city_id, List<Province> list) {
        list.clear();
        try {
            getProvinceList(GlobalVar.jsonObjArea.getJSONObject("0," + province_id + "," + city_id), list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces list's contents with the products from GlobalVar.productList whose cid equals cid,
     * keeping their order. If productList is not loaded, list ends up empty.
     */
    public static void getProductList(String cid, List<Product> list) {
        list.clear();
        if (GlobalVar.productList != null) {
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getCid().equals(cid)) {
                    list.add(GlobalVar.productList.get(i));
                }
            }
        }
    }

    /**
     * Builds the JSON request body for a search. Area, pid and cid always go into the SearchCond,
     * while the spec fields F1 to F19 and their upper bounds are copied only when sellDetail is
     * non-null. The appid is the logged-in user's id, or "" when LhbApp.userInfo is null, and
     * pageNum is sent as a string, so page 2 becomes "2".
     */
    public static String CreateSearch(SellDetail sellDetail, String area, String pid, String cid, int pageNum) {
        SearchCond searchCond = new SearchCond();

        searchCond.setArea(area);
        searchCond.setPid(pid);
        searchCond.setCid(cid);

        if (sellDetail != null) {
            searchCond.setF1(sellDetail.getF1());
            searchCond.setF2(sellDetail.getF2());
            searchCond.setFbt2(sellDetail.getFbt2());
            searchCond.setF3(sellDetail.getF3());
            searchCond.setFbt3(sellDetail.getFbt3());
            searchCond.setF4(sellDetail.getF4());
            searchCond.setFbt4(sellDetail.getFbt4());
            searchCond.setF5(sellDetail.getF5());
            searchCond.setF6(sellDetail.getF6());
            searchCond.setF7(sellDetail.getF7());
            searchCond.setF8(sellDetail.getF8());
            searchCond.setF9(sellDetail.getF9());
            searchCond.setF10(sellDetail.getF10());
            searchCond.setFbt10(sellDetail.getFbt10());
            searchCond.setF11(sellDetail.getF11());
            searchCond.setF12(sellDetail.getF12());
            searchCond.setF13(sellDetail.getF13());
            searchCond.setF14(sellDetail.getF14());
            searchCond.setF15(sellDetail.getF15());
            searchCond.setFbt15(sellDetail.getFbt15());
            searchCond.setF16(sellDetail.getF16());
            searchCond.setFbt16(sellDetail.getFbt16());
            searchCond.setF17(sellDetail.getF17());
            searchCond.setF18(sellDetail.getF18());
            searchCond.setF19(sellDetail.getF19());
        }

        String appId = "";
        if (LhbApp.userInfo != null) {
            appId = LhbApp.userInfo.getId();
        }
        BeanJsonSellResult beanJsonSearch = new BeanJsonSellResult();
        beanJsonSearch.setAppid(appId);
        beanJsonSearch.setPagenum(String.valueOf(pageNum));
        beanJsonSearch.setSearch(searchCond);

        return LhbApp.gson.toJson(beanJsonSearch);
    }

    /**
     * Maps raw error text to a user message by substring, testing "resolve host", then "failed to
     * connect" (the only case-insensitive test), then "timeout", then "JSON". The first hit wins,
     * so a text holding both "timeout" and "JSON" gets the timeout message. Any other text is
     * returned unchanged, and a null message throws.
     */
    public static String parseMessage(String message) {
        if (message.indexOf("resolve host") != -1) {
            return "网络中断，请检查网络！";
        } else if (message.toLowerCase().indexOf("failed to connect") != -1) {
            return "连接服务器失败，请稍后再试！";
        } else if (message.indexOf("timeout") != -1) {
            return "连接服务器超时，请稍后再试！";
        }

        else if (message.indexOf("JSON") != -1) {
            return "您已超时，请重新登录！";
        }

        else {
            return message;
        }
    }

    /**
     * Shows the placeholder photo_icon when the href contains "null" anywhere, as it does when a
     * null part was concatenated into the URL. Otherwise Glide loads the href into imageView with
     * the given options, and a null href throws before either branch runs.
     */
    public static void showImage(Context context, String image_href, RequestOptions options, ImageView imageView) {
        if (image_href.indexOf("null") != -1) {
            imageView.setImageResource(R.mipmap.photo_icon);
        } else {
            Glide.with(context).load(image_href).apply(options).into(imageView);
        }
    }

    /**
     * Keeps the directory part, prefixes the file name with "sy_" and replaces its extension with
     * .jpg, so "pics/tree.png" gives "pics/sy_tree.jpg". The last '.' must come after the last
     * '/'; with no '.', or a dot only in an earlier segment, substring throws. With no '/', the
     * whole string is treated as the file name.
     */
    public static String getJpgHref(String image_href_org) {
        int slashIndex = image_href_org.lastIndexOf("/");
        int dotIndex = image_href_org.lastIndexOf(".");

        return image_href_org.substring(0, slashIndex + 1) +
                "sy_" + image_href_org.substring(slashIndex + 1, dotIndex) + ".jpg";
    }

    /**
     * Finds the first product in GlobalVar.productList whose id equals pid and returns "元/"
     * followed by its unit name, so unit U gives 元/U. It returns "" when pid is not found or the
     * list is not loaded.
     */
    public static String getPriceUnit(String pid) {
        String price_unit = "";

        if (GlobalVar.productList != null) {
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getId().equals(pid)) {
                    price_unit="元/" + GlobalVar.productList.get(i).getJldwname();
                    break;
                }
            }
        }

        return price_unit;
    }

    /**
     * Performs the same lookup as getPriceUnit but returns the bare unit name, or "" when nothing
     * matches.
     */
    public static String getUnit(String pid) {
        String unit = "";

        if (GlobalVar.productList != null) {
            for (int i = 0; i < GlobalVar.productList.size(); i++) {
                if (GlobalVar.productList.get(i).getId().equals(pid)) {
                    unit = GlobalVar.productList.get(i).getJldwname();
                    break;
                }
            }
        }

        return unit;
    }

    /**
     * Fills in a missing cid from the first entry in GlobalVar.productList with the same id. The
     * product is left unchanged when it already has a cid, when no entry matches, or when the list
     * is not loaded.
     */
    public static void dealProductCid(Product product) {
        if (TextUtils.isEmpty(product.getCid())) {
            if (GlobalVar.productList != null) {
                for (int i = 0; i < GlobalVar.productList.size(); i++) {
                    if (GlobalVar.productList.get(i).getId().equals(product.getId())) {
                        product.setCid(GlobalVar.productList.get(i).getCid());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills szTitle[0] with the label for field number i and returns its display value. szTitle
     * must have at least one slot, and sellDetail must be non-null. For numbers with no case here,
     * such as 17 and 18, the title is left untouched and "" is returned. Case 19 returns F19 as it
     * is, which may be null. Range values drop ".00", as in getSpec: "12.00" shows as "12", "12.50"
     * as it is.
     */
    public static String getSellDetialValue(SellDetail sellDetail, int i, String[] szTitle) {
        String szValue = "";
        // Cases follow the field numbering of getSpec, and each sets the title before reading the
        // value, so the title is filled even when the value ends up empty.
        switch (i) {
            case 1:
                szTitle[0] = "杆径位置";
                if (!TextUtils.isEmpty(sellDetail.getF1())) {
                    szValue = sellDetail.getF1();
                }
                break;
            case 2:
                szTitle[0] = "杆径区间";
                String sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF2()) ?
                        sellDetail.getF2().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt2()) ?
                        sellDetail.getFbt2().replace(".00", "") : "";

                // The text is just "-" only when both bounds are empty, and then the value is "".
                // With one bound present the dash stays, as in "12-厘米" or "-15厘米".
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 3:
                szTitle[0] = "高度";
                sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF3()) ?
                        sellDetail.getF3().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt3()) ?
                        sellDetail.getFbt3().replace(".00", "") : "";
                // Uses the same empty-range rule as case 2: both bounds empty gives "", otherwise
                // a dash and 厘米 are kept.
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 4:
                szTitle[0] = "冠幅";
                sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF4()) ?
                        sellDetail.getF4().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt4()) ?
                        sellDetail.getFbt4().replace(".00", "") : "";
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 5:
                szTitle[0] = "栽培状态";
                if (!TextUtils.isEmpty(sellDetail.getF5())) {
                    szValue = sellDetail.getF5();
                }
                break;
            case 6:
                szTitle[0] = "种植状态";
                if (!TextUtils.isEmpty(sellDetail.getF6())) {
                    szValue = sellDetail.getF6();
                }
                break;
            case 7:
                szTitle[0] = "树冠";
                if (!TextUtils.isEmpty(sellDetail.getF7())) {
                    szValue = sellDetail.getF7();
                }
                break;
            case 8:
                szTitle[0] = "品质";
                if (!TextUtils.isEmpty(sellDetail.getF8())) {
                    szValue = sellDetail.getF8();
                }
                break;
            case 9:
                szTitle[0] = "树形";
                if (!TextUtils.isEmpty(sellDetail.getF9())) {
                    szValue = sellDetail.getF9();
                }
                break;
            case 10:
                szTitle[0] = "分支点";
                sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF10()) ?
                        sellDetail.getF10().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt10()) ?
                        sellDetail.getFbt10().replace(".00", "") : "";
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 11:
                szTitle[0] = "茂密度";
                if (!TextUtils.isEmpty(sellDetail.getF11())) {
                    szValue = sellDetail.getF11();
                }
                break;
            case 12:
                szTitle[0] = "苗木形态";
                if (!TextUtils.isEmpty(sellDetail.getF12())) {
                    szValue = sellDetail.getF12();
                }
                break;
            case 13:
                szTitle[0] = "苗龄";
                if (!TextUtils.isEmpty(sellDetail.getF13())) {
                    szValue = sellDetail.getF13();
                }
                break;
            case 14:
                szTitle[0] = "品牌";
                if (!TextUtils.isEmpty(sellDetail.getF14())) {
                    szValue = sellDetail.getF14();
                }
                break;
            case 15:
                szTitle[0] = "土球直径";
                sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF15()) ?
                        sellDetail.getF15().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt15()) ?
                        sellDetail.getFbt15().replace(".00", "") : "";
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 16:
                szTitle[0] = "土球厚度";
                sz = "";
                sz += !TextUtils.isEmpty(sellDetail.getF16()) ?
                        sellDetail.getF16().replace(".00", "") : "";
                sz += "-";
                sz += !TextUtils.isEmpty(sellDetail.getFbt16()) ?
                        sellDetail.getFbt16().replace(".00", "") : "";
                if (sz.equals("-")) {
                    szValue = "";
                } else {
                    szValue = sz + "厘米";
                }
                break;
            case 19:
                szTitle[0] = "其它";
                szValue = sellDetail.getF19();
                break;
        }
        return szValue;
    }

    public static String getPriceType(String priceType) {//1:上车价 2:到货价
        // "2" maps to 到货价. Anything else, including "1", maps to 上车价. A null argument throws.
        if (priceType.equals("2")) {
            return "到货价";
        } else {
            return "上车价";
        }
    }

    /**
     * Treats null, "" and exactly "0.00" as no price, while "0", "0.0" or " 0.00" count as a set
     * price. A zero only reads as empty in the two-decimal form.
     */
    public static boolean priceIsEmpty(String price) {
        return TextUtils.isEmpty(price) || price.equals("0.00");
    }

    /**
     * 设置输入内容过滤。过滤常用字符，汉字，英文字母，数字
     *
     * @param maxLength 最大字符数
     */
    public static void setInputFilter(final Context context, EditText editText,
                                      int maxLength) {
        // The pattern is matched against the whole source passed in, not just start..end. One
        // match drops the entire insertion and shows a toast, while returning null keeps the
        // insertion as typed.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern
                    .compile(
                            "[/[^\\u4E00-\\u9FA5|\\d|\\a-zA-Z|\\r\\n\\s,.?!，。、~？！…—&$=()-+/*{}[\\]]|\\s/g]]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(context, "  只能输入汉字,英文，数字！ ", Toast.LENGTH_LONG).show();
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters the field already had. This filter runs before the
        // length limit, so rejected text never counts toward maxLength.
        editText.setFilters(new InputFilter[]{emojiFilter,
                new InputFilter.LengthFilter(maxLength)});

    }

    /**
     * 设置输入内容过滤。只允许汉字，英文字母，数字和下划线
     *
     * @param maxLength 最大字符数
     */
    public static void setInputFilter(final Context context, TextView editText,
                                      int maxLength) {
        // Allows only ASCII letters, digits, underscore and the CJK range 4E00 to 9FA5. Any other
        // character, a space included, rejects the whole insertion, so pasting "ab c" adds
        // nothing. An argument typed as EditText picks the overload above as the more specific
        // one, so this version applies only to a plain TextView or a variable declared as
        // TextView.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern
                    .compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(context, "  只能输入汉字,英文，数字！ ", Toast.LENGTH_LONG).show();
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{emojiFilter,
                new InputFilter.LengthFilter(maxLength)});

    }

    /**
     * Sets a decimal number keyboard and, after every edit, checks the whole text with
     * ToolFunc.isOnlyPointNumber. When that check fails, the text from one character before the
     * cursor through the selection end is removed, which undoes a single typed character.
     */
    public static void setInputPriceFilter(final Context context, final EditText editText) {
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();

                if (!ToolFunc.isOnlyPointNumber(editText.getText().toString())) {
                    if (s.length() > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        // setText runs inside afterTextChanged, so this watcher is called again
                        // with the shortened text. The cursor is then placed at the end rather
                        // than where the edit happened.
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
            }
        });
    }

    /**
     * Makes the dialog non-cancelable, so back presses and outside touches do not close it, then
     * shows it with tip as its title. The caller must dismiss it.
     */
    public static void showWaitingDialog(Context context, Dialog dialog, final String tip) {
        dialog.setCancelable(false);
        dialog.setTitle(tip);
        dialog.show();
    }
}
