/*
 * Lists a default font entry and the files found in AppPaths.IMAGE_CACHE_DIR in a grid, and saves
 * the tapped font's file path as the sentence typeface preference. onCreateView builds the list,
 * the adapter and the receiver, then calls reload. The receiver is registered for the font action
 * only between onResume and onPause, and it calls reload again when a broadcast arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mideza.lock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FontListFragment extends Fragment {

    private View rootView;
    private GridView gridView;

    /**
     * This asset URL is a marker, not a scanned file. reload puts it first, and tapping it stores
     * an empty typeface path.
     */
    String defaultFontPath = "file:///android_asset/default_font_icon";

    ArrayList<String> fontPaths;
    /**
     * Collects the absolute path of each non-directory entry in folder. listFiles returns null for
     * a missing or unreadable folder, which gives an empty list.
     */
    private List<String> scanFonts(File folder) {
        List<String> retval = new ArrayList<String>();

        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    scanFonts(file);
                } else {
                    retval.add(file.getAbsolutePath());
                }
            }
        }

        return retval;
    }

    FontListAdapter adapter;

    private Activity activity;
    private Context context;

    private FontDownloadReceiver receiver;

    /**
     * Needs onCreateView to have created fontPaths and adapter. It rebuilds fontPaths in place, so
     * the default entry is always at position 0, and it drops empty paths.
     */
    public final void reload() {
        fontPaths.clear();
        List<String> list = scanFonts(new File(AppPaths.IMAGE_CACHE_DIR));
            fontPaths.add(defaultFontPath);

        for (String path : list) {
            if(!TextUtils.isEmpty(path))
            fontPaths.add(path);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.downtypeface_fragment_layout,
                container, false);

        gridView = (GridView) rootView.findViewById(R.id.downtype_grid_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (fontPaths.get(position).equals(defaultFontPath)) {
                    PrefsProvider.getAppPrefs().setTypefaceOfSentence("");
                    Logger.logErrorText("Rowan", "点击的字体--"+PrefsProvider.getAppPrefs().getTypefaceOfSentence());
                    adapter.notifyDataSetChanged();
                } else {
                    //---------用来修改字体应用到设置的字体----------
                    String imageBase = fontPaths.get(position).substring(0, fontPaths.get(position).lastIndexOf("."));
                    imageBase = imageBase.replace(".image/", "");
                    String fontBase = imageBase.substring(0, imageBase.lastIndexOf("_"));
                    // The three checks run in order and each one overwrites the last, so .otf wins
                    // over .fon, and .fon wins over .ttf. If none of the files exists, the
                    // preference is unchanged.
                    File ttfFile = new File(fontBase+"_0.ttf");
                    if (ttfFile.exists()) {
                        PrefsProvider.getAppPrefs().setTypefaceOfSentence(ttfFile.getAbsolutePath());
                        Logger.logErrorText("Rowan", "点击的字体--"+PrefsProvider.getAppPrefs().getTypefaceOfSentence());
                    }
                    File fonFile = new File(fontBase+"_0.fon");
                    if (fonFile.exists()) {
                        PrefsProvider.getAppPrefs().setTypefaceOfSentence(fonFile.getAbsolutePath());
                    }
                    File otfFile = new File(fontBase+"_0.otf");
                    if (otfFile.exists()) {
                        PrefsProvider.getAppPrefs().setTypefaceOfSentence(otfFile.getAbsolutePath());
                    }
                    adapter.notifyDataSetChanged();
                }


            }
        });
        // Created here but registered only in onResume.
        receiver = new FontDownloadReceiver(this);

        fontPaths = new ArrayList<String>();
        adapter = new FontListAdapter(getActivity(), fontPaths);
        gridView.setAdapter(adapter);

        reload();

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mideza.lock.load.font");
        // activity is set in onAttach, which runs before onResume. Each registration here is
        // paired with the unregister in onPause, so the receiver is live only while the fragment
        // is resumed.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        activity.unregisterReceiver(receiver);
    }
}
