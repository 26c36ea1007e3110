/*
 * Tool panel that inflates a set of tiles, routes their clicks through one handler and shows two
 * live readouts: memory use and the ringer-mode icon. Memory clearing runs on a worker thread with
 * the tile disabled and reports completion back to this view; updateMemory then refreshes the
 * label and re-enables the tile. The view registers itself as the scene mode manager's listener so
 * that ringer changes redraw the icon. Tool tiles start activities in a new task, and each launch
 * posts message 1006 to the event dispatcher 300 ms later.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.DaemonActivity;
import com.mideza.lock.R;
import com.mideza.lock.toolkit.calculater.Calculator;
import com.mideza.lock.toolkit.recorder.SoundRecorder;
import com.mideza.lock.ui.FlashLightActivity;

import unnamed.ClearFinishedListener;
import unnamed.EventDispatcher;
import unnamed.MemoryCleaner;
import unnamed.SceneModeManager;

public class ToolBoxView extends RelativeLayout implements View.OnClickListener, ClearFinishedListener, SceneModeManager.ModeListener {
    /**
     * Kept from construction for inflating, starting activities and the singleton lookups.
     */
    Context mContext;

    private TextView mMemoryCurrent;    //内存占用
    private ImageView mSceneModeCurrent;  //当前模式(勿扰/震动/响铃)

    private LinearLayout mMemory;   //内存占用模块
    private LinearLayout mSceneMode;    //情景模式模块
    private LinearLayout mFlashlight;  //手电筒模块
    private LinearLayout mCamera;       //相机模块
    private LinearLayout mCalculator;   //计算器模块
    private LinearLayout mNote; //备忘录模块
    private LinearLayout mRecorder; //录音机模块

    private SceneModeManager modeManager;

    public ToolBoxView(Context context) {
        this(context, null);
    }

    public ToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All tile lookups happen in initUiLayout, so the one-argument constructor also gets them
        // through this(context, null).
        initUiLayout(context);
    }

    /**
     * 释放内存
     */
    private void clearMemory() {
        mMemoryCurrent.setText(R.string.memory_clearing_toast);
        mMemory.setClickable(false);
        // Stays disabled until updateMemory runs, so another click cannot start a second clearing
        // pass in the meantime.
        mMemory.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, and this view is passed as the ClearFinishedListener for
                // the clearing pass.
                MemoryCleaner.getInstance().prepare(mContext, ToolBoxView.this);
            }
        }).start();
    }

    private void initUiLayout(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_tool_box, this);
        mMemoryCurrent = (TextView) findViewById(R.id.view_detail_toolbox_memory_current);
        mMemory = (LinearLayout) findViewById(R.id.view_detail_toolbox_memory);
        mSceneModeCurrent = (ImageView) findViewById(R.id.view_detail_toolbox_scene_mode_current);
        mSceneMode = (LinearLayout) findViewById(R.id.view_detail_toolbox_scene_mode);
        mFlashlight = (LinearLayout) findViewById(R.id.view_detail_toolbox_flashlight);
        mCamera = (LinearLayout) findViewById(R.id.view_detail_toolbox_camera);
        mCalculator = (LinearLayout) findViewById(R.id.view_detail_toolbox_calculator);
        mNote = (LinearLayout) findViewById(R.id.view_detail_toolbox_note);
        mRecorder = (LinearLayout) findViewById(R.id.view_detail_toolbox_recorder);

        mMemory.setOnClickListener(this);
        mSceneMode.setOnClickListener(this);
        mFlashlight.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mCalculator.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mRecorder.setOnClickListener(this);

        modeManager = SceneModeManager.getInstance(mContext);
        // This is a single listener field, so the most recently built ToolBoxView replaces any
        // earlier one.
        modeManager.listener = this;
        // Sets the icon at once from the manager's stored mode.
        modeChanged(modeManager.currentMode);
    }

    /************************************ 启动 Activity **************************************************/
    private void launcherActivity(Class name) {
        // -1 is below zero, so no LOADMODE extra is added.
        launcherActivity(name, -1);
    }

    /**
     * @param loadMode 大于等于 0 时作为 LOADMODE 传给目标 Activity
     */
    private void launcherActivity(Class name, int loadMode) {
        Intent intent = new Intent(mContext, name);
        if (0 <= loadMode)
            intent.putExtra("LOADMODE", loadMode);

        // Needed because mContext may be a non-Activity context, which cannot start an activity
        // without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //加入该FLAG
        mContext.startActivity(intent);
        EventDispatcher.getInstance(mContext).handler.sendEmptyMessageDelayed(1006, 300);
    }

    @Override
    public void clearFinished() {
        // Completion is forwarded to the dispatcher as message 1051 instead of updating the views
        // here.
        EventDispatcher.getInstance(mContext).handler.sendEmptyMessage(1051);
    }

    public void modeChanged(int mode) {
        Log.d("devuser", "onModeChanged: " + mode);
        // Any other mode value leaves the current icon unchanged.
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                mSceneModeCurrent.setImageResource(R.mipmap.views_toolbox_scene_mode_slient);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mSceneModeCurrent.setImageResource(R.mipmap.views_toolbox_scene_mode_vibration);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mSceneModeCurrent.setImageResource(R.mipmap.views_toolbox_scene_mode_bell);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_detail_toolbox_memory:
                clearMemory();
                break;
            case R.id.view_detail_toolbox_scene_mode:
                // 按 勿扰 -> 响铃 -> 震动 -> 勿扰 循环切换情景模式
                switch (modeManager.currentMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        modeManager.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        modeManager.currentMode = AudioManager.RINGER_MODE_NORMAL;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        modeManager.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        modeManager.currentMode = AudioManager.RINGER_MODE_SILENT;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        modeManager.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        modeManager.currentMode = AudioManager.RINGER_MODE_VIBRATE;
                        break;
                }
                // The stored mode is set by hand and then broadcast through the manager. An
                // unknown current mode skips the switch but is still broadcast.
                modeManager.notifyModeChanged(modeManager.currentMode);
                break;
            case R.id.view_detail_toolbox_flashlight:
                launcherActivity(FlashLightActivity.class);
                break;
            case R.id.view_detail_toolbox_camera:
                // The camera tile opens DaemonActivity with LOADMODE 2 rather than starting a
                // camera activity directly.
                launcherActivity(DaemonActivity.class, 0x02);
                break;
            case R.id.view_detail_toolbox_calculator:
                launcherActivity(Calculator.class);
                break;
            case R.id.view_detail_toolbox_recorder:
                launcherActivity(SoundRecorder.class);
                break;
        }
    }

    public void updateMemory() {
        // Reads the new label from the cleaner and re-enables the tile that clearMemory disabled.
        mMemoryCurrent.setText(MemoryCleaner.getInstance().getLabel(mContext));
        mMemory.setClickable(true);
        mMemory.setEnabled(true);
    }
}
