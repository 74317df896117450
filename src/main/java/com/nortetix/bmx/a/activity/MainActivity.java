/*
 * Shows a screen with a sliding menu that swaps the content area between three grids: recommended
 * images, sorted categories and saved images. onCreate builds the menu, the ad banner, the content
 * area, and the recommended and saved grids. The category grid is built only when its menu entry
 * is first tapped: MyTask fetches and parses the category data off the main thread, then
 * onPostExecute attaches the adapter and shows the grid. Category thumbnails not yet cached are
 * downloaded over HTTP, and each finished download refreshes sortAdapter. The saved list is
 * reloaded from disk on every resume and every switch to the saved grid.
 */
package com.nortetix.bmx.a.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.adapter.b;
import com.nortetix.bmx.a.adapter.SortAdapter;
import com.nortetix.bmx.a.adapter.m;
import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.net.ImageDownloader;
import com.nortetix.bmx.a.net.r;
import com.nortetix.bmx.a.utils.JsonParser;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.utils.LogUtil;
import com.nortetix.bmx.a.view.x;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {


	/**
	 * Each grid is set as the scroll event source of slidingLayout when it is built.
	 */
	private GridView rec_gridView, col_gridView, sort_gridView;
	private View recView, colView, sortView;
	private b recAdapter;
	private m colAdapter;
	private SortAdapter sortAdapter;
	/**
	 * Stays null until the category menu is first opened, and onClick uses that null to choose
	 * between loading and just showing the category grid.
	 */
	private List<w> sortList;
	private LinearLayout menu_ll_rec, menu_ll_sort, menu_ll_saved;
	private RelativeLayout contentLayout;
	/**
	 * Created in onClick for the category entry, and change2sortView cancels it, so that method
	 * must not run before a click has created the dialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Refilled in place with clear and addAll rather than reassigned, so colAdapter keeps the same
	 * list object it was built with.
	 */
	private List<String> col_imgs;
	private String[] rec_imgs;

	private ImageButton menuButton;
	private TextView title;
	private x slidingLayout;

	JsonParser sortParser;
	private ImageDownloader imgDownloader;
	private String url;

	int page_cur;
	int page_total;

	private LayoutInflater inflater;
	r streamLoader;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The inflater must be set before the init methods below, which inflate the grid layouts
		// with it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		slidingLayout = (x) this.findViewById(R.id.slidingLayout);

		this.initMenu();
		this.initAds();
		// initContent must run before initRecView, because initRecView adds its grid to
		// contentLayout.
		this.initContent();

		this.initRecView();
		// initColView must run here because onResume, which follows onCreate, uses col_imgs and
		// colAdapter.
		this.initColView();

		// After a 2000 ms delay, the content side is scrolled into view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				slidingLayout.scrollToRightLayout();
			}
		}, 2000);

	}

	private void initMenu() {
		menu_ll_rec = (LinearLayout) findViewById(R.id.menu_rec);
		menu_ll_sort = (LinearLayout) findViewById(R.id.menu_sort);
		menu_ll_sort.setVisibility(View.GONE);
		menu_ll_saved = (LinearLayout) findViewById(R.id.menu_saved);
		menu_ll_rec.setOnClickListener(this);
		menu_ll_sort.setOnClickListener(this);
		menu_ll_saved.setOnClickListener(this);

		ImageView iv_more = (ImageView) findViewById(R.id.menu_more);
		ImageView iv_clear = (ImageView) findViewById(R.id.menu_clear);
		iv_more.setOnClickListener(this);
		iv_clear.setOnClickListener(this);

		// Picks the drawables for the more and clear buttons by device language: the zh variants
		// for Chinese, the en variants for every other language.
		if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
			LogUtil.log("Locale is zh");
			iv_more.setImageResource(R.drawable.more_selector_zh);
			iv_clear.setImageResource(R.drawable.clear_selector_zh);
		} else {
			LogUtil.log("Locale is NOT zh");
			iv_more.setImageResource(R.drawable.more_selector_en);
			iv_clear.setImageResource(R.drawable.clear_selector_en);
		}

	}

	private void initContent() {
		contentLayout = (RelativeLayout) findViewById(R.id.content_content);
		title = (TextView) findViewById(R.id.content_title_text);
		title.setText(getString(R.string.menu_rec));
		menuButton = (ImageButton) findViewById(R.id.content_title_img);
		menuButton.setOnClickListener(this);
	}

	private void initRecView() {
		// Only the GridView is added to contentLayout, not the inflated recView that holds it.
		rec_imgs = k.getBig(this, "sm");
		recView = inflater.inflate(R.layout.rec, null);
		rec_gridView = (GridView) recView.findViewById(R.id.rec_grid);
		recAdapter = new b(this, rec_imgs);
		rec_gridView.setAdapter(recAdapter);
		rec_gridView.setOnItemClickListener(this);
		slidingLayout.setScrollEvent(rec_gridView);
		contentLayout.addView(rec_gridView);

	}

	/**
	 * Both the list and the view are created only if missing. An empty sortList is set before the
	 * task starts, so the category grid has a list to use even if the fetch fails.
	 */
	private void initSortView() {
		if (sortList == null)
			sortList = new ArrayList<w>();
		if (sortView == null) {
			sortView = inflater.inflate(R.layout.sort, null);
			sort_gridView = (GridView) sortView.findViewById(R.id.sort_grid);
		}

		MyTask myTask = new MyTask();
		myTask.execute("");
	}

	private void initColView() {
		col_imgs = new ArrayList<String>();
		col_imgs.addAll(k.getSaved(myApp.getSAVED_PATH()));
		LogUtil.log("初始化收藏界面   " + col_imgs.size());
		colView = inflater.inflate(R.layout.col, null);
		col_gridView = (GridView) colView.findViewById(R.id.col_grid);
		colAdapter = new m(this, col_imgs);
		col_gridView.setAdapter(colAdapter);
		col_gridView.setOnItemClickListener(this);
		slidingLayout.setScrollEvent(col_gridView);
	}

	private void change2recView() {
		title.setText(getString(R.string.menu_rec));
		contentLayout.removeAllViews();
		contentLayout.addView(rec_gridView);
		slidingLayout.scrollToRightLayout();
	}

	/**
	 * The category list already exists here, because MyTask filled it. Each entry's thumbnail file
	 * is named by the category path plus the hashCode of the entry's sPath. If that file exists,
	 * the adapter is refreshed. Otherwise dlImg fetches it and refreshes on success.
	 */
	private void change2sortView() {
		title.setText(getString(R.string.menu_sort));
		contentLayout.removeAllViews();
		contentLayout.addView(sort_gridView);
		slidingLayout.scrollToRightLayout();
		if (imgDownloader == null)
			imgDownloader = new ImageDownloader();
		String imgPath = null;
		// download sort images that are not cached yet
		for (w bean : sortList) {
			// hashCode can be negative, so a path of "/c/" with hash -42 gives the file "/c/-42".
			imgPath = myApp.getSORT_PATH() + bean.getsPath().hashCode();
			File file = new File(imgPath);
			if (file.exists()) {
				sortAdapter.notifyDataSetChanged();
			} else {
				dlImg(bean, myApp.getSORT_PATH());
			}
		}
		if (progressDialog.isShowing())
			progressDialog.cancel();
	}

	private void change2colView() {
		title.setText(getString(R.string.menu_saved));
		contentLayout.removeAllViews();
		contentLayout.addView(col_gridView);
		slidingLayout.scrollToRightLayout();
		// Rereads the saved images each time this grid is shown, so items saved from other screens
		// appear. An empty result shows a toast instead of refreshing.
		col_imgs.clear();
		col_imgs.addAll(k.getSaved(myApp.getSAVED_PATH()));
		LogUtil.log("saved   " + col_imgs.size());
		if (col_imgs.size() == 0) {
			Toast.makeText(this, getString(R.string.save_no), Toast.LENGTH_SHORT)
					.show();
		} else {
			LogUtil.log("saved size!=0         AAAAAAAAAAA");
			colAdapter.notifyDataSetChanged();
			LogUtil.log("saved size!=0           ssssssssssssss");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_rec:
			change2recView();
			break;
		case R.id.menu_sort:

			// A new spinner dialog is made on every tap. change2sortView cancels it, either at
			// once on later taps or once MyTask finishes on the first tap.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();

			if (sortList == null)
				initSortView();
			else
				change2sortView();
			break;
		case R.id.menu_saved:
			change2colView();
			break;

		case R.id.menu_more:
			Intent storeIntent = new Intent(Intent.ACTION_VIEW);
			// If no activity can handle the store URI, the catch retries with the web URL built
			// from the same key.
			storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			storeIntent.setData(Uri.parse(myApp.getPLAY_APP() + myApp.getPLAY_KEY()));
			try {
				startActivity(storeIntent);
			} catch (ActivityNotFoundException e) {

				Intent webIntent = new Intent(Intent.ACTION_VIEW);
				webIntent.setData(Uri.parse(myApp.getPLAY_URL() + myApp.getPLAY_KEY()));
				startActivity(webIntent);
			}
			break;
		case R.id.menu_clear:

			File imgCache = new File(myApp.getIMAGECACHE_PATH());
			// Deletes only when the cache directory exists and is not empty. The "cleared" toast
			// is shown in every case.
			if (imgCache.exists() && imgCache.list().length != 0)
				k.delete(imgCache);

			Toast.makeText(this, getString(R.string.clear_s), Toast.LENGTH_SHORT).show();
			break;
		case R.id.content_title_img:
			// The left layout is made visible before toggling, so the menu can show if it was
			// hidden. Then the menu opens or closes depending on its current state.
			if (slidingLayout.getLeftLayout().getVisibility() != View.VISIBLE) {
				slidingLayout.getLeftLayout().setVisibility(View.VISIBLE);
			}
			if (slidingLayout.isLeftLayoutVisible()) {
				slidingLayout.scrollToRightLayout();
			} else {
				slidingLayout.scrollToLeftLayout();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// The saved and recommended grids both hold image URL strings and open the same viewer
		// with extra "imgUrl".
		case R.id.col_grid:
		case R.id.rec_grid:
			String imgUrl = (String) parent.getItemAtPosition(position);
			Intent intent = new Intent(this, t.class);
			intent.putExtra("imgUrl", imgUrl);
			startActivity(intent);
			break;
		case R.id.sort_grid:
			// Category items are w objects. Only their getsCode value is passed on, as extra
			// "sortCode".
			w myBean = (w) parent.getItemAtPosition(position);
			String sortCode = myBean.getsCode();
			Intent intent2list = new Intent(this, u.class);
			intent2list.putExtra("sortCode", sortCode);
			startActivity(intent2list);
			break;
		}

	}

	class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			// The result is never set and is always returned as null, so onPostExecute reads only
			// the shared sortList.
			String result = null;

			if (streamLoader == null)
				streamLoader = new r();

			InputStream sortStream = streamLoader.getStream(myApp.getGET_SORT_INFO());
			// On a null stream, sortList keeps the empty list from initSortView, and the grid
			// shows no categories.
			if (sortStream != null) {
				String sortInfo = k.InputStream2String(sortStream);
				if (sortParser == null)
					sortParser = new JsonParser(myApp);
				sortList = sortParser.pargerSortInfo(sortInfo);
			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after the fetch. The adapter, click listener and scroll
			// event are attached only here, so the first category tap must pass through this task.
			sortAdapter = new SortAdapter(MainActivity.this, myApp, sortList);
			sort_gridView.setAdapter(sortAdapter);
			sort_gridView.setOnItemClickListener(MainActivity.this);
			slidingLayout.setScrollEvent(sort_gridView);
			change2sortView();
		}
	}

	public void dlImg(w bean, String CachePath) {
		File bmCache = new File(CachePath);
		// Creates the cache directory, with any parent directories, the first time a thumbnail is
		// saved into it.
		if (!bmCache.exists()) {
			LogUtil.log("缓存目录尚未创建");
			bmCache.mkdirs();
		}

		final String imgUrl = bean.getsPath();
		String localPath = CachePath + imgUrl.hashCode();

		HttpUtils http = new HttpUtils();
		// Uses xUtils download with autoResume true and autoRename false. The file lands at
		// exactly localPath, the name change2sortView checks for.
		http.download(imgUrl, localPath, true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current) {

					}

					@Override
					public void onSuccess(File file) {

						// Refreshes the grid so the thumbnail just saved is drawn. Failures are
						// only logged, and a later visit to the category grid retries them.
						sortAdapter.notifyDataSetChanged();

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						LogUtil.log("下载图片失败：" + imgUrl);
					}

				});

	}

	private AdView adview;

	public void initAds() {
		// The null guard means the banner view is built and added to the ads layout only once.
		if (adview == null) {
			String adkey = myApp.getADMOB_KEY();
			LogUtil.log("adKeyMain    " + adkey);
			adview = new AdView(this, AdSize.SMART_BANNER, myApp.getADMOB_KEY());
			LinearLayout layout = (LinearLayout) findViewById(R.id.ads);
			layout.addView(adview);
			AdRequest request = new AdRequest();
			adview.loadAd(request);
		}
	}

	@Override
	public void onBackPressed() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				File imgCache = new File(myApp.getIMAGECACHE_PATH());
				if (imgCache.exists() && imgCache.list().length != 0)
					k.delete(imgCache);
			}
		}).start();

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.hello_user);
		alertDialog.setMessage(R.string.say_to_user);
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setNegativeButton(R.string.appraise,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the market scheme first. If nothing handles it, the same intent is
						// pointed at the Play Store web page and shown through a chooser.
						String marketUri = "market://details?id=" + getPackageName();
						Intent rateIntent = new Intent(Intent.ACTION_VIEW);
						rateIntent.setData(Uri.parse(marketUri));
						try {
							startActivity(rateIntent);
						} catch (ActivityNotFoundException e) {
							rateIntent.setData(Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ getPackageName()));
							startActivity(Intent.createChooser(rateIntent, getTitle()));
						}
					}
				});
		alertDialog.setPositiveButton(R.string.exit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only the exit button finishes the activity. Dismissing the dialog any
						// other way leaves the screen open.
						finish();
					}
				});

		alertDialog.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the saved images on every resume, so files saved in other activities show up
		// when the user returns.
		col_imgs.clear();
		col_imgs.addAll(k.getSaved(myApp.getSAVED_PATH()));
		LogUtil.log("onResume    " + col_imgs.size());
		colAdapter.notifyDataSetChanged();
	}

}
