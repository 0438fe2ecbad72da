/*
 * Android helpers that show AlertDialogs, keep small string and int values in SharedPreferences,
 * hide the soft keyboard, read a file as Base64 and convert between dp and px. The preference
 * files use either fixed names or the username followed by "data" or "dynew". The list variant of
 * saveDynewPref writes entries under keys "0", "1", … in the dynew file and stores their count
 * under "lastnumber" in the data file, and loadDynewPref(Context, String) reads back exactly that
 * many keys, so the two files must stay in step. The listening list is one comma-joined string
 * under "music": saveMusicdata appends to it and deleteMusicDate rewrites it.
 */
package cotton.lhb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class UtilAndroid {

	public static void dialogs(Context context, String msg, String btn1,
			String btn2, OnClickListener clickListener) {
		// The title is fixed. The negative button appears only when a listener is given, while a
		// positive button always appears: it is labelled btn1, or "取消" when btn1 is null or empty,
		// and it only closes the dialog.
		Builder builder = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(msg);

		// 是否应该添加按钮
		if (clickListener != null) {
			builder.setNegativeButton(btn2, clickListener);
		}

		// 如果按钮文字为空
		if (btn1 == null || btn1.equals(""))
			builder.setPositiveButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog.cancel();
				}
			});

		else
			builder.setPositiveButton(btn1, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog.cancel();
				}
			});
		builder.show();
	}

	public static void dialogs(Context context, String title, String msg,
			String btn1, String btn2, OnClickListener clickListener) {
		// Same button rules as the other dialogs overload, but with a caller-supplied title.
		Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg);
		if (clickListener != null) {
			// 是否应该添加按钮
			builder.setNegativeButton(btn2, clickListener);
		}

		// 如果按钮文字为空
		if (btn1 == null || btn1.equals(""))

			builder.setPositiveButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog.cancel();
				}
			});

		else
			builder.setPositiveButton(btn1, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialog.cancel();
				}
			});
		builder.show();
	}

	public static void dialogs(Context context, String msg, String btn1,
			String btn2, OnClickListener clickListener1,
			OnClickListener clickListener2) {
		Builder builder = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(msg);

		// Each button is added only when its listener is non-null, so with both null the dialog
		// has no buttons. btn2 pairs with clickListener1 on the negative side, and btn1 with
		// clickListener2 on the positive side.
		if (clickListener1 != null)
			builder.setNegativeButton(btn2, clickListener1);
		if (clickListener2 != null)
			builder.setPositiveButton(btn1, clickListener2);
		builder.show();

	}

	/**
	 * 存储登录信息
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            用户名
	 * @param psw
	 *            密码
	 * @param issave
	 *            是否保存
	 * @param islogin
	 *            是否登录
	 */
	public static void saveSongPref(Context context, String name,
			String psw, String issave, String islogin) {
		// All four values go into "babylogininfo"; commit writes synchronously, so loadSongPref
		// sees them right after this returns.
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"babylogininfo", Activity.MODE_PRIVATE).edit();
		editor.putString("name", name);
		editor.putString("password", psw);
		editor.putString("issave", issave);
		editor.putString("islogin", islogin);

		editor.commit();
	}

	/**
	 * 读取登录信息
	 */
	public static String[] loadSongPref(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("babylogininfo",
				Activity.MODE_PRIVATE);

		String name = prefs.getString("name", "");
		String password = prefs.getString("password", "");
		String issave = prefs.getString("issave", "no");
		String islogin = prefs.getString("islogin", "no");

		// The order name, password, issave, islogin matches saveSongPref; the defaults are "", "",
		// "no" and "no".
		return new String[] { name, password, issave, islogin };

	}

	// 存储我的收听信息
	public static void saveMusicdata(Context context, String music) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"babymusic", Activity.MODE_PRIVATE).edit();

		// A null value clears the list. Otherwise the value is appended after a comma, e.g. "a"
		// then "b" gives "a,b"; duplicates are not checked.
		if (music == null)
			editor.putString("music", "");
		else {
			String str = loadMusicdata(context);

			if (str.equals(""))
				editor.putString("music", music);
			else
				editor.putString("music", str + "," + music);

		}

		editor.commit();
	}

	// 删除我的收听信息
	public static void deleteMusicDate(Context context, String str) {
		String music = loadMusicdata(context);
		String s = "";
		if (!music.equals("")) {
			// Every entry equal to str is dropped. Trace "a,b,a" with str "a": s becomes "b,", and
			// the last iteration trims it to "b". A str that is not present leaves the list
			// unchanged.
			String[] music1 = music.split(",");
			if (music1.length > 0) {
				for (int i = 0; i < music1.length; i++) {
					if (!music1[i].equals(str)) {
						s = s + music1[i] + ",";
					}
					// The trailing comma is trimmed only on the last iteration, after the final
					// entry has been decided.
					if (i == music1.length - 1 && s.endsWith(","))
						s = s.substring(0, s.length() - 1);
				}
			}
		}
		context.getSharedPreferences("babymusic", Activity.MODE_PRIVATE).edit()
				.putString("music", s).commit();
	}

	// 读取我的收听信息
	public static String loadMusicdata(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("babymusic",
				Activity.MODE_PRIVATE);

		return prefs.getString("music", "");

	}

	/**
	 * 存储用户的信息
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            文件名
	 * @param value
	 *            文件内的键值对
	 */
	public static void savedatePref(Context context, String key,
			String value,String username) {
		// The file name is username + "data"; a null username yields "nulldata" through string
		// concatenation.
		SharedPreferences.Editor editor = context.getSharedPreferences(
				username+"data", Activity.MODE_PRIVATE).edit();

		LogUtil.i(null, "写入的文件名字->" + key);
		editor.putString(key, value);

		editor.commit();
	}
	
	
	/**
	 * The int variant is the one used to store the "lastnumber" count for the dynew entries.
	 */
	public static void savedatePref(Context context, String key,
			int value,String username) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				username+"data", Activity.MODE_PRIVATE).edit();

		LogUtil.i(null, "写入的文件名字->" + key);
		editor.putInt(key, value);

		editor.commit();
	}
	
	

	/**
	 * 读取用户的信息的
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            文件名
	 */
	public static String loaddatePref(Context context, String key,String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				username+"data", Activity.MODE_PRIVATE);

		LogUtil.i(null, "读取的文件名字->" + key);
		return prefs.getString(key, "");

	}
	
	
	/**
	 * 读取用户的信息的
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            文件名
	 */
	public static int loaddatePrefint(Context context, String key,String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				username+"data", Activity.MODE_PRIVATE);

		LogUtil.i(null, "读取的文件名字->" + key);
		// A missing key reads as 0, so a user with no saved count gets an empty array from
		// loadDynewPref.
		return prefs.getInt(key, 0);

	}

	/**
	 * 存储用户的最新数据
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            文件名
	 * @param value
	 *            文件内的键值对
	 */
	public static void saveDynewPref(Context context, String key, String value,String username) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				username+"dynew", Activity.MODE_PRIVATE).edit();

		// Keys written here share the dynew file with the numeric index keys used by the list
		// variant.
		editor.putString(key, value);

		editor.commit();
	}

	public static void saveDynewPref(Context context, List<String> list, int clean,int size, String username) {

		if (list != null) {
			if (list.size() > 0) {
				SharedPreferences.Editor editor = context.getSharedPreferences(
						username+"dynew", Activity.MODE_PRIVATE).edit();
				// 从头覆盖以前的数据
				if (clean==0) {

					// Overwrite mode (clean == 0) starts at key "0". Example: with 5 stored
					// entries, saving 2 rewrites "0" and "1" and sets the count to 2; keys "2" to
					// "4" stay in the file but are no longer read.
					for (int i = 0; i < list.size(); i++) {

						editor.putString(i + "", list.get(i));
					}

					// The count goes to the data file through savedatePref and is committed before
					// the entries themselves are committed below.
					savedatePref(context, "lastnumber", list.size(),username);

				} else {

					// Append mode continues after the stored count. Example: with a count of 3, a
					// list of 2 is written to "3" and "4" and the count becomes 5.
					int latstnumber = loaddatePrefint(context, "lastnumber",username);

					for (int i = 0; i < list.size(); i++) {

						editor.putString((i + latstnumber) + "", list.get(i));
					}
					savedatePref(context, "lastnumber", list.size()+ latstnumber,username);
				}

				// A null or empty list skips everything, leaving both the entries and the count
				// unchanged.
				editor.commit();
			}
		}
	}

	/**
	 * 读取用户的最新数据的
	 * 
	 * @param context
	 *            上下文
	 * @return 保存的全部数据
	 */
	public static String[] loadDynewPref(Context context,String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				username+"dynew", Activity.MODE_PRIVATE);
		// 获取最后一个的位置
		int lastNumber = loaddatePrefint(context, "lastnumber",username);
		// The array length follows the stored count; a key missing from the dynew file reads as
		// "".
		String[] values = new String[lastNumber];
		if (lastNumber > 0) {
			for (int j = 0; j < lastNumber; j++) {

				values[j] = prefs.getString(j + "", "");

			}

		}

		return values;

	}

	/**
	 * 读取用户的最新数据的单个的信息
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            文件名
	 * @return 如果存在则返回文本，否则为空
	 */

	public static String loadDynewPref(Context context, String key,String username) {
		SharedPreferences prefs = context.getSharedPreferences(
				username+"dynew", Activity.MODE_PRIVATE);

		// Reads one key from the dynew file and returns "" when it is absent.
		return prefs.getString(key, "");

	}

	/**
	 * 隐藏输入法键盘
	 */
	public static void hideSoftKeybord(Activity mContext, View view) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		view.clearFocus();
		// Focus is cleared first; the token from the view picks the window whose keyboard is
		// hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/*
	 * 文件读取
	 */
	public static String armToString(String fileName) throws IOException {
		File file = new File(fileName);
		try {
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from available() and filled by one read. A missing file returns
			// null; other IOExceptions propagate to the caller.
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);

			fis.close();
			return Base64.encodeToString(buffer, Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dpToPx(Context c,float value) {
		 final float scale = c.getResources().getDisplayMetrics().density;  
	        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g.
	        // 3dp at density 1.5 gives 4.5 + 0.5, which is 5px.
	        return (int) (value * scale + 0.5f);  
	}

	public static int pxToDp(Context c, float pxValue) {
		 final float scale = c.getResources().getDisplayMetrics().density;  
         // Same rounding in reverse, e.g. 45px at density 2 gives 22.5 + 0.5, which is 23dp.
         return (int) (pxValue / scale + 0.5f);  
	}

}
