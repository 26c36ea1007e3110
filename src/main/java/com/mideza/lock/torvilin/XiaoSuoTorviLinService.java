package com.mideza.lock.torvilin;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import unnamed.RedPacketDao;
import unnamed.RedPacketInfo;
import unnamed.SettingsPrefs;

/**
 * The red-packet helper, an accessibility service over WeChat: after the set delay it opens a
 * red-packet notification or the packet in the chat, then opens the packet or looks at everyone's
 * luck (SettingsPrefs), and records the amount of a packet it opened (RedPacketDao).
 */
public class XiaoSuoTorviLinService extends AccessibilityService {
    static final String TAG = "XiaoSuoTorviLinService";
    public static final String ACTION_CONNECT = "net.micro_app.redassistant.ACCESSBILITY_CONNECT";
    public static final String ACTION_DISCONNECT = "net.micro_app.redassistant.ACCESSBILITY_DISCONNECT";
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String NOTICE_TEXT = "[微信红包]";
    static final String CHAT_PACKET_TEXT = "领取红包";
    static final String SEE_LUCK_TEXT = "看看大家的手气";
    static final String RECEIVE_WINDOW = "LuckyMoneyReceiveUI";
    static final String DETAIL_WINDOW = "LuckyMoneyDetailUI";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SettingsPrefs settings;
    private RedPacketDao dao;
    /** Class name of WeChat's window in front. */
    private String window = "";
    /** Set when this service opened a packet, so its detail window is recorded once. */
    private boolean opened;
    /** Set when this service opened a packet notification, so the chat it shows opens the packet. */
    private boolean fromNotice;

    /** True when the user switched this service on in the system's accessibility settings. */
    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName self = new ComponentName(context, XiaoSuoTorviLinService.class);
        if (enabled != null) {
            for (String name : enabled.split(":")) {
                if (self.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = SettingsPrefs.getInstance(this);
        dao = new RedPacketDao(this);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sendBroadcast(new Intent(ACTION_CONNECT).setPackage(getPackageName()));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sendBroadcast(new Intent(ACTION_DISCONNECT).setPackage(getPackageName()));
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!WECHAT_PACKAGE.equals(String.valueOf(event.getPackageName())) || !settings.isEnableWechat()) {
            return;
        }
        switch (event.getEventType()) {
        case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
            openNotification(event);
            break;
        case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
            window = String.valueOf(event.getClassName());
            onWindow(getRootInActiveWindow(), false);
            break;
        case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
            onWindow(getRootInActiveWindow(), true);
            break;
        }
    }

    /** Opens a red-packet notification after the delay; on a locked screen only when allowed. */
    private void openNotification(AccessibilityEvent event) {
        Parcelable data = event.getParcelableData();
        if (!String.valueOf(event.getText()).contains(NOTICE_TEXT) || !(data instanceof Notification)
                || (isLocked() && !settings.isOpenScreenIntoRed())) {
            return;
        }
        final PendingIntent contentIntent = ((Notification) data).contentIntent;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    contentIntent.send();
                    fromNotice = true;
                } catch (PendingIntent.CanceledException e) {
                    Log.w(TAG, e);
                }
            }
        }, settings.getWechatDelayTime());
    }

    private boolean isLocked() {
        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return keyguard.isKeyguardLocked() || !power.isInteractive();
    }

    /**
     * Packet window: take the set action. Detail window of a packet opened here: record it. A chat
     * opened from a packet notification or whose content changed: open its newest packet after the
     * delay.
     */
    private void onWindow(AccessibilityNodeInfo root, boolean contentChanged) {
        if (root == null) {
            return;
        }
        if (window.contains(RECEIVE_WINDOW)) {
            if (contentChanged) {
                return;
            }
            if (settings.getWechatAfterOpenHongbao() == 0) {
                opened = click(findByClass(root, "android.widget.Button"));
            } else {
                click(findByText(root, SEE_LUCK_TEXT));
            }
        } else if (window.contains(DETAIL_WINDOW)) {
            if (opened) {
                opened = false;
                record(root);
            }
        } else if (contentChanged || fromNotice) {
            fromNotice = false;
            final AccessibilityNodeInfo packet = findByText(root, CHAT_PACKET_TEXT);
            if (packet != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        click(packet);
                    }
                }, settings.getWechatDelayTime());
            }
        }
    }

    /** The amount is the detail window's number text; the sender comes from "xxx的红包". */
    private void record(AccessibilityNodeInfo root) {
        AccessibilityNodeInfo senderNode = findByText(root, "的红包");
        String sender = senderNode == null ? "" : senderNode.getText().toString().replace("的红包", "");
        Double money = findMoney(root);
        if (money == null) {
            return;
        }
        dao.insert(new RedPacketInfo(sender, money, System.currentTimeMillis()));
        if (settings.isShowRedNotice()) {
            Toast.makeText(this, "抢到" + sender + "的红包 " + money + "元", Toast.LENGTH_LONG).show();
        }
    }

    private static Double findMoney(AccessibilityNodeInfo node) {
        CharSequence text = node.getText();
        if (text != null && text.toString().matches("\\d+(\\.\\d{1,2})?")) {
            return Double.valueOf(text.toString());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            Double money = child == null ? null : findMoney(child);
            if (money != null) {
                return money;
            }
        }
        return null;
    }

    /** The last node (in drawing order, so the newest message) whose text contains the text. */
    private static AccessibilityNodeInfo findByText(AccessibilityNodeInfo node, String text) {
        AccessibilityNodeInfo found = null;
        if (node.getText() != null && node.getText().toString().contains(text)) {
            found = node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo inChild = child == null ? null : findByText(child, text);
            if (inChild != null) {
                found = inChild;
            }
        }
        return found;
    }

    private static AccessibilityNodeInfo findByClass(AccessibilityNodeInfo node, String className) {
        if (TextUtils.equals(className, node.getClassName())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo found = child == null ? null : findByClass(child, className);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the node or its nearest clickable parent; true when a click was made. */
    private static boolean click(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        return node != null && node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }
}
