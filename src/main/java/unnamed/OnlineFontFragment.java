/*
 * Lets the user download fonts from a list supplied by a server. onCreateView starts a list load
 * on a new thread, and its result reaches FontDownloadHandler, which fills fontList and the font
 * database. A tap then runs a chain of callbacks, the URL request and the font DownloadTask, which
 * post start, progress, completion and error messages back to that handler. The package-visible
 * fields are shared with FontDownloadHandler, which reads selectedFont, the two cell text views,
 * previewDownloaded, previewPath and fontSettings when those messages arrive. The downloading flag
 * in app preferences is cleared on create, when a request or download ends, and on destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of online fonts. Tapping a font fetches its preview image if it is not cached, asks the
 * server for a download URL, then downloads the font file into AppPaths.FONT_DIR. Only one font
 * download runs at a time, tracked by fontSettings.isFontDownloading().
 */
@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public final class OnlineFontFragment extends Fragment {

    private View rootView;
    private Activity activity;

    private GridView gridView;

    //网络请求状态弹窗
    LoadingDialog loadingDialog;
    //当前选中的字体
    FontImageInfo selectedFont;

    //字体缓存管理类
    AppPrefs fontSettings;
    //字体数据库
    FontDao fontDao;

    //字体图片是否下载成功
    boolean previewDownloaded;
    //下载完成的文件路径
    String previewPath;
    //下载异步处理类
    DownloadTask downloadTask;
    //在线字体主列表
    List<FontImageInfo> fontList;
    //在线字体主列表适配器
    FontDownloadAdapter adapter;
    //下载状态文字
    TextView downloadStatusText;
    //下载大小、进度文字
    TextView downloadSizeText;

    //消息处理handler
    Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must be an Activity; it is kept for building FontDao in
        // onCreateView.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved flag may be left over from a process that ended mid-download.
        PrefsProvider.getAppPrefs().setFontDownloading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.online_typeface_layout, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        fontDao = new FontDao(activity);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // Each tap ends in one of four ways: the font is already downloaded, another download is
        // in progress, the offline cleanup runs, or the preview fetch and font URL request start.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that DeviceUtils reports as rapid are ignored entirely.
                if (!DeviceUtils.isRapidClick()) {
                    // The tapped font; the field takes it only once its download may start.
                    final FontImageInfo selectedFont = fontList.get(position);
                    //字体文件路径
                    File file = new File(AppPaths.FONT_DIR, selectedFont.fontFileName);
                    File imageFile = new File(AppPaths.IMAGE_CACHE_DIR, selectedFont.fontImageName);
                    Logger.logErrorText("Robin", "file.exists()--" + file.exists());
                    Logger.logErrorText("Robin", "fontImageInfo.fontFileSize--" + selectedFont.fontFileSize);
                    // A file counts as downloaded only when its length equals the listed size
                    // exactly, for example 2048000 bytes on disk for a listed 2048000. A partial
                    // file of 1000 bytes goes on to a new download.
                    if (file.exists() && file.length() == selectedFont.fontFileSize) {
                        Toast.makeText(getActivity(), "字体已下载", Toast.LENGTH_SHORT).show();
                    } else {
                        //是否有字体正在下载
                        final boolean fontDownloading = fontSettings.isFontDownloading();
                        if (NetworkUtils.isConnectingOrConnected(getActivity())) {
                            Logger.logErrorText("Robin", "result--" + fontDownloading);
                            if (fontDownloading) {
                                Toast.makeText(getActivity(), "字体正在下载,请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                //文件控制按钮
                                downloadStatusText = (TextView) view.findViewById(R.id.tv_click_font_file_down);
                                //下载大小、进度
                                downloadSizeText = (TextView) view.findViewById(R.id.tv_click_font_file_down_size);
                                Logger.logErrorText("Robin", "fontImageInfo--字体信息：" + selectedFont.toString());
                                // The text views come from the tapped cell, so FontDownloadHandler
                                // updates that cell only. A later tap that passes these checks
                                // rebinds them and selectedFont.
                                OnlineFontFragment.this.selectedFont = selectedFont;
                                // MESSAGE_DOWNLOAD_COMPLETED uses these saved names, not
                                // selectedFont, to check the file and find the preview, and it
                                // clears them after broadcasting.
                                fontSettings.setLoadingFontFilename(selectedFont.fontFileName);
                                fontSettings.setLoadingFontPictureName(selectedFont.fontImageName);
                                final String fontFileName = selectedFont.fontFileName;
                                final long fontId = selectedFont.fontId;
                                // The preview image is downloaded only when it is not cached. Its
                                // onSuccess sets previewDownloaded and previewPath, which
                                // MESSAGE_DOWNLOAD_COMPLETED needs before it sends the broadcast;
                                // a cached image sets them at once.
                                if (!imageFile.exists()) {
                                    if (NetworkUtils.isConnected(getActivity())) {
                                        // The preview goes to IMAGE_CACHE_DIR under fontImageName,
                                        // the same place the click check, the error handling and
                                        // onDestroy look for it.
                                        FileDownloadTask task = new FileDownloadTask(selectedFont.downloadUrl, selectedFont.fontFileSize, new FileDownloadListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onProgress(int progress) {

                                            }

                                            @Override
                                            public void onSuccess(String filePath) {
                                                previewDownloaded = true;
                                                previewPath = filePath;
                                            }

                                            @Override
                                            public void onFailure() {
                                                // A failure leaves previewPath as it was and makes a
                                                // later completion skip the broadcast.
                                                previewDownloaded = false;
                                            }
                                        }, AppPaths.IMAGE_CACHE_DIR, selectedFont.fontImageName);
                                        // The fetch is not awaited; the URL request and font
                                        // download below start without waiting for it.
                                        task.execute();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    previewDownloaded = true;
                                    previewPath = imageFile.getAbsolutePath();
                                }
                                if (file.exists() && file.length() == selectedFont.fontFileSize) {
                                    Toast.makeText(getActivity(), "字体已下载", Toast.LENGTH_SHORT).show();
                                } else {
                                    Logger.logErrorText("Robin", "fontFile.length()--" + file.length());
                                    Logger.logErrorText("Robin", "fontImageInfo.fontFileSize--" + selectedFont.fontFileSize);
                                    if (NetworkUtils.isConnected(getActivity())) {
                                        //请求字体下载地址
                                        FontInfoTask fontInfoTask = new FontInfoTask(new FontInfoCallback() {
                                            @Override
                                            public void onSuccess(JSONArray jsonArray) {
                                                Logger.logErrorText("Robin", "result--" + jsonArray);
                                                try {
                                                    String json = jsonArray.toString();
                                                    String downloadURL = null;
                                                    // The array is serialized and parsed again, and only
                                                    // its first object is read. An empty array or a
                                                    // missing status throws JSONException, which is
                                                    // handled below by clearing the flag.
                                                    JSONObject reply = new JSONArray(json).getJSONObject(0);
                                                    int status = reply.getInt("status");
                                                    // Only status 0 yields a URL. Any other status
                                                    // leaves it null, which takes the empty-URL branch.
                                                    if (status == 0) {
                                                        downloadURL = reply.getString("downloadUrl");
                                                    }
                                                    Logger.logErrorText("Robin", "result--" + fontDownloading);
                                                    if (!fontDownloading) {
                                                        if (downloadURL != null && !downloadURL.equals("")) {
                                                            //下载字体文件
                                                            downloadTask = new DownloadTask(downloadURL, selectedFont.fontFileSize, new DownloadListener() {
                                                                @Override
                                                                public void onStart() {
                                                                    // The shared downloading flag, set when the font's
                                                                    // URL was asked for, is cleared on success or
                                                                    // failure. Taps made in between are refused.
                                                                    fontSettings.setFontDownloading(true);
                                                                    handler.sendEmptyMessage(FontDownloadHandler.MESSAGE_DOWNLOAD_START);
                                                                }

                                                                @Override
                                                                public void onProgress(int progress) {
                                                                    Logger.logErrorText("Robin", "progress" + progress);
                                                                    Message msg = new Message();
                                                                    msg.what = FontDownloadHandler.MESSAGE_DOWNLOAD_PROGRESS;
                                                                    // The int is boxed into obj; FontDownloadHandler
                                                                    // unboxes it with an (int) cast.
                                                                    msg.obj = progress;
                                                                    handler.sendMessage(msg);
                                                                }

                                                                @Override
                                                                public void onSuccess(String filePath) {
                                                                    Logger.logErrorText("Robin", "path" + filePath + "字体下载完成");
                                                                    fontSettings.setFontDownloading(false);
                                                                    // Completion only signals; the handler decides from
                                                                    // the saved names and sizes whether the file is
                                                                    // complete.
                                                                    handler.sendEmptyMessage(FontDownloadHandler.MESSAGE_DOWNLOAD_COMPLETED);
                                                                }

                                                                @Override
                                                                public void onFailed() {
                                                                    fontSettings.setFontDownloading(false);
                                                                    handler.sendEmptyMessage(FontDownloadHandler.MESSAGE_DOWNLOAD_ERROR);
                                                                }
                                                            }, AppPaths.FONT_DIR, fontFileName);
                                                            // The task is kept in downloadTask so onDestroy can
                                                            // cancel it while it still runs. The font is written
                                                            // to FONT_DIR under the listed file name, which the
                                                            // click check and the completion handler look up.
                                                            downloadTask.execute();
                                                        } else {
                                                            // A null or empty URL ends the chain: the flag is
                                                            // cleared and this font's cached preview image is
                                                            // deleted.
                                                            Logger.logErrorText("Robin", "字体空~~");
                                                            fontSettings.setFontDownloading(false);
                                                            imageFile.delete();
                                                        }
                                                    } else {
                                                        Toast.makeText(getActivity(), "字体正在下载", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    fontSettings.setFontDownloading(false);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                fontSettings.setFontDownloading(false);
                                                // A failed URL request also removes the cached
                                                // preview, so a later tap fetches it again.
                                                imageFile.delete();
                                            }
                                        }, fontId);
                                        // Set now, not at the download's start, so a tap made while
                                        // the URL is asked for is refused too.
                                        fontSettings.setFontDownloading(true);
                                        fontInfoTask.execute(11);
                                    } else {
                                        fontSettings.setDownload(false);
                                        Toast.makeText(getActivity(), getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // Offline, the flag is cleared and any partial copy of the tapped font
                            // is removed before the network toast.
                            fontSettings.setFontDownloading(false);
                            // Parses the size string that the list load stored with Long.toString,
                            // so a row must exist for this file name.
                            long size = Long.parseLong(fontDao.getFontFileSize(selectedFont.fontFileName));
                            // A file shorter than the stored size is partial, for example 1000
                            // bytes against 2048000, and is deleted together with its preview. A
                            // file at least the stored size is kept.
                            if (file.exists() && (size > file.length())) {
                                file.delete();
                                if (imageFile.exists()) {
                                    imageFile.delete();
                                }
                            }
                            Toast.makeText(getActivity(), getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Created on the main thread inside onCreateView, so every message posted by the
        // background callbacks is handled there, where the views may be touched.
        handler = new FontDownloadHandler(this);

        // The same list instance is given to the adapter and appended to by the handler, then
        // passed back through adapter.update.
        fontList = new ArrayList<>();
        adapter = new FontDownloadAdapter(getActivity(), fontList);
        gridView.setAdapter(adapter);

        // The list is requested only when connected; offline, the grid stays empty and only a
        // toast is shown.
        if (NetworkUtils.isConnected(getActivity())) {
            loadingDialog.show();
            //字体列表
            ListLoader loader = new ListLoader(new ArrayCallback() {
                @Override
                public void onLoaded(JSONArray jsonArray) {
                    loadingDialog.cancel();
                    // An empty or null result only closes the dialog, as a failure does. The JSON
                    // text is passed on as a String for the handler to parse.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Message message = new Message();
                        message.what = FontDownloadHandler.MESSAGE_LOAD_FONT_LIST_SUCCESS;
                        message.obj = jsonArray.toString();
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFailed() {
                    loadingDialog.cancel();
                }
            });
            // Started on a new thread; onLoaded passes the data on through handler rather than
            // touching fontList or the adapter itself.
            new Thread(new ListLoaderRunnable(loader)).start();
        } else {
            Toast.makeText(getActivity(), getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
        }

        // Assigned last, yet the tap listener and the handler above read it only after
        // onCreateView has returned. Taps and handler messages are both processed later on the
        // main thread.
        fontSettings = PrefsProvider.getAppPrefs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A download is running only if downloadTask was created and has not finished. Such a task
        // exists only after a tap set selectedFont, so the preview lookup below has a font.
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) asks AsyncTask to interrupt the running download.
            downloadTask.cancel(true);
            File file = new File(AppPaths.IMAGE_CACHE_DIR, selectedFont.fontImageName);
            if (file.exists()) {
                file.delete();
            }
        }
        // Cleared unconditionally so a later fragment is not blocked by this one's download.
        fontSettings.setFontDownloading(false);
        super.onDestroy();
    }

}
