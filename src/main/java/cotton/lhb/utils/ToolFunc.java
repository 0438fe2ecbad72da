/*
 * Static helpers for an Android app. They build date and time strings with SimpleDateFormat, read
 * and compare version names, do money, file-size and display-width arithmetic, check phone
 * numbers, email addresses and numeric text with regexes, read files as Base64, play audio, hide
 * the keyboard and query process state through ActivityManager. The methods share no state: each
 * call creates its own formatter, pattern, player or system service, so they can be called in any
 * order. Several of them catch parse failures and return a fallback (null, 0, "0.00" or the input
 * unchanged) instead of throwing.
 */
package cotton.lhb.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolFunc {

	// 日期转换方法
	public static String plusDay(int num, String newTime)
			throws ParseException {

		// The input must match yyyy-MM-dd HH:mm:ss or parse throws ParseException to the caller.
		// Calendar.add carries across month and year ends, so adding 3 days to the 30th of a
		// 31-day month gives the 2nd of the next month; a negative num moves backwards.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newTime1 = format.parse(newTime);
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.setTime(newTime1);
		calendarDate.add(Calendar.DAY_OF_MONTH, num);

		return format.format(calendarDate.getTime());
	}

	/**
	 * The hidden SystemProperties class is reached by reflection; any failure (class or method
	 * missing, access refused) is printed and null is returned.
	 */
	public static String getSerialNumber() {
		String serial = null;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

	/**
	 * Looks up the fixed package cotton.lhb, not context.getPackageName(); if that package is not
	 * found the result is "".
	 */
	public static String getVerName(Context context) {
		String vername = "";
		try {
			vername = context.getPackageManager().getPackageInfo("cotton.lhb",
					0).versionName;

		} catch (NameNotFoundException e) {
		}
		return vername;
	}

	/**
	 * Compares two version names such as "V1.10" and "V1.9" part by part, each part as a number (its
	 * digits only; a missing part counts as 0). Returns 1, 0 or -1 as v1 is newer than, equal to or
	 * older than v2.
	 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\."), b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// Non-digits are stripped, so "V1" gives 1 and a part with no digits counts as 0;
			// BigInteger avoids overflow on long parts. Trace "V1.10" vs "V1.9": the first parts
			// are 1 and 1, then 10 beats 9, so the result is 1. "1.0" vs "1" returns 0.
			String x = i < a.length ? a[i].replaceAll("\\D", "") : "";
			String y = i < b.length ? b[i].replaceAll("\\D", "") : "";
			int d = new java.math.BigInteger(x.isEmpty() ? "0" : x).compareTo(new java.math.BigInteger(y.isEmpty() ? "0" : y));
			if (d != 0) return d;
		}
		return 0;
	}

	/**
	 * Same lookup as getVerName: the versionName of cotton.lhb, or "" when that package is not
	 * found.
	 */
	public static String getVerNameDoorMin(Context context) {
		String vername = "";
		try {
			vername = context.getPackageManager().getPackageInfo("cotton.lhb",
					0).versionName;

		} catch (NameNotFoundException e) {
		}
		return vername;
	}

	// 获取设备的当前时间的方法
	public static String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		return formatter.format(curDate);
	}

	/**
	 * 获取设备的当前时间的
	 * 
	 * @return canshu : 年月日时分秒 string
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		return formatter.format(curDate);
	}

	/**
	 * 获取设备的当前时间的
	 * 
	 * @return canshu : 年月日时分秒 string
	 */
	public static String getTimeStr() {
		// Gives a 14-digit timestamp, the form that getQuot(String) expects.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		return formatter.format(curDate);
	}

	public static String getBirthdayStr(String birthday) {
		String s = null;

		// 先把string类型转换为data类型
		try {
			// Input is read as yyyy-MM-dd and reformatted as month and day; unparseable input is
			// printed and null is returned.
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
			Date birthday1 = formatter1.parse(birthday);

			// 把data类型转换为string类型
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
			s = formatter.format(birthday1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 去除双引号
	 */
	public static String dealDoubleQuotes(String str) {
		if (str != null) {
			// A null input gives "", not null.
			Matcher m = Pattern.compile("\"").matcher(str);
			return m.replaceAll("");
		} else {
			return "";
		}
	}

	/**
	 * 将图片路径中的tp替换为mp
	 * 
	 * @param str
	 */
	public static String getMidPicPath(String str) {
		if (str != null) {
			// Replaces every "/tp/" segment, not just the first; a null input returns null.
			Matcher m = Pattern.compile("/tp/").matcher(str);
			return m.replaceAll("/mp/");
		} else {
			return null;
		}
	}

	/**
	 * 隐藏输入法键盘
	 */
	public static void hideSoftKeybord(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		view.clearFocus();

		// The window token comes from the view, so the keyboard is hidden for the window the view
		// sits in.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/*
	 * 计算当前时间与输入时间的天数相差
	 * 
	 * @param start_date:起始时间 @param end_date:结束时间
	 */
	public static long getTwoDay(String start_date, String end_date) {

		// The result is end minus start in milliseconds divided by one day and truncated, so it is
		// negative when end is earlier. Any failure, including an unparseable string, yields 0,
		// the same value as two equal days.
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date = myFormatter.parse(start_date);
			Date mydate = myFormatter.parse(end_date);
			return (mydate.getTime() - date.getTime())
					/ (24 * 60 * 60 * 1000);
		} catch (Exception e) {
			return 0;
		}

	}

	public static String calcMoney(String str1, String str2) {

		String str;
		try {
			// The first string is parsed as a double and the second as an int; the product is
			// rounded half-up to two places. Example: "19.995" and "3" give 59.985, returned as
			// "59.99". A non-integer second value such as "2.5", or any parse failure, gives
			// "0.00".
			str = BigDecimal.valueOf(Double.parseDouble(str1)).multiply(BigDecimal.valueOf(Integer.parseInt(str2)))
					.setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			str = "0.00";
		}

		return str;
	}


	/**
	 * 文件读取
	 */
	public static String armToString(String fileName) throws IOException {
		// A missing file is printed and null is returned; other IOExceptions propagate to the
		// caller.
		File file = new File(fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		byte[] buffer = null;
		// The buffer is sized from available() and filled by a single read; the bytes are then
		// Base64-encoded with DEFAULT flags, which insert line breaks.
		buffer = new byte[fis.available()];
		fis.read(buffer);
		fis.close();
 
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * 计算文件大小
	 */
	public static String convertFileSize(long size) {
		// Thresholds are binary: 1024 bytes per KB and 1024 KB per MB.
		long kb = 1024;
		long mb = kb * 1024;
		long unit;
		String suffix;

		if (size >= mb) {
			unit = mb;
			suffix = "MB";
		} else if (size >= kb) {
			unit = kb;
			suffix = "KB";
		} else {
			suffix = "Bytes";
			unit = 1;
		}
		// Below 1024 the raw count is returned with no decimals, e.g. 5 gives "5 Bytes".
		if (unit == 1)
			return size + " " + suffix;

		// 保留两位小数
		long hundredths = size % unit * 100L / unit;
		String fraction = (hundredths < 10 ? "0" : "") + hundredths;
		String decimals = fraction == "" ? ".0" : fraction;
		// Hundredths are truncated, not rounded, and padded to two digits. Trace 1536: unit is
		// 1024, the remainder 512*100/1024 is 50, giving "1.50 KB". For 1034: 10*100/1024 is 0,
		// padded to "00", giving "1.00 KB".
		return size / unit + "." + decimals + " " + suffix;
	}

	// 计算字符串在手机上的显示的长度的方法
	public static int getPixels(String str) {
		// ASCII letters and digits and every non-letter count 1; other letters, such as CJK
		// characters, count 2. The sum is halved with integer division, so "ab中" gives 4/2 = 2 and
		// "a" gives 0. The reverse order of the loop does not change the sum.
		int iPix = 0;

		if (str != null) {
			int len = str.length();
			// 倒叙循环
			for (int i = len - 1; i >= 0; i--) {
				char c = str.charAt(i);
				if ((c >= 48 && c <= 57) || (c >= 97 && c <= 122)
						|| (c >= 65 && c <= 90) || !Character.isLetter(c)) {
					iPix = iPix + 1;
				} else {
					iPix = iPix + 2;
				}
			}
			iPix = iPix / 2;
		}
		return iPix;
	}

	/**
	 * 播放音乐
	 * 
	 * @param str
	 *            :播放音乐的音频文件的地址
	 */
	public static void playMusic(String str) {
		// 播放音频文件
		MediaPlayer mMediaPlayer = new MediaPlayer();
		try {
			// A fresh player is created on each call, so every call starts its own playback.
			if (!mMediaPlayer.isPlaying()) {
			} else {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();// 重置多媒体
			mMediaPlayer.setDataSource(str);// 为多媒体对象设置播放音频源
			mMediaPlayer.prepare();// 准备播放音频
			mMediaPlayer.start();// 开始播放音频
			// The completion listener releases this player when playback ends; if any setup step
			// throws, the catch releases it at once.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.release();
		}
	}

	public static String getNowTime(long time, String str) {
		// time is epoch milliseconds and str is any SimpleDateFormat pattern; an invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(str);
		Date d = new Date(time);
		return format.format(d);
	}

	/**
	 * 生成随机数的方法
	 */
	public static long produceRandom() {
		Random random = new Random();
		// Returns 0 to 999,999 inclusive, widened to long.
		return random.nextInt(1000000);
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExist(String fileName) {
		// fileName is resolved inside a fixed directory on external storage, not against an
		// arbitrary path.
		File f = new File("/sdcard/wudao/voices/voice/" + fileName);
		return f.exists();
	}

	/**
	 * 按与当前日期相差的天数格式化时间
	 */
	public static String getQuot(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
		SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
		Date d1;
		String ret = time;
		try {
			// The input must be yyyyMMddHHmmss; dropping the last 6 characters leaves the day,
			// which parses as midnight. On a ParseException the input string is returned
			// unchanged.
			d1 = format.parse(time.substring(0, time.length() - 6));

			Date d2 = new Date();

			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// Days are counted from that midnight to now. Example: a time from yesterday evening,
			// checked this morning, gives a diff between 24 and 48 hours, so diffDays is 1 and the
			// label is 昨天 plus HH:mm. Three or more days back falls to the MM-dd HH:mm branch.
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if (diffDays == 0) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date d3 = format5.parse(time.substring(0, time.length()));
				ret = "今天" + "   " + format3.format(d3);
			} else if (diffDays == 1) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date d3 = format5.parse(time.substring(0, time.length()));
				ret = "昨天" + "   " + format3.format(d3);
			} else if (diffDays == 2) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date d3 = format5.parse(time.substring(0, time.length()));
				ret = "前天" + "   " + format3.format(d3);
			} else {
				SimpleDateFormat format5 = new SimpleDateFormat("MM-dd HH:mm");
				SimpleDateFormat format6 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date d4 = format6.parse(time.substring(0, time.length()));
				ret = format5.format(d4) + " ";
			}

		} catch (ParseException e) {
			e.printStackTrace();

		}
		return ret;

	}

	/**
	 * 按与当前日期相差的天数格式化时间
	 */
	public static String getQuot(String time, int i) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
		SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");
		Date d1;
		String ret = time;
		try {
			// This variant takes yyyy-MM-dd HH:mm:ss; dropping the last 9 characters removes "
			// HH:mm:ss". Every branch returns a trailing space, and unparseable input is returned
			// unchanged.
			d1 = format.parse(time.substring(0, time.length() - 9));

			Date d2 = new Date();

			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// Same day count as the other getQuot: 0, 1 and 2 become 今天, 昨天 and 前天 followed by
			// HH:mm; anything else becomes MM-dd HH:mm.
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if (diffDays == 0) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date d3 = format5.parse(time);
				ret = "今天" + "   " + format3.format(d3) + " ";
			} else if (diffDays == 1) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date d3 = format5.parse(time);
				ret = "昨天" + "   " + format3.format(d3) + " ";
			} else if (diffDays == 2) {
				SimpleDateFormat format5 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date d3 = format5.parse(time);
				ret = "前天" + "   " + format3.format(d3) + " ";
			} else {
				SimpleDateFormat format5 = new SimpleDateFormat("MM-dd HH:mm");
				SimpleDateFormat format6 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date d4 = format6.parse(time);
				ret = format5.format(d4) + " ";
			}

		} catch (ParseException e) {
			e.printStackTrace();

		}
		return ret;

	}

	/*
	 * 获取文件名称
	 */

	public static String getFileName(String pathandname) {
		// Returns the last "/" segment, e.g. "a/b/c.mp3" gives "c.mp3". split drops trailing empty
		// strings, so "a/b/" gives "b".
		pathandname = pathandname.trim();
		String[] names = pathandname.split("\\/");
		return names[names.length - 1];

	}

	/**
	 * 按给定格式获取系统的当前时间
	 */
	public static String getNowTime1(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat(str);
		Date curDate = new Date();// 获取当前时间

		return formatter.format(curDate);
	}

	/*
	 * 判断是否是手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits: a 1, then a digit from 2 to 9, then 9 more digits.
		Pattern p = Pattern
				.compile("^1[23456789]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 判断app是否在前台运行
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		for (RunningAppProcessInfo appProcess : appProcesses) {

			// The first process whose name equals this package decides the answer; if none
			// matches, the result is false.
			if (appProcess.processName.equals(context.getPackageName())) {

				/*
				 * BACKGROUND=400 EMPTY=500 FOREGROUND=100 GONE=1000
				 * PERCEPTIBLE=130 SERVICE=300 ISIBLE=200
				 */

				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	// 获取手机启动的程序
	public static boolean isAppRun(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
		boolean isAppRunning = false;
		for (RunningAppProcessInfo info : pids) {

			// Looks for a fixed process name, not this app's own package, and stops at the first
			// match.
			if (info.processName.equals("com.wiwikeyandroid")) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	// 特殊字符的处理
	public static String dealSpecialChar(String str) {
		// The string is encoded to bytes in the platform default charset and passed to
		// EncodeUtil.encodeBase64UrlSafe.
		return EncodeUtil.encodeBase64UrlSafe(str.getBytes());

	}

	// 判断一个字符串是否为数字类型的字符串
	public static boolean isDoubleOrFloat(String str) {
		// Accepts an optional sign followed by any run of digits and dots, including none, so "",
		// "-" and "1.2.3" all match.
		Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
		return pattern.matcher(str).matches();
	}

	// 判断字符串是否为数字，数字可以有小数但是小数点后面只能有一位或者两位
	public static boolean isOnlyPointNumber(String str) {
		// "12", "12.", "12.3" and "12.34" match; "12.345", ".5" and "-1" do not.
		Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
		return pattern.matcher(str).matches();
	}



}
