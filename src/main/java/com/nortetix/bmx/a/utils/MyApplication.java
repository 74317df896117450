/*
 * Holds app-wide settings and shared state for the process. onCreate opens the preferences file
 * and fills preference key names, storage paths and server URLs, which classes such as SortAdapter
 * and JsonParser read through getters. Each derived value is built from one set just before it, so
 * the order of the setter calls matters. The rest, such as totalList, ISCONN and FROM2BROWSER, is
 * set and read by other classes through the accessors.
 */
package com.nortetix.bmx.a.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.nortetix.bmx.a.bean.w;

import java.util.List;

/**
 * 继承Application，存放全局变量
 * 
 * 
 */
public class MyApplication extends Application {

	public static final String ASSET_PATH = "assetImgPath";
	/**
	 * Values for FROM2BROWSER; onCreate starts it at FROM_RECOMMEND.
	 */
	public static final int FROM_RECOMMEND = 0;
	public static final int FROM_SAVED = 1;
	public static final int FROM_LIST = 2;
	/**
	 * The SHARED_ fields hold key names for entries in shareds, not the stored values.
	 */
	private String SHARED_UPDATE_SORT;
	private String SHARED_IS_FIRST_START;
	private String SHARED_SORTINFO;
	private String SHARED_PIXELS_WIDTH;
	private String SHARED_PIXELS_HEIGHT;
	private SharedPreferences shareds;
	/**
	 * Every path ends with '/', because callers append file names directly, such as the URL hash
	 * used by SortAdapter.
	 */
	private String BASE_PATH;
	private String IMAGECACHE_PATH;
	private String SAVED_PATH;
	private String SORT_PATH;

	/**
	 * No trailing slash: JsonParser inserts '/' before wPath, and WALLTONE_URL adds its own.
	 */
	private String SERVER_URL;
	private String WALLTONE_URL;
	private String GET_SORT_INFO;
	private String GET_SORT_IMAGES;

	/**
	 * Not assigned in onCreate, so it stays null until setADMOB_URL is called.
	 */
	private String ADMOB_URL;
	private String ADMOB_KEY;

	private String PLAY_APP;
	private String PLAY_URL;
	private String PLAY_KEY;

	public int FROM2BROWSER;
	private List<w> totalList;
	/**
	 * False until setISCONN is called; nothing here checks the network itself.
	 */
	private boolean ISCONN;// 检查网络是否连接

	@Override
	public void onCreate() {
		super.onCreate();
		// MODE_PRIVATE keeps the preferences file readable only by this app.
		setShareds(getSharedPreferences("Three", Context.MODE_PRIVATE));
		setSHARED_UPDATE_SORT("updateCategory");
		setSHARED_IS_FIRST_START("isFirstStart");
		setSHARED_SORTINFO("categoryinfo");
		setSHARED_PIXELS_WIDTH("widthPixels");
		setSHARED_PIXELS_HEIGHT("heightPixels");
		// The File returned for external storage is turned into its path string by concatenation;
		// the subfolders below read BASE_PATH, so it must be set first.
		setBASE_PATH(Environment.getExternalStorageDirectory() + "/ExampleStudio/Three/");
		setIMAGECACHE_PATH(BASE_PATH + "cache/");
		setSAVED_PATH(BASE_PATH + "saved/");
		setSORT_PATH(BASE_PATH + "category/");
		setSERVER_URL("http://www.server.example:8080");
		// Each URL extends the one set on the line before, so reordering these calls would
		// concatenate null and give strings that begin with "null".
		setWALLTONE_URL(SERVER_URL + "/walltone");
		setGET_SORT_INFO(WALLTONE_URL + "/getCategoryInfo");
		// Ends with an open query parameter, so a category code is appended to form the request
		// URL.
		setGET_SORT_IMAGES(WALLTONE_URL + "/GetCategoryImages?categoryCode=");

		setADMOB_KEY("YOUR_ADMOB_KEY");
		// Both store links end with 'pub:' so PLAY_KEY is appended; its '+' stands for a space in
		// the query.
		setPLAY_APP("market://search?q=pub:");
		setPLAY_URL("http://market.android.com/search?q=pub:");
		setPLAY_KEY("Example+Publisher");
		setFROM2BROWSER(FROM_RECOMMEND);
	}

	public SharedPreferences getShareds() {
		return shareds;
	}

	public void setShareds(SharedPreferences shareds) {
		this.shareds = shareds;
	}

	public String getBASE_PATH() {
		return BASE_PATH;
	}

	public void setBASE_PATH(String bASE_PATH) {
		BASE_PATH = bASE_PATH;
	}

