package com.ui.mvp;

/**
 * Presenter of a BaseActivity screen.
 */
public class BasePresenter {
}
