/*
 * Shows a pull-to-refresh list of recommended wallpapers that PagedImageTask fetches page by page,
 * and opens PreviewActivity for the tapped one. onCreateView sends the first request (type 1,
 * index 1, imageId 0). After that, the scroll listener asks for the next page each time the last
 * row comes into view, reusing the request field. refresh() cancels the pending task, clears the
 * list and starts again at page 1, and the refresh button, pull-to-refresh and a handler message
 * with what 73730 all lead to it. canLoadMore is false while a page is in flight, and it gates
 * both scroll loads and the handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.ui.PreviewActivity;
import com.mideza.lock.utils.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class DayRecommendFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    ArrayList<WallpaperInfo> wallpapers;

    PullToRefreshListView listView;

    RecommendAdapter adapter;

    private LinearLayout refreshBtn;
    RelativeLayout noNetView;
    /**
     * False from each loadWallpapers call until its reply arrives. It stays false after an empty
     * or null page, which stops scroll loads and handler refreshes until a button or pull refresh
     * brings back a non-empty page.
     */
    boolean canLoadMore = true;

    /**
     * Index of the last page requested. onScroll raises it before each page load, and refresh()
     * sets it back to 1.
     */
    int page = 1;
    /**
     * Paging reuses this request. Each scroll load overwrites its imageId and index.
     */
    WallpaperInfo request;
    /**
     * The last page request's task. A refresh cancels it, so a page still pending is not added to
     * the new list.
     */
    PagedImageTask task;

    private Handler handler;

    LoadingDialog loadingDialog;
    boolean firstLoad = true;

    private ListView innerListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_recommend_layout, container,
                false);

        loadingDialog = new LoadingDialog(getActivity());

        wallpapers = new ArrayList<WallpaperInfo>();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 73730:
                        // Unlike the refresh button, this path also needs the fragment to be added
                        // and no page to be in flight.
                        if (DeviceUtils.isNetworkAvailable(MyApplication.getAppContext()) && isAdded() && canLoadMore) {
                            refresh();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        HandlerRegistry.registerHandler(this.getClass().getName(), handler);

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        refreshBtn = (LinearLayout) view.findViewById(R.id.refresh_btn);
        noNetView = (RelativeLayout) view.findViewById(R.id.no_net_view);

        // The item listener, scroll listener and adapter all go on the wrapped ListView, not on
        // the pull-to-refresh wrapper.
        innerListView = (ListView) listView.refreshableView;

        request = new WallpaperInfo();
        request.type = 1;
        request.index = page;
        request.imageId = 0;

        // The first page is requested before the adapter is created. Its onSuccess calls adapter,
        // so it relies on the adapter being assigned below before the reply arrives.
        loadWallpapers(request);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        innerListView.setOnItemClickListener(this);
        innerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, first visible 10 plus 5
                // visible equals a total of 15. onScroll fires often, so the checks below let only
                // one page request run at a time.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {

                    // An empty list has no last imageId to page from. The first page always comes
                    // from onCreateView or refresh().
                    if (wallpapers.size() == 0) {
                        return;
                    }

                    if (!canLoadMore) {
                        return;
                    }

                    // The cursor is the last item's imageId, plus the next
                    // page. After page 1 the request carries index 2 and that imageId.
                    request.imageId = wallpapers.get(wallpapers.size() - 1).imageId;
                    page += 1;
                    request.index = page;

                    loadWallpapers(request);
                }
            }
        });

        adapter = new RecommendAdapter(getActivity(), wallpapers, false);
        innerListView.setAdapter(adapter);

        listView.onRefreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Without network it only ends the pull indicator and shows a toast, leaving canLoadMore as it
     * was. Otherwise it hides the no-network view, shows the dialog on the first load, and keeps
     * the new task in the task field so refresh() can cancel it.
     */
    final synchronized void loadWallpapers(WallpaperInfo request) {
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            listView.onRefreshComplete();
            ToastUtils.show(getString(R.string.network_is_not_available));
            return;
        }

        noNetView.setVisibility(View.GONE);
        if (firstLoad) {
            loadingDialog.show();
        }

        // Cleared before the task starts, so scroll events that arrive while the task is out
        // cannot request another page.
        canLoadMore = false;
        task = new PagedImageTask(request,
                new PagedImageCallback() {
                    @Override
                    public final void onSuccess(JSONArray dataArray) {
                        // Each page is appended to the rows from earlier pages, and only refresh()
                        // empties the list.
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = null;
                                try {
                                    // getJSONObject throws for an entry that is not an object, and
                                    // that entry is skipped.
                                    object = dataArray.getJSONObject(i);
                                    String content = object
                                            .optString("description");
                                    String downloadUrl = object
                                            .optString("downloadUrl");
                                    int count = object.optInt("praiseTimes");
                                    long imageId = object.optLong("imageId");
                                    boolean praiseFlag = object
                                            .optBoolean("praiseFlag");
                                    String wallpaperName = object
                                            .optString("wallPaperName");
                                    String tag = object.optString("tag");
                                    String author = object.optString("author");
                                    String filename = object
                                            .optString("wallPaperFileName");

                                    // Keys map to fields with other names: description to content,
                                    // downloadUrl to imageUrl, praiseTimes to count, praiseFlag to
                                    // praised, and wallPaperFileName to path. Missing keys give an
                                    // empty string, 0 or false.
                                    WallpaperInfo wallpaper = new WallpaperInfo();
                                    wallpaper.content = content;
                                    wallpaper.imageUrl = downloadUrl;
                                    wallpaper.count = count;
                                    wallpaper.imageId = imageId;
                                    wallpaper.praised = praiseFlag;
                                    wallpaper.wallpaperName = wallpaperName;
                                    wallpaper.tag = tag;
                                    wallpaper.author = author;
                                    wallpaper.path = filename;

                                    wallpapers.add(wallpaper);
                                } catch (JSONException e) {
                                    // A bad entry turns paging back on at once, but the loop still
                                    // finishes the page. The flag is also set after the loop for
                                    // any non-empty page.
                                    canLoadMore = true;
                                    e.printStackTrace();
                                }
                            }
                            if (wallpapers.size() != 0) {
                                adapter.notifyDataSetChanged();
                            }

                            canLoadMore = true;
                        }
                            // The pull indicator and the first-load dialog end on every reply,
                            // including an empty or null page.
                            listView.onRefreshComplete();

                            if (firstLoad) {
                                if (loadingDialog.isShowing())
                                    loadingDialog.cancel();

                                firstLoad = false;
                            }
                    }

                    @Override
                    public final void onFailure() {
                        // A failure keeps the rows already shown and turns scroll loading back on,
                        // so the next scroll to the bottom sends another request.
                        noNetView.setVisibility(View.VISIBLE);
                        canLoadMore = true;
                        listView.onRefreshComplete();

                        if (firstLoad) {
                            if (loadingDialog.isShowing())
                                loadingDialog.cancel();
                            firstLoad = false;
                        }
                    }
                });
        task.execute(5);
    }

    /**
     * Without network it only ends the pull indicator and shows a toast, so the current list and
     * the pending task are left as they are.
     */
    public final void refresh() {
        if (!DeviceUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            listView.onRefreshComplete();
            ToastUtils.show(getString(R.string.network_is_not_available));
            return;
        }

        // This drops everything loaded so far, and a page still pending, and starts over with page 1
        // and imageId 0.
        if (task != null) {
            task.cancel(false);
        }
        wallpapers.clear();
        adapter.notifyDataSetChanged();

        // This request is local. The request field keeps type 1, and the next scroll load rewrites
        // its imageId and index, so paging after a refresh continues at index 2 with the imageId
        // of the last new row.
        WallpaperInfo request = new WallpaperInfo();
        page = 1;
        request.type = 1;
        request.imageId = 0;
        request.index = page;

        loadWallpapers(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getString(R.string.network_is_not_available));
            return;
        }

        // Row positions are one ahead of wallpapers, so position 1 opens index 0.
        WallpaperInfo info = wallpapers.get(position - 1);

        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        // putExtra needs WallpaperInfo to be Serializable or Parcelable.
        intent.putExtra("GO_TO_SETTING", info);
        startActivity(intent);
    }
}
