/*
 * Applies the online font screen's background results to its views on the thread that built the
 * handler. OnlineFontFragment creates it in onCreateView, and its loader and download callbacks
 * post here. The font list message fills the fragment's list, its adapter and the font database.
 * The download messages update the tapped cell's two text views from start through progress to
 * completion or error. Completion compares the saved loading font file with its stored size and
 * announces the font with a broadcast.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mideza.lock.base.MyApplication;

import java.io.File;

import org.json.JSONException;

final class FontDownloadHandler extends Handler {

    //下载消息
    static final int MESSAGE_DOWNLOAD_START = 0x01;
    static final int MESSAGE_DOWNLOAD_ERROR = 0x02;
    static final int MESSAGE_DOWNLOAD_PROGRESS = 0x03;
    static final int MESSAGE_DOWNLOAD_COMPLETED = 0x04;

    static final int MESSAGE_LOAD_FONT_LIST_SUCCESS = 0x07;

    /**
     * Read and written directly. The handler relies on selectedFont, the two text views and
     * fontSettings having been set by the tap that started the download.
     */
    private final OnlineFontFragment fragment;

    FontDownloadHandler(OnlineFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MESSAGE_LOAD_FONT_LIST_SUCCESS:
                String result = (String) msg.obj;
                try {
                    FontImageLoadInfo response = JsonParser.parseFontImages(result);
                    if (response != null) {
                        // Items are appended, not replaced, so each successful list message grows
                        // fontList.
                        fragment.fontList.addAll(response.fontImageInfos);
                        fragment.adapter.update(fragment.fontList);
                        for (FontImageInfo fontInfo : fragment.fontList) {
                            // A row is written only for file names not yet stored, with the size
                            // as a decimal string that later reads parse back with Long.parseLong.
                            if (!fragment.fontDao.hasFont(fontInfo.fontFileName)) {
                                fragment.fontDao.put(
                                        Long.toString(fontInfo.fontId),
                                        fontInfo.fontFileName,
                                        Long.toString(fontInfo.fontFileSize),
                                        "");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_DOWNLOAD_START:
                fragment.downloadStatusText.setText("正在下载");
                break;
            case MESSAGE_DOWNLOAD_ERROR:
                //下载失败
                fragment.downloadStatusText.setText("点击下载");
                // A failed font download also drops the cached preview image of the selected font,
                // so the next tap fetches it again.
                File f = new File(AppPaths.IMAGE_CACHE_DIR, fragment.selectedFont.fontImageName);
                if (f.exists()) {
                    f.delete();
                }
                break;
            case MESSAGE_DOWNLOAD_PROGRESS:
                //下载进度
                int progress = (int) msg.obj;
                if (progress == 100) {
                    fragment.downloadSizeText.setText("(" + FileSizeFormatter.formatFileSize(fragment.selectedFont.fontFileSize) + ")");
                } else {
                    fragment.downloadSizeText.setText("已下载" + progress + "%");
                }
                break;
            case MESSAGE_DOWNLOAD_COMPLETED:
                //更新界面已下载
                fragment.downloadStatusText.setText("已下载");
                fragment.downloadSizeText.setText("(" + FileSizeFormatter.formatFileSize(fragment.selectedFont.fontFileSize) + ")");
                // Both lookups use the file name saved in fontSettings at tap time, not
                // selectedFont.
                File file = new File(AppPaths.FONT_DIR, fragment.fontSettings.getLoadingFontFilename());
                String fileSize = fragment.fontDao.getFontFileSize(fragment.fontSettings.getLoadingFontFilename());
                // Runs only if the preview is cached or its download reported success, and a size is
                // stored for the saved name (none once the names are cleared). If the font file is shorter
                // than the stored size, the preview is deleted. In both cases the broadcast
                // carries previewPath, the path reported by the preview download, and the
                // saved names are cleared.
                if (fragment.previewDownloaded && fileSize != null) {
                    // A file at least as long as the stored size counts as complete: a stored
                    // 2048000 with a length of 2048000 passes. A shorter or missing file loses its
                    // preview image instead.
                    if (file.exists() && (file.length() >= Long.parseLong(fileSize))) { // success
                        Logger.logErrorText("Robin", "fileSize44444-1-" + fileSize);
                    } else {
                        File tmp = new File(AppPaths.IMAGE_CACHE_DIR, fragment.fontSettings.getLoadingFontPictureName());
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction("mideza.lock.load.font");
                    intent.putExtra("fontPath", fragment.previewPath);
                    MyApplication.getAppContext().sendBroadcast(intent);
                    fragment.fontSettings.setLoadingFontFilename("");
                    fragment.fontSettings.setLoadingFontPictureName("");
                }
                break;
        }
    }
}
