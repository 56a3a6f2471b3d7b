/*
 * Shows one of three dialog bodies, chosen by an integer type passed through the arguments bundle.
 * Type 0 holds a single text field that creates a playlist on the server, type 1 shows a title and
 * message with cancel and confirm buttons, and type 2 shows whatever view was handed to the second
 * factory. Instances must come from a getInstance factory, because onCreate reads type, content
 * and title back from the bundle those factories fill. Both factories also write static fields
 * (the last instance, the listener and the custom view), so the most recent call decides what
 * later dialogs read.
 */
package com.altavik.mine.playlist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.entity.RefreshSongs;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.net.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 *此类型有3种：
 *    0、新建曲单，一个编辑框的Dialog
 *    1、标题、内容和两个按钮的Dialog
 *    2、自定义View的Dialog
 * */
public class CustomDialogFragment extends DialogFragment
{

    public enum Type
    {
        ADDSONGSTYPE, CUSTOMTYPE, NOENTERCANCEL
    }

    //0，1，2三个type 对应ADDSONGSTYPE, CUSTOMTYPE, NOENTERCANCEL
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Kept in a static field rather than in the bundle because a View cannot be stored in
     * arguments; only the type 2 branch of onCreateView reads it.
     */
    static View customView;

    int type;
    /**
     * Shared by every instance and overwritten by each call of the four-argument factory,
     * including with null.
     */
    static ClickListener clickListenerInterface;
    /**
     * Per-instance confirm callback for type 1; it is set directly on the object rather than
     * stored in the arguments, and may be null.
     */
    private ClickListener enterListener;

    /**
     * Holds whichever instance either factory built last; each getInstance call replaces it.
     */
    public static CustomDialogFragment customDialogFragment;

    String content;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built by a factory; a fragment
        // created any other way throws NullPointerException here. After the view factory, content
        // and title read back as null because that factory never stores them.
        type = getArguments().getInt(ARG_PARAM1);
        content = getArguments().getString(ARG_PARAM2);
        title = getArguments().getString(ARG_PARAM3);
    }

    /**
     * Content is stored under param2 and title under param3, the reverse of the parameter order;
     * onCreate reads them back with the same mapping, so they still line up. For example, the
     * playlist screen passes type 0 with two empty strings and a null listener.
     */
    public static CustomDialogFragment getInstance(int type, String title, String content, ClickListener clickListener)
    {
        customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, type);
        bundle.putString(ARG_PARAM2, content);
        bundle.putString(ARG_PARAM3, title);
        customDialogFragment.setArguments(bundle);
        clickListenerInterface = clickListener;
        customDialogFragment.enterListener = clickListener;
        return customDialogFragment;

    }


    /**
     * Only the type goes into the bundle; the view itself sits in the static field, so the dialog
     * shows whatever view the latest call supplied when onCreateView runs.
     */
    public static CustomDialogFragment getInstance(int type, View view)
    {
        customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAM1, type);
        customDialogFragment.setArguments(bundle);
        customView = view;
        return customDialogFragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A transparent window background leaves only the inflated layout's own background
        // visible, instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View mView;
        switch (type)
        {
            case 0:
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.add_songs_dialogfragment, null);
                mView.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String title = ((EditText)mView.findViewById(R.id.title_et)).getText().toString();
                        // TextUtils.isEmpty tests only for null or length 0, so an empty name
                        // stops here with a toast and sends no request, while a name of only
                        // spaces is still sent.
                        if(TextUtils.isEmpty(title))
                        {
                            XToast.info("新曲单名单不能为空!");
                            return;
                        }
                        // subscribeOn(io) runs the request off the main thread, and
                        // observeOn(mainThread) delivers its results on the UI thread, where
                        // dismiss and the event post must run.
                        HttpUtil.getInstance().newInstence().playlist_add("Playlist", "playlist_add", title)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<com.altavik.utils.Response>()
                                {
                                    @Override
                                    public void onSubscribe(Disposable d)
                                    {

                                    }

                                    @Override
                                    public void onNext(com.altavik.utils.Response response)
                                    {
                                        // Any emitted response counts as success, since its
                                        // contents are not checked. RefreshSongs makes the
                                        // subscribed list reload. On failure nothing is shown and
                                        // the dialog stays open.
                                        EventBus.getDefault().post(new RefreshSongs());
                                        dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {

                                    }

                                    @Override
                                    public void onComplete()
                                    {

                                    }
                                });
                    }
                });
                mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });


                break;
            case 1:
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.content_dialogfragment, null);
                TextView contentTv = mView.findViewById(R.id.content);
                TextView titleTv = mView.findViewById(R.id.dialog_title);

                TextView cancel = mView.findViewById(R.id.cancel);

                TextView enter = mView.findViewById(R.id.enter);
                cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });
                enter.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The listener can be null because the factory accepts null. The callback
                        // runs before dismiss, so it still sees the fragment attached.
                        if (enterListener != null)
                        {
                            enterListener.enterClick();
                        }
                        dismiss();
                    }
                });
                contentTv.setText(content);
                titleTv.setText(title);
                //取消
                mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });
                break;
            case 2:
                //noenter_cancel
                mView = customView;
                break;
            default:
                // An unknown type falls back to an empty placeholder View, so the dialog still
                // gets a non-null content view.
                mView = new View(getActivity());
                break;

        }
        return mView;
    }



    /**
     * Defers to DialogFragment. The window is adjusted in onCreateView instead, through
     * getDialog(), which already exists by the time onCreateView runs.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * A single callback, fired by the type 1 confirm button just before the dialog dismisses.
     */
    public interface ClickListener
    {
        void enterClick();
    }
}
