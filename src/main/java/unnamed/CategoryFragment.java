/*
 * Shows a grid of categories fetched by ListQueryTask and opens CategoryDetialActivity for the one
 * tapped. onCreateView builds a Handler and registers it with HandlerRegistry under this class's
 * name, then initView wires the views and starts the first load through loadCategories. Each reply
 * replaces the contents of the static categories list from a JSON array and notifies the
 * CategoryAdapter built on that list.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.ui.CategoryDetialActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    private View rootView;

    /**
     * This list is static, so it outlives any one fragment. initView clears it for each new view so
     * entries are not listed twice.
     */
    public static ArrayList<StatusInfo> categories;

    CategoryAdapter adapter;
    /**
     * True until the first reply of either kind arrives, and loadCategories may show the loading
     * dialog only while it is true.
     */
    boolean firstLoad = true;
    /**
     * False from the start of loadCategories until onSuccess or onFailure runs. The handler will
     * not reload while it is false, but the refresh button does not check it.
     */
    boolean loaded = true;

    private GridView gridView;
    private LinearLayout refreshBtn;
    RelativeLayout noNetView;

    LoadingDialog loadingDialog;

    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.category_layout, container, false);

        loadingDialog = new LoadingDialog(getActivity());

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 73729:
                        // The message reloads only with network, only while the fragment is added,
                        // and only when no earlier load is pending, so repeated messages do not
                        // stack requests.
                        if (DeviceUtils.isNetworkAvailable(MyApplication.getAppContext()) && isAdded() && loaded) {
                            loadCategories();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        HandlerRegistry.registerHandler(this.getClass().getName(), handler);

        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * 初始化
     */
    private View initView(View view) {

        if (categories == null) {
            categories = new ArrayList<StatusInfo>();
        } else {
            categories.clear();
        }

        gridView = (GridView) view.findViewById(R.id.grid_view);
        // A transparent selector hides the grid's own pressed and selected highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        refreshBtn = (LinearLayout) view.findViewById(R.id.refresh_btn);
        noNetView = (RelativeLayout) view.findViewById(R.id.no_net_view);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });

        // The first load starts before the adapter exists. The callbacks call adapter, so they
        // rely on it being assigned just below before they run.
        loadCategories();

        adapter = new CategoryAdapter(getActivity(), categories);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Without network a tap only shows a toast. A GridView has no header rows, so
                // position indexes categories directly.
                if (!DeviceUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                    ToastUtils.show(getString(R.string.network_is_not_available));
                } else {
                    StatusInfo info = categories.get(position);
                    Intent intent = new Intent(getActivity(),
                            CategoryDetialActivity.class);
                    // putExtra needs StatusInfo to be Serializable or Parcelable.
                    intent.putExtra("image_category_info", info);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Needs initView to have run first, because it uses categories, noNetView and loadingDialog.
     * The dialog appears only on the very first load, and only with an empty list. Later reloads
     * keep the old grid visible until a reply replaces it.
     */
    final synchronized void loadCategories() {
        if (firstLoad && categories.size() == 0)
            loadingDialog.show();

        noNetView.setVisibility(View.GONE);

        loaded = false;

        ListQueryTask task = new ListQueryTask(new ListCallback() {
            @Override
            public final void onSuccess(JSONArray dataArray) {
                // Clearing before parsing makes each reply replace the list rather than append to
                // it. Notifying at once keeps the adapter in step with the emptied list.
                categories.clear();
                adapter.notifyDataSetChanged();

                // After a null or empty array the list stays empty.
                if (dataArray != null && dataArray.length() > 0) {

                    JSONObject category = null;

                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            category = dataArray.getJSONObject(i);
                        } catch (JSONException e) {
                            // An entry that is not an object is skipped.
                            e.printStackTrace();
                            continue;
                        }
                        // optString gives an empty string and optInt gives 0 for a missing key, so
                        // a partial entry still becomes an item. The name is stored in message and
                        // the URL in data.
                        String name = category.optString("name");
                        String downloadUrl = category.optString("downloadUrl");
                        int code = category.optInt("code");
                        StatusInfo info = new StatusInfo();
                        info.code = code;
                        info.data = downloadUrl;
                        info.message = name;

                        categories.add(info);
                    }
                    if (categories.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
                    // The first reply of either kind cancels the dialog and clears firstLoad, so
                    // no later reload shows the dialog again.
                    if (firstLoad) {
                        if (loadingDialog.isShowing())
                            loadingDialog.cancel();

                        firstLoad = false;
                    }

                loaded = true;
            }

            @Override
            public final void onFailure() {
                // A failure leaves the categories already listed in place and shows the no-network
                // view. The next loadCategories call hides that view again.
                ToastUtils.show("数据获取失败！");
                noNetView.setVisibility(View.VISIBLE);

                if (firstLoad) {
                    if (loadingDialog.isShowing())
                        loadingDialog.cancel();
                    firstLoad = false;
                }

                loaded = true;
            }
        });
        task.execute(6);
    }
}
