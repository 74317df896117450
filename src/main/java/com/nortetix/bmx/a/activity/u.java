/*
 * Pages through one category of images fetched from the network. MyTask downloads the category's
 * JSON in the background and stores the parsed list app-wide through myApp. It then builds the
 * views, works out the page count and fills the grid with the first page. Each page is a slice of
 * that shared list, and images missing from the cache are downloaded, with the grid redrawn as
 * each arrives. Tapping an image opens t with its index in the whole list.
 */
package com.nortetix.bmx.a.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.adapter.y;
import com.nortetix.bmx.a.bean.w;
import com.nortetix.bmx.a.net.r;
import com.nortetix.bmx.a.utils.JsonParser;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class u extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    private TextView tv_page, tv_title;
    private y iAdapter;
    /**
     * The same list object the adapter was given; getCurList clears and refills it in place so the
     * adapter keeps seeing it.
     */
    private List<w> pageList;
    /**
     * Images per page, set to 12 in MyTask.onPreExecute.
     */
    private int img_num;
    private int page_cur;
    private int page_total;
    private AdView adview;
    private r streamLoader;
    private JsonParser parger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        MyTask myTask = new MyTask();
        // Views and listeners are set up only in onPostExecute, after the list is loaded; the
        // "sortCode" extra is both the request suffix and the title.
        myTask.execute(getIntent().getStringExtra("sortCode"));
    }

    private void initView() {

        findViewById(R.id.list_title_img).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.list_title_text);
        tv_page = (TextView) findViewById(R.id.list_page_num);
        findViewById(R.id.list_page_pre).setOnClickListener(this);
        findViewById(R.id.list_page_next).setOnClickListener(this);
        findViewById(R.id.list_page_num).setOnClickListener(this);
        tv_title.setText(getIntent().getStringExtra("sortCode"));
        // The page label reads current page, the page string, then the total.
        tv_page.setText(page_cur + getString(R.string.page) + page_total);
        gridView = (GridView) findViewById(R.id.list_grid);
        iAdapter = new y(this, myApp, pageList);
        gridView.setAdapter(iAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 根据图片加载页数据空间
     */
    private void getCurList() {
        pageList.clear();
        iAdapter.notifyDataSetChanged();
        // The page covers total-list indexes m to n - 1, with n clamped to the list size; e.g. 30
        // images on page 3 give m = 24 and n = 36, clamped to 30, so six images.
        int m = (page_cur - 1) * img_num;
        int n = m + img_num;
        LogUtil.log("m    " + m + "     n    " + n);
        if (n > myApp.getTotalList().size()) {
            n = myApp.getTotalList().size();
        }
        for (int i = m; i < n; i++) {
            w bean = myApp.getTotalList().get(i);
            pageList.add(bean);
        }
    }

    public void dlImg(w bean, String cacheDir) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            LogUtil.log("缓存目录尚未创建");
            file.mkdirs();
        }
        final String imgUrl = bean.getImgUrl();
        // The cache file is named by the URL's hashCode under cacheDir, the same name t reads, so
        // t finds the images fetched here.
        String path = cacheDir + imgUrl.hashCode();

        HttpUtils http = new HttpUtils();
        http.download(imgUrl, path, true, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onSuccess(File result) {
                // A finished download only prompts the adapter to redraw; failures are not
                // reported.
                iAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_title_img:
                finish();
                break;
            case R.id.list_page_pre:
                LogUtil.log("当前页码   " + page_cur);
                // Page turns stay within 1 to page_total, and each turn relabels, refills
                // pageList, then downloads what the new page lacks.
                if (page_cur > 1) {
                    page_cur--;
                    tv_page.setText(page_cur + getString(R.string.page) + page_total);
                    getCurList();
                    refreshView();
                } else {
                    Toast.makeText(this, getString(R.string.page_first),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.list_page_next:
                LogUtil.log("当前页码   " + page_cur);
                if (page_cur < page_total) {
                    page_cur++;
                    tv_page.setText(page_cur + getString(R.string.page) + page_total);
                    getCurList();
                    refreshView();
                } else {
                    Toast.makeText(this, getString(R.string.page_last),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void refreshView() {
        for (w bean : pageList) {
            String imgUrl = bean.getImgUrl();
            // 缓存中没有该图片时才下载
            if (!new File(myApp.getIMAGECACHE_PATH() + imgUrl.hashCode()).exists()) {
                dlImg(bean, myApp.getIMAGECACHE_PATH());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        w bean = (w) parent.getItemAtPosition(position);
        int num = (page_cur - 1) * img_num + position;
        Intent intent = new Intent(this, t.class);
        intent.putExtra("position", num);
        intent.putExtra("imgUrl", bean.getImgUrl());
        startActivity(intent);
    }

    public void initAds() {
        // The guard makes sure the banner is added only once.
        if (adview == null) {
            LogUtil.log("列表界面  初始化广告");
            final String adkey = myApp.getADMOB_KEY();
            LogUtil.log("adKeyList    " + adkey);
            adview = new AdView(this, AdSize.SMART_BANNER, myApp.getADMOB_KEY());
            LinearLayout layout = (LinearLayout) findViewById(R.id.list_ads);
            layout.addView(adview);
            AdRequest request = new AdRequest();
            adview.loadAd(request);
        }
    }

    class MyTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            LogUtil.log("onPreExecute");
            // State is reset on the UI thread before the background fetch begins.
            pageList = new ArrayList<w>();
            img_num = 12;
            page_cur = 1;
            streamLoader = new r();
            parger = new JsonParser(myApp);
        }

        @Override
        protected String doInBackground(String... urls) {
            LogUtil.log("doInBackground");
            String result = null;
            // The request URL is GET_SORT_IMAGES followed by the sort code; the string this method
            // returns is always null and is not used.
            InputStream is_sort = streamLoader.getStream(myApp.getGET_SORT_IMAGES()
                    + urls[0]);
            // If no stream is returned, the total list is emptied, so no earlier category shows.
            if (is_sort != null) {
                String json_sort = k.InputStream2String(is_sort);
                LogUtil.log(json_sort);
                myApp.setTotalList(parger.pargerSortImage(json_sort));
            } else {
                myApp.setTotalList(new ArrayList<w>());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtil.log("onPostExecute");
            int num = myApp.getTotalList().size();
            // The page count rounds up: 25 images give 25 / 12 + 1 = 3 pages and 24 give 2. An
            // empty list gives 0, so the label reads page 1 of 0 and next reports the last page.
            if (num % img_num != 0) {
                page_total = num / img_num + 1;
            } else {
                page_total = num / img_num;
            }
            LogUtil.log(page_total);
            // initView must come first, since getCurList and refreshView need the adapter it
            // creates.
            initView();
            initAds();
            getCurList();
            refreshView();
        }
    }
}
