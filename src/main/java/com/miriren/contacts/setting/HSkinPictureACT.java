/*
 * Lets the user browse skins in a grid, with page buttons based on six skins per page, and open
 * one in a preview dialog. onCreate shows a progress dialog and starts a SkinLoader thread that
 * reports through handler; initViews builds the grid screen, loadPictures sets up paging from the
 * first category, and refreshGrid binds skinList and localPics to a new adapter. The static
 * helpers work on the fields of the activity passed in, and currentPage and dataReady are static,
 * so all instances share them. initViews must run before refreshGrid, updatePageButtons or the
 * preview dialog, which use the views and listeners it creates.
 */
package com.miriren.contacts.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.skin.Skin;
import com.miriren.contacts.skin.SkinCategory;
import com.miriren.contacts.tabs.TabMenu;
import com.miriren.contacts.xml.BitmapUtils;
import com.miriren.contacts.xml.ImageCache;
import com.miriren.contacts.xml.SkinDownloader;
import com.miriren.contacts.xml.SkinGridAdapter;
import com.miriren.contacts.xml.StringUtil;
import com.miriren.contacts.service.SkinLoader;
import com.miriren.android.location.FileLogger;

import java.util.ArrayList;

/**
 * 换肤功能窗口
 */
public class HSkinPictureACT extends HBaseACT {

    /**
     * 每次显示的分类及分页信息
     */
    SkinCategory pagingInfo;

    private static Boolean isSkinLoaded = false;

    private static Boolean isLocalLoaded = false;

    /**
     * 数据是否已就绪，就绪后才刷新翻页按钮
     */
    public static Boolean dataReady = false;

    /**
     * 是否显示分类
     */
    private static Boolean categoryEnabled = false;

    private static Boolean isNetLoaded = false;

    /**
     * 当前页码，从1开始
     */
    static int currentPage = 1;

    /**
     * 分类名称
     */
    private String[] categoryNames;

    /**
     * 图片下载器
     */
    SkinLoader picLoader;

    /**
     * 图片数据文件管理器
     */
    private BitmapUtils skinFileManager;

    /**
     * 皮肤下载管理器
     */
    SkinDownloader skinDownloader;

    /**
     * 皮肤列表
     * <p>
     * 网络版皮肤对象
     */
    ArrayList skinList;
    /**
     * 本地皮肤文件名
     */
    ArrayList localPics;

    /**
     * 显示大图对话框中使用
     */
    AlertDialog largePicDialog;
    Skin skinTemplate;
    /**
     * 确认对话框
     */
    Dialog confirmDialog;
    /**
     * 加载进度框
     */
    ProgressDialog progressDialog;
    /**
     * 待加载的图片列表
     */
    ArrayList picList;

    String titleText;
    private TabMenu categoryTabs;
    /**
     * Built when the activity is constructed, so it already exists when onCreate hands it to
     * SkinLoader; Handler() binds to the looper of the thread that constructs it, and loader
     * messages are handled there.
     */
    Handler handler = new SkinPictureHandler(this);
    TextView prevPageView;
    TextView nextPageView;
    private TableRow categoryRow;
    private GridView picGrid;
    private SkinGridAdapter gridAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    View.OnClickListener clickListener;
    DialogInterface.OnKeyListener keyListener;

    /**
     * 设置皮肤的本地路径和图标文件名
     *
     * @param skin
     * @param icon
     */

    private static void setSkinPath(Skin skin, String icon) {
        // url and path both point at the app's local skin directory; showLargePicDialog looks for
        // this prefix in path to decode the image from the file instead of going through
        // ImageCache.
        skin.url = "data/data/com.miriren.contacts/skin/";
        skin.path = "data/data/com.miriren.contacts/skin/";
        skin.icon = icon;
    }

    /**
     * 按页请求分类中的皮肤
     */
    static void loadPageSkins(HSkinPictureACT act, SkinCategory category, int page, int pageSize) {
        // The handler gets message 20 only after loadSkinList returns; if it throws, the error is
        // logged and no message is sent.
        try {
            act.picLoader.loadSkinList(category.selfId, page, pageSize);
            act.handler.sendEmptyMessage(20);
        } catch (Exception e) {
            FileLogger.logError("HSkinPictureACT", "getPicByPage Error:" + e.getMessage());
        }
    }

