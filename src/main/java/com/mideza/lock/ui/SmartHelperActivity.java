/*
 * Runs a chat screen. Text typed into the input box is added to a shared message list as a local
 * entry. When the network is available it is also sent through FeedbackTask, and the reply's
 * "answers" field is added as a server entry. After each list change the code posts
 * ACTION_HANDLE_MSG_SUCESS to EventDispatcher's handler, which reaches handle() because this
 * activity registered as a MessageHandler. handle() then clears the input, refreshes ChatAdapter
 * and scrolls to the end. At start a worker thread queues two greeting entries the same way, and
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.components.SmartImageView;

import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.ChatAdapter;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.FeedbackCallback;
import unnamed.FeedbackTask;
import unnamed.MessageHandler;
import unnamed.HelperMessage;
import unnamed.PrefsProvider;
import unnamed.ToastUtils;

public class SmartHelperActivity extends Activity implements OnClickListener, MessageHandler {


    private RelativeLayout backLayout;
    private TextView sendButton;
    private EditText inputEdit;
    private ImageView deleteButton;

    /**
     * The only message code handle() reacts to. It is posted through EventDispatcher's handler.
     */
    private static final int ACTION_HANDLE_MSG_SUCESS = 629136;


    /**
     * Same list object that ChatAdapter is built with, so appending here and then calling
     * notifyDataSetChanged is how an entry appears. Entries are only ever appended, so the list
     * holds the whole conversation since onCreate.
     */
    ArrayList<HelperMessage> messages;
    private ListView chatListView;
    private ChatAdapter chatAdapter;

    private SmartImageView topGuide;
    private SmartImageView bottomGuide;
    private View smartShowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_helper);


        // Registered before the worker thread is started below, because that thread posts
        // ACTION_HANDLE_MSG_SUCESS immediately and handle() must already be hooked up to react to
        // it.
        EventDispatcher.register(this, this);

        messages = new ArrayList<HelperMessage>();
        chatListView = (ListView) findViewById(R.id.chat_list_view);
        inputEdit = (EditText) findViewById(R.id.send_msg);
        topGuide = (SmartImageView) findViewById(R.id.guide_top);
        bottomGuide = (SmartImageView) findViewById(R.id.guide_bottom);
        smartShowView = findViewById(R.id.smart_show_view);

        topGuide.setRatio(2F);
        bottomGuide.setRatio(2F);
        chatAdapter = new ChatAdapter(this, messages);
        chatListView.setAdapter(chatAdapter);

        // Adds the local greeting first and the server greeting second, posting a refresh message
        // after each so they appear in that order.
        workerThread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    HelperMessage localGreeting = new HelperMessage();
                    localGreeting.text = getString(R.string.smart_helper_init_local);
                    localGreeting.fromServer = false;
                    // The add is handed to the UI thread because the ListView reads the list
                    // through the adapter there.
                    runOnUiThread(() -> messages.add(localGreeting));
                    EventDispatcher.getInstance(SmartHelperActivity.this).handler.sendEmptyMessage(ACTION_HANDLE_MSG_SUCESS);
                    HelperMessage serverGreeting = new HelperMessage();
                    serverGreeting.text = getString(R.string.smart_helper_init_server);
                    serverGreeting.fromServer = true;
                    runOnUiThread(() -> messages.add(serverGreeting));
                    EventDispatcher.getInstance(SmartHelperActivity.this).handler.sendEmptyMessage(ACTION_HANDLE_MSG_SUCESS);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        workerThread.start();

        // Order matters: initEvent() attaches listeners to views that init() looks up, so calling
        // it first would hit null fields.
        init();
        initEvent();
    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.lock_helper_back_layout);
        sendButton = (TextView) findViewById(R.id.smart_helper_send_txt);
        deleteButton = (ImageView) findViewById(R.id.delete_editText);
    }

    private void initEvent() {
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        smartShowView.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_helper_back_layout:
                finish();
                break;
            case R.id.smart_helper_send_txt:
                final String text = inputEdit.getText().toString();
                // An empty box only shows a toast; nothing is added to the list or sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入内容~");
                    return;
                }
                HelperMessage item = new HelperMessage();
                item.text = text;
                item.fromServer = false;
                // The user's entry is added and shown before the network check, so offline it
                // stays in the list with no answer following it.
                messages.add(item);
                EventDispatcher.getInstance(this).handler.sendEmptyMessage(ACTION_HANDLE_MSG_SUCESS);

                if (!DeviceUtils.isNetworkAvailable(this)) {
                    ToastUtils.show("没有网络~");
                    return;
                }
                // The callback reads the "answers" string from the JSON result and falls back to
                // the smart_helper_no_serach string when it is missing or empty. Each answer also
                // bumps the skill-used count in the points preferences before the refresh message
                // is posted.
                FeedbackTask feedbackTask = new FeedbackTask(text, new FeedbackCallback() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        String result = jsonObject.optString("answers");
                        if (TextUtils.isEmpty(result)) {
                            result = getString(R.string.smart_helper_no_serach);
                        }

                        HelperMessage answerItem = new HelperMessage();
                        answerItem.text = result;
                        answerItem.fromServer = true;
                        messages.add(answerItem);

                        PrefsProvider.getPointsPrefs().addSkillUsedCount();

                        EventDispatcher.getInstance(SmartHelperActivity.this).handler.sendEmptyMessage(ACTION_HANDLE_MSG_SUCESS);
                    }
                });
                feedbackTask.execute(22);
                break;
            case R.id.send_msg:
                // Tapping the input box runs the same refresh-and-scroll steps as handle(), but
                // leaves the typed text in place.
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatAdapter.getCount());
                break;
            case R.id.smart_show_view:
                // Dismisses the guide overlay and both guide images; nothing in this class shows
                // them again.
                smartShowView.setVisibility(View.GONE);
                bottomGuide.setVisibility(View.GONE);
                topGuide.setVisibility(View.GONE);
                break;
            case R.id.delete_editText:
                inputEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so onDestroy can interrupt the greeting thread started in onCreate.
     */
    Thread workerThread;

    @Override
    protected void onDestroy() {
        EventDispatcher.unregister(this, this);
        super.onDestroy();
        workerThread.interrupt();
    }

    @Override
    public final boolean handle(Message message) {
        switch (message.what) {
            case ACTION_HANDLE_MSG_SUCESS:
                inputEdit.setText("");
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(chatAdapter.getCount());
                inputEdit.requestFocus();
                break;

        }
        return false;
    }
}
