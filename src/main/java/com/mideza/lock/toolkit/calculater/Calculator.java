package com.mideza.lock.toolkit.calculater;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.mideza.lock.R;
import com.mideza.lock.toolkit.BaseToolkit;

import unnamed.CalculatorController;
import unnamed.CalculatorKeyListener;
import unnamed.CalculatorState;
import unnamed.HistoryAdapter;
import unnamed.Logger;

/**
 * Calculator opened from the lock toolbox: display, history list and a two-page keypad (digits
 * and operators; functions).
 */
public class Calculator extends BaseToolkit {
    private static final String TAG = Calculator.class.getSimpleName();
    /** Characters a result may take; the controller formats nothing below 7. */
    private static final int PRECISION = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator);

        CalculatorState state = new CalculatorState(this);
        CalculatorDisplay display = (CalculatorDisplay) findViewById(R.id.display);
        CalculatorController controller = new CalculatorController(this, state.history, display);
        controller.precision = PRECISION;
        HistoryAdapter adapter = new HistoryAdapter(this, state.history, controller);
        state.history.adapter = adapter;
        ((ListView) findViewById(R.id.history)).setAdapter(adapter);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The two pages are the pager's children in the layout.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pager.getChildCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return container.getChildAt(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        CalculatorKeyListener listener = new CalculatorKeyListener();
        listener.controller = controller;
        listener.pager = pager;
        display.setOnKeyListener(listener);
        setClickListener(pager, listener);
        findViewById(R.id.del).setOnLongClickListener(listener);
    }

    private static void setClickListener(ViewGroup group, View.OnClickListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnClickListener(listener);
            } else if (child instanceof ViewGroup) {
                setClickListener((ViewGroup) child, listener);
            }
        }
    }

    /** The display took only the part of an input that fits its 50 chars. */
    public static void log() {
        Logger.logWarn(TAG, "input cut at 50 chars");
    }
}