    /**
     * 显示皮肤大图对话框
     */
    static void showLargePicDialog(HSkinPictureACT act, Skin skin) {
        View view = LayoutInflater.from(act).inflate(R.layout.skin_large_pic_dialog, null);
        ImageView largePic = (ImageView) view.findViewById(R.id.largePic);
        TextView feeTypeText = (TextView) view.findViewById(R.id.signature_feetype);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        Button submitButton = (Button) view.findViewById(R.id.submit);
        feeTypeText.setText(R.string.pay_n);
        feeTypeText.setVisibility(View.GONE);
        try {
            // Skins whose type is "default" get no picture set, so the image view keeps what the
            // layout gives it; any exception while decoding is logged and the dialog is still
            // built and shown.
            if (!StringUtil.isEqual("default", skin.type)) {
                if (skin.path.contains("data/data/com.miriren.contacts/skin/")) {
                    // Files under the local skin directory are decoded by
                    // BitmapUtils.decodeSampledFile; other paths try ImageCache first and fall
                    // back to decoding the stream from BitmapUtils.openSkinStream.
                    largePic.setImageBitmap(BitmapUtils.decodeSampledFile(act, skin.path + skin.icon, 400));
                } else {
                    new ImageCache();
                    Bitmap bitmap = ImageCache.getBitmap(skin.path + skin.icon);
                    if (bitmap != null) {
                        largePic.setImageBitmap(bitmap);
                    } else {
                        // 缓存中没有时从文件流解码
                        Bitmap decoded = BitmapFactory.decodeStream(BitmapUtils.openSkinStream(skin.path + skin.icon, act));
                        largePic.setImageDrawable(new BitmapDrawable(decoded));
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.logError("HSkinPictureACT", "buildSkinDialog Error:" + e.getMessage());
        }
        cancelButton.setOnClickListener(new DismissClickListener(act));
        submitButton.setText(act.getString(R.string.setting));
        // The submit button uses the same clickListener that initViews attaches to both page
        // buttons; before initViews has run it is still null.
        submitButton.setOnClickListener(act.clickListener);
        act.largePicDialog = new AlertDialog.Builder(act).setTitle(skin.name).setView(view).create();
        act.largePicDialog.show();
    }

    static void dismissProgress(HSkinPictureACT act) {
        act.progressDialog.dismiss();
    }

    /**
     * 将本地皮肤文件并入皮肤列表
     */
    static void mergeLocalSkins(HSkinPictureACT act) {
        // Local files are merged in one of two ways. If skinList holds exactly one entry, each
        // file becomes a new Skin named localBg(1), localBg(2) and so on, so two files grow the
        // list to three. Otherwise each existing skin whose icon occurs in a file name is pointed
        // at the local directory with that file as icon. A null or empty file list changes
        // nothing.
        int index = 1;
        act.localPics = BitmapUtils.listSkins();
        if (act.localPics != null && act.localPics.size() > 0) {
            if (act.skinList.size() == 1) {
                for (String fileName : (ArrayList<String>) act.localPics) {
                    Skin skin = new Skin();
                    setSkinPath(skin, fileName);
                    skin.name = act.getString(R.string.localBg) + "(" + index + ")";
                    act.skinList.add(skin);
                    index++;
                }
                return;
            }
            for (Skin skin : (ArrayList<Skin>) act.skinList) {
                for (String fileName : (ArrayList<String>) act.localPics) {
                    // Matching is by substring, so a file named bg_a.jpg matches a skin whose icon
                    // is a.jpg; if several files match, the last one in localPics wins, and skins
                    // with a null icon are skipped.
                    if (skin.icon != null && fileName.contains(skin.icon)) {
                        setSkinPath(skin, fileName);
                    }
                }
            }
        }
    }

    /**
     * 根据当前页码显示或隐藏翻页按钮，每页6个
     */
    static void updatePageButtons(HSkinPictureACT act) {
        if (act.skinList != null && dataReady) {
            // Nothing happens until loadPictures has set dataReady and skinList exists; count is
            // then refreshed from the list size on each call.
            act.pagingInfo.count = act.skinList.size();
            // Six items per page: "next" while the category has skins after this page.
            if (act.pagingInfo.totalCount > currentPage * 6) {
                act.nextPageView.setVisibility(View.VISIBLE);
            } else {
                act.nextPageView.setVisibility(View.GONE);
            }
            if (currentPage > 1) {
                act.prevPageView.setVisibility(View.VISIBLE);
            } else {
                act.prevPageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提取手机或SD卡中的图片
     */

    public final void loadPictures() {
        // 按第一个分类翻页, 每页6个
        pagingInfo = picList != null && picList.size() > 0 ? (SkinCategory) picList.get(0) : null;
        // With a null or empty picList, pagingInfo is null and dataReady false, so
        // updatePageButtons leaves the buttons alone; otherwise totalCount comes from the first
        // category's num and paging restarts at page 1.
        dataReady = pagingInfo != null;
        if (dataReady) {
            pagingInfo.totalCount = pagingInfo.num;
            currentPage = 1;
        }
        picLoader.loadSkinPictures(picList);

    }

    /**
     * 画出换肤的界面
     */
    public final void initViews() {
        // Clears the skinDisabled flag that onCreate set, before the background is applied.
        skinDisabled = false;
        applyBackground();

        // Replaces the loading layout from onCreate; every findViewById below depends on this
        // layout.
        setContentView(R.layout.skin_picture_grid);
        setTitle(R.string.set_bg);

        picGrid = (GridView) findViewById(R.id.picGrid);


        categoryRow = (TableRow) findViewById(R.id.skin_cate_tb);

        prevPageView = (TextView) findViewById(R.id.beforPage);
        nextPageView = (TextView) findViewById(R.id.nextPage);
        clickListener = new SkinSubmitClickListener(this);
        prevPageView.setOnClickListener(clickListener);
        nextPageView.setOnClickListener(clickListener);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Category tabs are built only when categoryEnabled is true, sized to the screen width
        // measured just above.
        if (categoryEnabled) {

            categoryTabs = new TabMenu(categoryRow, categoryNames, dm.widthPixels, null, getApplicationContext());

        }
        itemClickListener = new SkinItemClickListener(this);

        keyListener = new SkinDialogKeyListener(this);
    }


    /**
     * 用当前皮肤列表重建网格适配器
     */
    protected final void refreshGrid() {

        // A fresh adapter is built from the current skinList and localPics on each call, and the
        // item listener is attached to the grid again.
        gridAdapter = new SkinGridAdapter(HSkinPictureACT.this, skinList, localPics);
        picGrid.setAdapter(gridAdapter);

        picGrid.setOnItemClickListener(itemClickListener);


    }


    /**
     * 显示进度框并启动皮肤加载线程
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView call, which Android enforces by
        // throwing, so it stays ahead of the loading layout below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        skinDisabled = true;
        progressDialog = ProgressDialog.show(this, "", getString(R.string.downloading), true);
        // 仅显示动画层，而不是主界面内容
        setContentView(R.layout.loading_alpha);
        // The loader runs on its own thread and reports back through handler; it is started before
        // the downloader, file manager and screen size below are set up.
        picLoader = new SkinLoader(this, handler);
        new Thread(picLoader).start();
        // 创建皮肤下载管理器
        skinDownloader = new SkinDownloader(this);
        skinFileManager = new BitmapUtils();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full screen size goes into the static itemWidth and itemHeight of BitmapUtils.
        BitmapUtils.itemWidth = dm.widthPixels;
        BitmapUtils.itemHeight = dm.heightPixels;

    }


    @Override
    protected void onDestroy() {
        FileLogger.logDebug("HSkinPictureACT", "onDestroy");

        picLoader.cancel();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        FileLogger.logDebug("HSkinPictureACT", "onResume");
        super.onResume();
        // The grid is rebuilt only once a first refreshGrid has created gridAdapter, so resuming
        // before data arrives leaves the grid alone.
        if (gridAdapter != null) {
            refreshGrid();
        }

    }
}
