/*
 * Declares no view behaviour: the class is final and holds only the nested listener interface.
 */
package com.mideza.lock.components;

/**
 * Holds the scroll listener type that HomePageActivity implements; no view in the app reports to it.
 */
public final class MyScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
