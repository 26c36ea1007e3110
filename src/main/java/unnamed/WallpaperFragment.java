/*
 * Shows wallpapers page by page in a pull-to-refresh list and opens PreviewActivity for a tapped
 * item. loadPage runs a PagedImageTask whose callback appends the parsed items to wallpapers and
 * refreshes the adapter. Scrolling to the last row requests the next page, keyed by the last
 * item's imageId. The refresh button, a pull and message 73731 sent to the registered handler all
 * go through reload, which starts again from page 1. hasMore both stops paging after an empty page
 * and blocks new page requests while one is pending.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public class WallpaperFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView innerListView;
    // Backing list shared with the adapter; page results only append to it, and reload empties it.
    ArrayList<WallpaperInfo> wallpapers;
    RecommendAdapter adapter;

    PullToRefreshListView listView;
    //重新加载布局
    RelativeLayout noNetView;
    // Cleared when a request starts and set again when a page with items arrives or a request
    // fails, so an empty page ends scroll paging.
    boolean hasMore = true;
    // Index of the last requested page. Reload resets it to 1, and each scroll-triggered request
    // increments it first.
    int pageIndex = 1;

    // Reused for every scroll-triggered request; reload builds its own page-1 request instead.
    WallpaperInfo pagingRequest;
    // The last page request's task. A reload cancels it, so a page still pending is not added to
    // the new list.
    PagedImageTask wallpaperListTask;
    LoadingDialog loadingDialog;
    //刷新布局
    private LinearLayout refreshButton;
    //页面消息更新
    private Handler handler;
    boolean showLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_send_layout, container, false);
        wallpapers = new ArrayList<>();
        loadingDialog = new LoadingDialog(getActivity());
        //下拉刷新列表
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        refreshButton = (LinearLayout) rootView.findViewById(R.id.refresh_btn);
        //网络失败界面
        noNetView = (RelativeLayout) rootView.findViewById(R.id.no_net_view);
        //内部列表
        innerListView = (ListView) listView.refreshableView;

        // First page request: index 1 and imageId 0, the same values reload uses.
        pagingRequest = new WallpaperInfo();
        pagingRequest.type = 2;
        pagingRequest.index = pageIndex;
        pagingRequest.imageId = 0;
        loadPage(pagingRequest);
        //刷新按钮点击事件
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        //item点击事件
        innerListView.setOnItemClickListener(this);
        //滑动监听事件
        innerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, for example first 5 plus 5 visible equals 10
                // total. The size check avoids reading the last item of an empty list, and hasMore
                // keeps repeated scroll events from sending duplicate requests.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && wallpapers.size() != 0 && hasMore) {
                    //加载更多
                    pagingRequest.imageId = wallpapers.get(wallpapers.size() - 1).imageId;
                    pagingRequest.index = ++pageIndex;
                    loadPage(pagingRequest);
                }
            }
        });
        //下拉刷新数据监听事件
        listView.onRefreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        };
        // Message 73731 reloads only when the network is available, the fragment is still added
        // and hasMore is true.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 73731:
                        if (DeviceUtils.isNetworkAvailable(MyApplication.getAppContext()) && isAdded()) {
                            if (hasMore) {
                                reload();
                            }
                        }
                        break;
                }
            }
        };
        HandlerRegistry.registerHandler(getClass().getName(), handler);
        adapter = new RecommendAdapter(getActivity(), wallpapers, true);
        innerListView.setAdapter(adapter);
        return rootView;
    }

    final void loadPage(WallpaperInfo pagingRequest) {
        // Offline, only the refresh indicator is stopped and a toast shown; hasMore keeps its
        // value.
        if (!DeviceUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            //提示网络问题
            listView.onRefreshComplete();
            ToastUtils.show(getString(R.string.network_is_not_available));
        } else {
            noNetView.setVisibility(View.GONE);
            if (showLoadingDialog) {
                loadingDialog.show();
            }
            // Set before the task runs, so scrolling cannot start a second request while this one
            // is pending.
            hasMore = false;
            wallpaperListTask = new PagedImageTask(pagingRequest, new PagedImageCallback() {
                @Override
                public void onSuccess(JSONArray jsonArray) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // Each element becomes one WallpaperInfo. Missing keys take the
                                // opt defaults (empty string, 0, false), and an element that is
                                // not an object is skipped.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String description = jsonObject.optString("description");
                                String downloadUrl = jsonObject.optString("downloadUrl");
                                int praiseTimes = jsonObject.optInt("praiseTimes");
                                long imageId = jsonObject.optLong("imageId");
                                boolean praiseFlag = jsonObject.optBoolean("praiseFlag");
                                String wallPaperName = jsonObject.optString("wallPaperName");
                                String author = jsonObject.optString("author");
                                String tag = jsonObject.optString("tag");
                                String wallPaperFileName = jsonObject.optString("wallPaperFileName");
                                WallpaperInfo wallpaperItem = new WallpaperInfo();
                                wallpaperItem.content = description;
                                wallpaperItem.imageUrl = downloadUrl;
                                wallpaperItem.count = praiseTimes;
                                wallpaperItem.praised = praiseFlag;
                                wallpaperItem.imageId = imageId;
                                wallpaperItem.wallpaperName = wallPaperName;
                                wallpaperItem.tag = tag;
                                wallpaperItem.author = author;
                                wallpaperItem.path = wallPaperFileName;
                                wallpapers.add(wallpaperItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (wallpapers.size() != 0) {
                            adapter.notifyDataSetChanged();
                        }
                        // Only a non-empty page re-enables paging; an empty or null array leaves
                        // hasMore false.
                        hasMore = true;
                    }
                        // Runs for empty pages too, so the pull indicator stops either way.
                        listView.onRefreshComplete();
                        if (showLoadingDialog) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            showLoadingDialog = false;
                        }
                }

                @Override
                public void onFailure() {
                    // A failure re-enables requests so the next scroll or reload can try again,
                    // and it shows the no-network layout.
                    hasMore = true;
                    noNetView.setVisibility(View.VISIBLE);
                    if (showLoadingDialog) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        showLoadingDialog = false;
                    }
                    listView.onRefreshComplete();

                }
            });
            wallpaperListTask.execute(5);
        }
    }

    // Synchronized on the fragment, so overlapping reload calls run one after another.
    synchronized void reload() {
        if (!DeviceUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            listView.onRefreshComplete();
            ToastUtils.show(getString(R.string.network_is_not_available));
        } else {
            // The list is emptied, and a page still pending cancelled, before the request.
            if (wallpaperListTask != null) {
                // cancel(false) marks the task cancelled without interrupting it.
                wallpaperListTask.cancel(false);
            }
            wallpapers.clear();
            adapter.notifyDataSetChanged();
            // pageIndex is reset together with the list, so the next scroll asks for page 2.
            pageIndex = 1;
            WallpaperInfo pagingRequest = new WallpaperInfo();
            pagingRequest.type = 2;
            pagingRequest.index = pageIndex;
            pagingRequest.imageId = 0;
            loadPage(pagingRequest);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            //提示网络问题
            ToastUtils.show(getString(R.string.network_is_not_available));
        } else {
            // Adapter positions here are one ahead of the indices in wallpapers, so position 1
            // opens the first item.
            WallpaperInfo wallpaperItem = wallpapers.get(position - 1);
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            intent.putExtra("GO_TO_SETTING", wallpaperItem);
            startActivity(intent);
        }
    }
}
