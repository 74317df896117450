/*
 * Shows one wallpaper image full screen and lets the user step through its neighbours, share it,
 * save or delete it, and set it as the wallpaper. getData reads the "imgUrl" extra, picks the
 * source mode from its text and loads the first bitmap. The view is laid out through init only
 * once the window focus changes, because the image view has no size during onCreate. The fields
 * bmp, curImg, index, position and getUrl describe the shown image. The previous and next buttons
 * move them together, share, save and the wallpaper task read them, and the download callback
 * rewrites them in network mode.
 */
package com.nortetix.bmx.a.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nortetix.bmx.a.R;
import com.nortetix.bmx.a.utils.k;
import com.nortetix.bmx.a.utils.LogUtil;
import com.nortetix.bmx.a.utils.MyApplication;
import com.nortetix.bmx.a.view.v;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen image browser. The "from" field picks one of three sources: FROM_RECOMMEND is an
 * asset under "jpg/", FROM_SAVED is a file in the saved folder, FROM_LIST is a network image cached
 * under IMAGECACHE_PATH. Each button branches on it.
 */
public class t extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_top;
    private LinearLayout rl_bottom;
    private Bitmap bmp;
    private v imgControl;
    /**
     * Asset file names under "jpg/" in the order k.getBig returns them; index points into this
     * array in asset mode.
     */
    private String[] recImg_big;
    private int from;// 0表示从assets获取文件，1表示获取SD卡已保存文件，2表示从缓存路径获取网络图片
    private String curImg;
    /**
     * Paths of saved images; index points into this list in saved mode, and the list is read again
     * after each delete.
     */
    private List<String> savedImg;
    private ProgressDialog pd;
    /**
     * Holds the intent's "imgUrl" at first, and later the URL of the shown network image; its
     * hashCode names the cache file that share and save use in network mode.
     */
    private String getUrl;
    /**
     * Index into the app-wide total list, used instead of index in network mode; it is 0 when the
     * intent carries no "position" extra.
     */
    private int position;
    /**
     * Slot of curImg within recImg_big or savedImg; it stays 0 when the name is not found in the
     * list.
     */
    private int index;
    private AdView adview;
    /**
     * Last wallpaper task started; onDestroy checks its status before recycling bmp.
     */
    private SetWallTask swt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        // getData must run before initBrowserView, which reads from to swap the save icon for a
        // delete icon in saved mode.
        getData();
        initBrowserView();
        imgControl = (v) findViewById(R.id.browser_img);
        // Only logs the layout sizes of the title and bottom bars; nothing else reads them.
        getWH();

    }

    /**
     * 初始化浏览界面控件
     */
    private void initBrowserView() {
        findViewById(R.id.browser_img_pre).setOnClickListener(this);
        findViewById(R.id.browser_share).setOnClickListener(this);
        ImageButton ibtn_save = (ImageButton) findViewById(R.id.browser_save);
        Button ibtn_back = (Button) findViewById(R.id.browser_title_img);
        ibtn_back.setOnClickListener(this);
        ibtn_save.setOnClickListener(this);
        if (MyApplication.FROM_SAVED == from) {
            ibtn_save.setImageResource(R.drawable.del);
        }
        findViewById(R.id.browser_img_next).setOnClickListener(this);
        ImageButton ibtn_set = (ImageButton) findViewById(R.id.browser_set);
        // The wallpaper button's image follows the device language, with the Chinese variant only
        // when the default locale's language code is "zh".
        if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            ibtn_set.setImageResource(R.drawable.set_selector_zh);
        } else {
            LogUtil.log("Locale is NOT zh");
            ibtn_set.setImageResource(R.drawable.set_selector_en);
        }
        ibtn_set.setOnClickListener(this);

    }

    /**
     * 获取浏览界面title和bottom的高度
     */
    private void getWH() {
        rl_top = (RelativeLayout) findViewById(R.id.browser_titlebar);
        rl_bottom = (LinearLayout) findViewById(R.id.browser_bottombar);
        LogUtil.log("rl_top_H：" + rl_top.getLayoutParams().height);
        LogUtil.log("rl_top_H：" + rl_top.getLayoutParams().width);
        LogUtil.log("rl_bottom_H：" + rl_bottom.getLayoutParams().height);
        LogUtil.log("rl_bottom_H：" + rl_bottom.getLayoutParams().width);
    }

    /**
     * 获得该界面所需数据<br/>
     * from：控制从何处获取图片（assets,SD卡保存路径还是缓存路径）<br/>
     * getUrl：完整save路径 | assets文件名 | 网络图片url<br/>
     * curImg:assets文件名 | SD卡已保存图片路径
     */
    private void getData() {
        getUrl = getIntent().getStringExtra("imgUrl");
        LogUtil.log("AAAA     " + getUrl);
        if (getUrl.contains("http://")) {
            from = MyApplication.FROM_LIST;
        } else if (getUrl.contains(Environment.getExternalStorageDirectory()
                .getPath())) {
            from = MyApplication.FROM_SAVED;
        } else
            from = MyApplication.FROM_RECOMMEND;
        LogUtil.log("from   " + from);
        switch (from) {
            case MyApplication.FROM_RECOMMEND:
                curImg = getUrl;
                recImg_big = k.getBig(this, "jpg");
                // The linear search keeps the last matching slot, and index keeps its default 0
                // when the name is absent; e.g. recImg_big {"a.jpg","b.jpg","c.jpg"} with curImg
                // "c.jpg" gives index 2.
                for (int j = 0; j < recImg_big.length; j++) {
                    if (curImg.equals(recImg_big[j])) {
                        index = j;
                    }
                }
                bmp = k.getBitmapFromAsset(this, "jpg/" + curImg);

                break;
            case MyApplication.FROM_SAVED:
                curImg = getUrl;
                savedImg = k.getSaved(myApp.getSAVED_PATH());
                bmp = BitmapFactory.decodeFile(getUrl);
                for (int j = 0; j < savedImg.size(); j++) {
                    if (curImg.equals(savedImg.get(j))) {
                        index = j;
                    }
                }
                break;
            case MyApplication.FROM_LIST:
                position = getIntent().getIntExtra("position", 0);
                // In network mode the bitmap comes from the cache file named by the list entry's
                // URL hashCode, not from getUrl; e.g. a hashCode of -123 gives IMAGECACHE_PATH +
                // "-123", since a negative hash keeps its minus sign.
                String imgUrl = myApp.getTotalList().get(position)
                        .getImgUrl();
                String imgPath = myApp.getIMAGECACHE_PATH() + imgUrl.hashCode();
                bmp = BitmapFactory.decodeFile(imgPath);
                break;
        }

    }

    /**
     * 初始化浏览界面图片
     */
    private void init() {
        // initAds adds the banner only on its first call, so repeated runs of init leave a single
        // ad.
        initAds();
        imgControl.setImageBitmap(bmp);
        Bitmap bmpAdv;
        // The bitmap handed to imgControl is a copy of the view's drawing cache when one exists,
        // and otherwise the bitmap just set on the view.
        if (imgControl.getDrawingCache() != null) {
            bmpAdv = Bitmap.createBitmap(imgControl.getDrawingCache());
        } else {
            bmpAdv = ((BitmapDrawable) imgControl.getDrawable()).getBitmap();
        }

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int screenW = this.getWindowManager().getDefaultDisplay().getWidth();
        // The height given to the image is the display height minus the status bar, taken from the
        // top of the visible frame, minus a fixed 150 pixels; e.g. a 1280-pixel display with a
        // 50-pixel status bar leaves 1080.
        int screenH = this.getWindowManager().getDefaultDisplay().getHeight()
                - statusBarHeight
                - 150;
        if (bmpAdv != null) {
            imgControl.imageInit(bmpAdv, screenW, screenH, statusBarHeight,
                    new v.ICustomMethod() {
                        public void customMethod(Boolean currentStatus) {
                            if (currentStatus) {
                            } else {
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "图片加载失败，请稍候再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /*
     * 触摸图片实现移动，放大，还原，手势控制
     */
    @Override
    public boolean onTouchEvent(MotionEvent mEvent) {
        // Masking with ACTION_MASK strips the pointer index bits, so a second finger's
        // ACTION_POINTER_DOWN reaches its case; other actions such as ACTION_POINTER_UP call no
        // imgControl method.
        switch (mEvent.getAction() & MotionEvent.ACTION_MASK) {
            case (MotionEvent.ACTION_DOWN):
                imgControl.mouseDown(mEvent);
                break;
            case (MotionEvent.ACTION_UP):
                imgControl.mouseUp();
                break;
            case (MotionEvent.ACTION_MOVE):
                imgControl.mouseMove(mEvent);
                break;
            case (MotionEvent.ACTION_POINTER_DOWN):
                imgControl.mousePointDown(mEvent);
                break;

        }
        // Every event is passed on to the superclass as well, and its result is returned.
        return super.onTouchEvent(mEvent);
    }

    /**
     * 获取imgview的width和height，由于这时候view当中为null，所以这个方法是执行在onCreate方法之后。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // init runs on each focus change, whether focus is gained or lost, so the image is set and
        // laid out again each time.
        init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.browser_title_img:
                finish();
                break;
            case R.id.browser_img_pre:
                switch (from) {
                    case MyApplication.FROM_RECOMMEND:
                        // index is lowered only after init, which does not read it; at index 0 the
                        // img_first message is shown and nothing moves.
                        if (index > 0) {
                            curImg = recImg_big[index - 1];
                            bmp = k.getBitmapFromAsset(this, "jpg/" + curImg);
                            init();
                            index--;
                        } else {
                            Toast.makeText(this, getString(R.string.img_first),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MyApplication.FROM_SAVED:
                        if (index > 0) {
                            curImg = savedImg.get(index - 1);
                            bmp = BitmapFactory.decodeFile(curImg);
                            imgControl.setImageBitmap(bmp);
                            init();
                            index--;
                        } else {
                            Toast.makeText(this, getString(R.string.img_first),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MyApplication.FROM_LIST:
                        // FROM_LIST moves through position in the shared total list, and getUrl
                        // follows the shown image, which share and save use for naming the file.
                        if (position > 0) {
                            String imgUrl = myApp.getTotalList()
                                    .get(position - 1).getImgUrl();
                            String imgPath = myApp.getIMAGECACHE_PATH()
                                    + imgUrl.hashCode();
                            bmp = BitmapFactory.decodeFile(imgPath);
                            imgControl.setImageBitmap(bmp);
                            init();
                            position--;
                            getUrl = imgUrl;
                        } else {
                            Toast.makeText(this, getString(R.string.img_first),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.browser_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The shared file is the image shown: in network mode the cache file of getUrl,
                // which follows it; in saved mode the file itself; an asset is copied to the cache.
                File imgFile = new File(myApp.getIMAGECACHE_PATH()
                        + getUrl.hashCode());
                if (MyApplication.FROM_RECOMMEND == from) {
                    new File(myApp.getIMAGECACHE_PATH()).mkdirs();
                    k.CopyAssets(this, myApp.getIMAGECACHE_PATH(), curImg);
                    imgFile = new File(myApp.getIMAGECACHE_PATH() + curImg);
                } else if (MyApplication.FROM_SAVED == from) {
                    imgFile = new File(curImg);
                }
                // The share text joins sharedtext1, getUrl, sharedtext2, PLAY_APP and PLAY_KEY
                // with no separators between them.
                shareIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                getResources().getString(R.string.sharedtext1)
                                        + getUrl
                                        + getResources().getString(
                                        R.string.sharedtext2)
                                        + myApp.getPLAY_APP()
                                        + myApp.getPLAY_KEY());
                // The image goes as a file URI in EXTRA_STREAM and is typed image/jpeg whatever
                // its format; the chooser is given no title.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(imgFile));
                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, null));
                break;
            case R.id.browser_save:
                // The saved folder is created first because both copy branches write into it.
                File savedDir = new File(myApp.getSAVED_PATH());
                if (!savedDir.exists())
                    savedDir.mkdirs();
                switch (from) {
                    case MyApplication.FROM_RECOMMEND:
                        k.CopyAssets(this, myApp.getSAVED_PATH(), curImg);
                        Toast.makeText(this, getString(R.string.save_s),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case MyApplication.FROM_SAVED:
                        k.delete(new File(curImg));
                        Toast.makeText(this, getString(R.string.del_s),
                                Toast.LENGTH_SHORT).show();
                        // The next image to show is chosen against the list size from before the
                        // delete. If the deleted image was not last, the list is read again and
                        // the unchanged index selects whatever now sits in that slot; e.g. with 5
                        // images, deleting index 2 leaves 4, and slot 2 holds what was slot 3. If
                        // it was last, the previous image is shown and index drops by one. If it
                        // was the only one, save_no is shown.
                        if (index < savedImg.size() - 1) {
                            savedImg = k.getSaved(myApp.getSAVED_PATH());
                            curImg = savedImg.get(index);
                            bmp = BitmapFactory.decodeFile(curImg);
                            imgControl.setImageBitmap(bmp);
                            init();
                        } else if (index > 0) {
                            savedImg = k.getSaved(myApp.getSAVED_PATH());
                            curImg = savedImg.get(index - 1);
                            bmp = BitmapFactory.decodeFile(curImg);
                            imgControl.setImageBitmap(bmp);
                            init();
                            index--;
                        } else {
                            Toast.makeText(this, getString(R.string.save_no),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    case MyApplication.FROM_LIST:
                        // The cache file is copied to SAVED_PATH under the same hash name plus the
                        // URL's extension, taken from its last "."; e.g. a URL ending "/a.jpg"
                        // with hashCode 77 becomes SAVED_PATH + "77.jpg". The toast reports
                        // k.copyFile's result.
                        String oldPath = myApp.getIMAGECACHE_PATH()
                                + getUrl.hashCode();
                        String newPath = myApp.getSAVED_PATH() + getUrl.hashCode()
                                + getUrl.substring(getUrl.lastIndexOf("."));
                        boolean copy = k.copyFile(oldPath, newPath);
                        if (copy) {
                            Toast.makeText(this, getString(R.string.save_s),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, getString(R.string.save_f),
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    default:
                        break;
                }
                break;
            case R.id.browser_img_next:
                switch (from) {
                    case MyApplication.FROM_RECOMMEND:
                        if (index < recImg_big.length - 1) {
                            curImg = recImg_big[index + 1];
                            bmp = k.getBitmapFromAsset(this, "jpg/" + curImg);
                            init();
                            index++;
                        } else {
                            Toast.makeText(this, getString(R.string.img_last),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MyApplication.FROM_SAVED:
                        if (index < savedImg.size() - 1) {
                            curImg = savedImg.get(index + 1);
                            bmp = BitmapFactory.decodeFile(curImg);
                            imgControl.setImageBitmap(bmp);
                            init();
                            index++;
                        } else {
                            Toast.makeText(this, getString(R.string.img_last),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MyApplication.FROM_LIST:
                        // A cached next image is shown at once; otherwise dlImg fetches it, and
                        // the callback advances position and getUrl, so nothing moves until the
                        // download succeeds.
                        if (position < myApp.getTotalList().size() - 1) {
                            String imgUrl = myApp.getTotalList()
                                    .get(position + 1).getImgUrl();
                            String imgPath = myApp.getIMAGECACHE_PATH()
                                    + imgUrl.hashCode();
                            if (new File(imgPath).exists()) {
                                bmp = BitmapFactory.decodeFile(imgPath);
                                imgControl.setImageBitmap(bmp);
                                init();
                                position++;
                                getUrl = imgUrl;
                            } else {
                                dlImg(imgUrl, myApp.getIMAGECACHE_PATH());
                            }

                        } else {
                            Toast.makeText(this, getString(R.string.img_last),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.browser_set:

                // Each tap starts a new task and replaces swt, so onDestroy sees only the latest
                // one.
                swt = new SetWallTask();
                swt.execute("");

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap held last is recycled, and not while the wallpaper task may still use it.
        // Bitmaps replaced earlier are left to the garbage collector.
        if (bmp != null && (swt == null || swt.getStatus() == AsyncTask.Status.FINISHED)) {
            bmp.recycle();
        }
    }

    /**
     * Downloads imgUrl into cacheDir under its hashCode name, creating the folder first; on
     * success it shows the file and advances to the next list entry. Its only caller passes
     * IMAGECACHE_PATH, which is the folder onSuccess decodes from.
     */
    public void dlImg(String imgUrl, String cacheDir) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            LogUtil.log("缓存目录尚未创建");
            file.mkdirs();
        }
        String path = cacheDir + imgUrl.hashCode();
        // next is fixed when the download starts, so onSuccess sets position to one past its value
        // at that moment, not at completion.
        final int next = position + 1;

        HttpUtils http = new HttpUtils();
        http
                .download(imgUrl, path, true, false,
                        new RequestCallBack<File>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onLoading(long total, long current) {

                            }

                            @Override
                            public void onSuccess(File result) {
                                final String imgPath = myApp
                                        .getIMAGECACHE_PATH()
                                        + imgUrl.hashCode();
                                bmp = BitmapFactory.decodeFile(imgPath);
                                imgControl.setImageBitmap(bmp);
                                position = next;
                                getUrl = imgUrl;
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {

                            }
                        });
    }

    /**
     * Sets bmp as the device wallpaper off the UI thread while a spinner dialog, kept in pd, is
     * shown; the String argument is not read.
     */
    class SetWallTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(t.this);
            pd.setMessage(t.this.getString(R.string.setwallpaper));
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // setWallpaper is the activity's own inherited method; an IOException is caught
                // and turned into false, which onPostExecute reports with setwallpaper_f.
                setWallpaper(bmp);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Toast.makeText(
                        t.this,
                        getResources().getString(R.string.setwallpaper_s),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(
                        t.this,
                        getResources().getString(R.string.setwallpaper_f),
                        Toast.LENGTH_SHORT).show();
            }
            // The dialog is cancelled after the toast for both outcomes.
            pd.cancel();
        }

    }

    /**
     * Creates a smart banner with the app's AdMob key inside browser_ads and loads one request;
     * the null check makes later calls do nothing.
     */
    public void initAds() {
        if (adview == null) {
            final String adkey = myApp.getADMOB_KEY();
            LogUtil.log("adkeyBrowser    " + adkey);
            adview = new AdView(this, AdSize.SMART_BANNER, myApp.getADMOB_KEY());
            LinearLayout layout = (LinearLayout) findViewById(R.id.browser_ads);
            layout.addView(adview);
            AdRequest request = new AdRequest();
            LogUtil.log("初始化广告");
            adview.loadAd(request);
        }
    }
}
