/*
 * Posts a request of type 18 whose body is one empty object, then passes the whole reply array to
 * the loader's ArrayCallback. It runs on whatever thread executes it, so onLoaded and onFailed are
 * called on that same thread, not necessarily the UI thread.
 */
package unnamed;

import com.mideza.lock.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListLoaderRunnable implements Runnable {
    final ListLoader loader;

    public ListLoaderRunnable(ListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // Overwrites whatever requestType the loader held, so this runnable alone decides the
        // type.
        loader.requestType = 18;
        JSONArray array = null;
        if (loader.tag != null) {
            try {
                JSONArray list = new JSONArray();
                JSONObject param = new JSONObject();
                list.put(param);

                array = CloudApi.getInstance().post(MyApplication.getAppContext(), loader.requestType, list);
                Logger.logInfoText("yhh", "fff1" + array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            array = CloudApi.getInstance().post(MyApplication.getAppContext(), loader.requestType, loader.params);
            Logger.logInfoText("yhh", "fff2" + array);
        }

        // A null or empty array calls onFailed. Any non-empty array goes to onLoaded unchanged,
        // with all its elements.
        if (array != null && array.length() > 0) {
            loader.callback.onLoaded(array);
        } else {
            loader.callback.onFailed();
        }
    }

}
