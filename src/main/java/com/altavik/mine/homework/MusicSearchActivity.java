/*
 * Search screen for music pieces, reached through the router path "/my/searchMusic". It locks
 * orientation to landscape or portrait according to AppUtils.isLandscape, then wires the search
 * button and the keyboard's search action to the same flow: a non-empty query is handed to
 * MusicSearch together with the searchBox container, and the keyboard is hidden. The "single"
 * extra, true by default, selects searchSingle over searchMulti.
 */
package com.altavik.mine.homework;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youth.xframe.widget.XToast;
import com.altavik.BaseActivity4;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;

@Route(path = "/my/searchMusic")
public class MusicSearchActivity extends BaseActivity4 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is decided once from AppUtils.isLandscape and then locked, so rotating the
        // device does not switch it.
        if(AppUtils.isLandscape(this)){
            /*  适配平板横屏  */
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            /*  适配手机竖屏 */
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.music_search);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EditText input=findViewById(R.id.searchInput);
        View submit=findViewById(R.id.toSearch);
        FrameLayout searchBox=findViewById(R.id.searchBox);
        MusicSearch musicSearch=new MusicSearch(this);
        // Read once when the screen is created; a missing extra means single-result search.
        boolean single=getIntent().getBooleanExtra("single",true);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=input.getText().toString();
                // Only the exact empty string is rejected, so whitespace-only text is still
                // searched; an empty query shows a toast and leaves the keyboard open.
                if(!value.equals("")){
                    if(single){
                        musicSearch.searchSingle(searchBox,value);
                    }else{
                        musicSearch.searchMulti(searchBox,value);
                    }
                    closeKeyBord(input);
                }else{
                    XToast.info("请输入曲目名称");
                }
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search action so default handling is skipped; other
                // actions return false and keep it.
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    String value=input.getText().toString();
                    if(!value.equals("")){
                        if(single){
                            musicSearch.searchSingle(searchBox,value);
                        }else{
                            musicSearch.searchMulti(searchBox,value);
                        }
                        closeKeyBord(input);
                    }else{
                        XToast.info("请输入曲目名称");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard attached to the field's window; any exception is swallowed so a
     * failure here does not affect the search.
     */
    private void closeKeyBord(EditText view){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        } catch (Exception ignored)
        {
        }
    }
}
