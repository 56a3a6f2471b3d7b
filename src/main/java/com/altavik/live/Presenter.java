/*
 * Abstract base whose subclasses must provide one teardown method, onDestory.
 */
package com.altavik.live;

public abstract class Presenter {
    /**
     * 销毁Presenter
     */
    public abstract void onDestory();
}
