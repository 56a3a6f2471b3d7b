/*
 * Base for dialog fragments: subclasses name a layout through getLayoutRes, which onCreateView
 * inflates, and then set up their data in initData once onActivityCreated has run, so the view
 * already exists.
 */
package com.base.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Passing false keeps the inflated view detached, because the fragment machinery attaches
       // the returned view itself.
       return LayoutInflater.from(getContext()).inflate(getLayoutRes(),container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutRes();
    protected abstract void initData(Bundle savedInstanceState);

}
