/*
 * Renames an existing playlist. It reads the current title and id from the launching intent's
 * "title" and "id" extras, which PlayListAdapter.editSongs supplies, and lets the user edit the
 * name with a clear button. On the header's right-hand tap it sends the new name to the server. On
 * success it posts RefreshSongs so the playlist screen reloads, then finishes. ButterKnife.bind
 * must follow setContentView, so that the annotated fields and the click handler find views in the
 * inflated layout.
 */
package com.altavik.mine.playlist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.RefreshSongs;
import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class EditSongsActivity extends BaseActivity {

    @BindView(R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.songs_et)
    EditText songsEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_songs);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.background));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rightText.setText("完成");
        headMiddleText.setText("编辑曲单");
        // The watcher is added after this setText, so prefilling the title does not fire it; the
        // clear icon's starting visibility comes from the layout.
        songsEt.setText(getIntent().getStringExtra("title"));
        songsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only ever shows the icon. Deleting every character by hand leaves it
                // visible, and only the clear button hides it again.
                if(!TextUtils.isEmpty(s)){
                    clear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.back, R.id.clear, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                closeKeyboard();
                finish();
                break;
            case R.id.clear:
                // Emptying the field fires onTextChanged with empty text, and the watcher leaves
                // the icon alone in that case, so the GONE on the next line is what hides it.
                songsEt.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.right_text:
                saveEditSongs();
                break;
        }
    }

    /**
     * Sends the "id" extra and the current text without checks, so an empty name is sent as it
     * stands. Any emitted response counts as success; on error nothing happens and the screen
     * stays open.
     */
    private void saveEditSongs() {
        HttpUtil.getInstance()
                .newInstence()
                .playlist_edit("Playlist", "playlist_edit", getIntent().getStringExtra("id"), songsEt.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<com.altavik.utils.Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(com.altavik.utils.Response response) {
                        EventBus.getDefault().post(new RefreshSongs());
                        XToast.custom("保存成功!",Color.BLACK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
