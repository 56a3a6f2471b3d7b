/*
 * Shows a page in a WebView built in code. The back arrow closes the screen, while the back key
 * first steps back through the page history.
 */
package com.altavik.baseexce;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altavik.R;
import com.tencent.smtt.sdk.WebView;

/** The question bank: a web page (extra "url", which carries the user's id and token) under the title of extra "title". */
public class QuestionBankActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The WebView is created here and added to main_webview at full size; -1 is MATCH_PARENT
        // in both directions.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        ((FrameLayout) findViewById(R.id.main_webview)).addView(webView, new FrameLayout.LayoutParams(-1, -1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history while any remains; only after that does back close
        // the screen.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView when the screen goes away, before the superclass teardown.
        webView.destroy();
        super.onDestroy();
    }
}