	public String getIMAGECACHE_PATH() {
		return IMAGECACHE_PATH;
	}

	public void setIMAGECACHE_PATH(String iMAGECACHE_PATH) {
		IMAGECACHE_PATH = iMAGECACHE_PATH;
	}

	public String getSAVED_PATH() {
		return SAVED_PATH;
	}

	public void setSAVED_PATH(String sAVED_PATH) {
		SAVED_PATH = sAVED_PATH;
	}

	public String getSORT_PATH() {
		return SORT_PATH;
	}

	public void setSORT_PATH(String sORT_PATH) {
		SORT_PATH = sORT_PATH;
	}

	public String getSERVER_URL() {
		return SERVER_URL;
	}

	public void setSERVER_URL(String sERVER_URL) {
		SERVER_URL = sERVER_URL;
	}

	public String getWALLTONE_URL() {
		return WALLTONE_URL;
	}

	public void setWALLTONE_URL(String wALLTONE_URL) {
		WALLTONE_URL = wALLTONE_URL;
	}

	public String getGET_SORT_INFO() {
		return GET_SORT_INFO;
	}

	public void setGET_SORT_INFO(String gET_SORT_INFO) {
		GET_SORT_INFO = gET_SORT_INFO;
	}

	public String getGET_SORT_IMAGES() {
		return GET_SORT_IMAGES;
	}

	public void setGET_SORT_IMAGES(String gET_SORT_IMAGES) {
		GET_SORT_IMAGES = gET_SORT_IMAGES;
	}

	public String getADMOB_URL() {
		return ADMOB_URL;
	}

	public void setADMOB_URL(String aDMOB_URL) {
		ADMOB_URL = aDMOB_URL;
	}

	public String getADMOB_KEY() {
		return ADMOB_KEY;
	}

	public void setADMOB_KEY(String aDMOB_KEY) {
		ADMOB_KEY = aDMOB_KEY;
	}

	public String getSHARED_UPDATE_SORT() {
		return SHARED_UPDATE_SORT;
	}

	public void setSHARED_UPDATE_SORT(String sHARED_UPDATE_SORT) {
		SHARED_UPDATE_SORT = sHARED_UPDATE_SORT;
	}

	public String getSHARED_IS_FIRST_START() {
		return SHARED_IS_FIRST_START;
	}

	public void setSHARED_IS_FIRST_START(String sHARED_IS_FIRST_START) {
		SHARED_IS_FIRST_START = sHARED_IS_FIRST_START;
	}

	public String getSHARED_SORTINFO() {
		return SHARED_SORTINFO;
	}

	public void setSHARED_SORTINFO(String sHARED_SORTINFO) {
		SHARED_SORTINFO = sHARED_SORTINFO;
	}

	public String getSHARED_PIXELS_WIDTH() {
		return SHARED_PIXELS_WIDTH;
	}

	public void setSHARED_PIXELS_WIDTH(String sHARED_PIXELS_WIDTH) {
		SHARED_PIXELS_WIDTH = sHARED_PIXELS_WIDTH;
	}

	public String getSHARED_PIXELS_HEIGHT() {
		return SHARED_PIXELS_HEIGHT;
	}

	public void setSHARED_PIXELS_HEIGHT(String sHARED_PIXELS_HEIGHT) {
		SHARED_PIXELS_HEIGHT = sHARED_PIXELS_HEIGHT;
	}

	public String getPLAY_APP() {
		return PLAY_APP;
	}

	public void setPLAY_APP(String pLAY_APP) {
		PLAY_APP = pLAY_APP;
	}

	public String getPLAY_URL() {
		return PLAY_URL;
	}

	public void setPLAY_URL(String pLAY_URL) {
		PLAY_URL = pLAY_URL;
	}

	public String getPLAY_KEY() {
		return PLAY_KEY;
	}

	public void setPLAY_KEY(String pLAY_KEY) {
		PLAY_KEY = pLAY_KEY;
	}

	public int getFROM2BROWSER() {
		return FROM2BROWSER;
	}

	public void setFROM2BROWSER(int fROM2BROWSER) {
		FROM2BROWSER = fROM2BROWSER;
	}

	public boolean isISCONN() {
		return ISCONN;
	}

	public void setISCONN(boolean iSCONN) {
		ISCONN = iSCONN;
	}

	/**
	 * Returns the stored list itself, so changes made by one caller are seen by all others.
	 */
	public List<w> getTotalList() {
		return totalList;
	}

	public void setTotalList(List<w> totalList) {
		this.totalList = totalList;
	}

}
