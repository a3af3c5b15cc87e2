/*
 * Static helpers that read device, SIM, network, screen and package facts through
 * XsApp.getContext() and return them as strings or ints, with Chinese labels for unknown or
 * missing states. Telephony reads catch any exception, log it through LogUtil and return an empty
 * string instead of throwing. Root detection shells out to ls to read the mode bits of an su
 * binary. The only persisted state is the 'logx_info' preference that getDeviceId uses to remember
 * the last non-empty ID.
 */
package com.norvivex.xs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.zalletec.ad.util.LogUtil;
import com.norvivex.xs.XsApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DeviceInfo {

	/**
	 * Runs 'ls -l' on path and reads only the first output line. Index 3 of the mode string is the
	 * owner-execute slot, so for '-rwsr-xr-x' it sees 's' and returns true, and a plain 'x' counts
	 * as well. An IO failure or a line shorter than 4 characters gives false, and the process is
	 * destroyed in finally.
	 */
	private static boolean isSetuid(String path) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("ls -l " + path);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line = bufferedReader.readLine();
			if (line != null && line.length() >= 4) {
				char ownerExecute = line.charAt(3);
				if (ownerExecute == 's' || ownerExecute == 'x') {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return false;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String getVersionName() {
		Context context = XsApp.getContext();
		PackageManager packageManager = context.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * When the telephony ID is null or empty, this falls back to the ID cached in 'logx_info'. A
	 * non-empty ID overwrites that cache at once through commit().
	 */
	public static String getDeviceId() {
		Context context = XsApp.getContext();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = "";
		try {
			deviceid = telephonyManager.getDeviceId();
			SharedPreferences share = context.getSharedPreferences("logx_info",
					Context.MODE_PRIVATE);
			if (TextUtils.isEmpty(deviceid)) {
				deviceid = share.getString("deviceId", "");
			} else {
				share.edit().putString("deviceId", deviceid).commit();
			}
		} catch (Exception e) {
			// If the telephony call itself throws, deviceid is still "" and that is what gets
			// returned.
			LogUtil.e(e);
		}

		return deviceid != null ? deviceid : "";
	}

	public static String getSubscriberId() {
		Context context = XsApp.getContext();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String subscriberId = telephonyManager.getSubscriberId();
			return subscriberId != null ? subscriberId : "";
		} catch (Exception e) {
			LogUtil.e(e);
			return "";
		}
	}

	/**
	 * Classifies by the leading digits of the subscriber ID. 46000 and 46002 share one label, and
	 * 46001 and 46003 each have their own. Anything else, including an empty ID, stays '未知'
	 * (unknown).
	 */
	public static String getOperatorName() {
		String subscriberId = getSubscriberId();
		String operator = "未知";
		if (!TextUtils.isEmpty(subscriberId)) {
			if (subscriberId.startsWith("46000")
					|| subscriberId.startsWith("46002")) {
				operator = "移动";
			} else if (subscriberId.startsWith("46001")) {
				operator = "联通";
			} else if (subscriberId.startsWith("46003")) {
				operator = "电信";
			}
		}
		return operator;
	}

	/**
	 * Returns '无网络' (no network) when there is no connectivity service, no active network, or the
	 * network is unavailable. Otherwise it returns 'Wifi' if Wi-Fi is connected or connecting, and
	 * if not, a generation label from the cellular network type.
	 */
	public static String getNetworkType2() {
		Context context = XsApp.getContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return "无网络";
		}
		NetworkInfo info = connectivityManager
				.getActiveNetworkInfo();
		if (info == null) {
			return "无网络";
		}
		if (info.isAvailable()) {
			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The empty branches fall through to the cellular check when the Wi-Fi info or its
			// state is null.
			if (wifiInfo == null) {
			} else if (wifiInfo.getState() == null) {
			} else if (wifiInfo.getState() == NetworkInfo.State.CONNECTED
					|| wifiInfo.getState() == NetworkInfo.State.CONNECTING) {
				return "Wifi";
			}
			// A cellular type not listed in the switch keeps this default, so an active but
			// unrecognised mobile network reports '无网络'.
			String strNetworkType = "无网络";
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// For example, NETWORK_TYPE_HSPAP gives '3G' and NETWORK_TYPE_LTE gives '4G'.
			switch (manager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				strNetworkType = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				strNetworkType = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				strNetworkType = "4G";
				break;
			}
			return strNetworkType;
		} else {
			return "无网络";
		}
	}

	public static int getScreenHeight() {
		Context context = XsApp.getContext();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * Puts the smaller side first whatever the rotation, so a screen 1920 wide and 1080 high gives
	 * '1080*1920'.
	 */
	public static String getScreenResolution() {
		int width = getScreenWidth();
		int height = getScreenHeight();
		String result = Math.min(width, height) + "*"
				+ Math.max(width, height);
		return result;
	}

	public static int getScreenWidth() {
		Context context = XsApp.getContext();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	public static String getSimSerialNumber2() {
		Context context = XsApp.getContext();
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simSerialNumber = telephonyManager.getSimSerialNumber();
			return simSerialNumber != null ? simSerialNumber : "";
		} catch (Exception e) {
			LogUtil.e(e);
			return "";
		}
	}

	/**
	 * True only when one of the two fixed su paths exists and passes isSetuid. The /system/bin
	 * path is tried first.
	 */
	public static boolean isRooted() {
		if (new File("/system/bin/su").exists()
				&& isSetuid("/system/bin/su")) {
			return true;
		}
		if (new File("/system/xbin/su").exists()
				&& isSetuid("/system/xbin/su")) {
			return true;
		}
		return false;
	}
	
	public static String getSimStateDesc() {
		String simState = "未知状态";
		Context context = XsApp.getContext();	
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		int simStateValue = telephonyManager.getSimState(); 
		switch (simStateValue) { 
		     case TelephonyManager.SIM_STATE_ABSENT: //SIM卡未插入
                simState = "无卡"; 
                break; 
             case TelephonyManager.SIM_STATE_PIN_REQUIRED: // SIM 被锁闭
                simState = "需要PIN解锁";  
                break; 
             case TelephonyManager.SIM_STATE_PUK_REQUIRED: // SIM 待解锁
                simState = "需要PUK解锁";  
                break; 
             case TelephonyManager.SIM_STATE_NETWORK_LOCKED: // SIM 在网络上被锁定
                simState = "需要NetworkPIN解锁";  
                break; 
             case TelephonyManager.SIM_STATE_READY: // 良好
            	simState = "良好";    
                break; 
             case TelephonyManager.SIM_STATE_UNKNOWN: //未知状态
             default:
                simState = "未知状态"; 
                break; 
         } 
		return simState;
	}
	/**
	 * Builds a bracketed list of installed packages that lack the FLAG_SYSTEM bit. Each name gets
	 * a trailing ', ', so apps a and b give '[ a, b,  ]' and no apps give '[  ]'.
	 */
	public static String getUserPackageList(){
		Context context = XsApp.getContext();
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfoList =  packageManager.getInstalledPackages(0);
		StringBuilder sb = new StringBuilder();
		sb.append("[ ");
		for (PackageInfo packageInfo : packageInfoList) {
			if (0 == (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)) {//非系统
				sb.append(packageInfo.packageName + ", ");
			}
		}
		sb.append(" ]");
		return sb.toString();
	}
}
