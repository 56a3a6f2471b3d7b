/*
 * Base for the homework form's pages: subclasses give a layout id, get its views bound by
 * ButterKnife, then finish setup in onLayoutFinish once the view exists. onFinishClick is left to
 * each page, starting another screen for a result goes through the host activity, and
 * closeKeyboard hides the soft keyboard.
 */
package com.altavik.classes.homework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.altavik.classes.homework.activity.ModuleBaseActivity;
import com.altavik.classes.homework.activity.OnActivityResultCallback;

import butterknife.ButterKnife;

/** A page of the homework form: inflates getLayout(), binds its views, then calls onLayoutFinish(). */
public abstract class ModuleBaseFragment extends Fragment {

    protected abstract int getLayout();

    protected abstract void onLayoutFinish();

    public abstract void onFinishClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so subclasses can use their bound fields here.
        onLayoutFinish();
    }

    /**
     * The host must be a ModuleBaseActivity; any other activity makes the cast throw.
     */
    public void startActivityFromResult(Class<?> clazz, Bundle extras, int requestCode, OnActivityResultCallback callback) {
        ((ModuleBaseActivity) requireActivity()).startActivityFromResult(clazz, extras, requestCode, callback);
    }

    public void closeKeyboard() {
        View focus = requireActivity().getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
