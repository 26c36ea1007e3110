package com.mideza.lock.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.components.LockPatternUtils;
import com.mideza.lock.components.LockPatternView;
import com.mideza.lock.components.TitleBar;

import java.util.List;

import unnamed.EventDispatcher;
import unnamed.PrefsProvider;

/**
 * The user draws the unlock pattern twice. A matching pair is stored for the pattern lock and lock
 * mode 1 (pattern) is saved; a too short pattern or a mismatch starts over.
 */
public class PatternCreateActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    /** Fewest cells a pattern may join. */
    private static final int MIN_CELLS = 4;

    private LockPatternView patternView;
    private TextView hintText;
    /** The first drawing, waiting for its confirmation; null while there is none. */
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_create);
        hintText = (TextView) findViewById(R.id.pattern_hint);
        patternView = (LockPatternView) findViewById(R.id.pattern_view);
        patternView.setOnPatternListener(this);
        ((TitleBar) findViewById(R.id.title_pattern_create)).setOnTitleClickListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View titleBar) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View titleBar) {
            }

            @Override
            public void onRight2Clicked(View v, View titleBar) {
            }
        });
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (firstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                hintText.setText(R.string.pattern_too_short);
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                return;
            }
            firstPattern = pattern;
            hintText.setText(R.string.pattern_confirm);
            patternView.clearPattern();
        } else if (!LockPatternUtils.getIntNum(firstPattern).equals(LockPatternUtils.getIntNum(pattern))) {
            firstPattern = null;
            hintText.setText(R.string.pattern_mismatch);
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else {
            MyApplication.getLockPatternUtils().saveLockPattern(pattern);
            PrefsProvider.getAppPrefs().setLockMode(1);
            // The lock view is built again in the new mode, as after choosing "no password".
            EventDispatcher.getInstance(this).handler.sendEmptyMessage(1055);
            Toast.makeText(this, R.string.pattern_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
