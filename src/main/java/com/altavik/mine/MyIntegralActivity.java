/*
 * Hosts a web page from BaseHtmlActivity and gives its scripts an IntegralJSAPI object under the
 * name NativeObject. Both the back key and a "back" message from ForumFragmentIntegral pop the
 * fragment back stack first; the activity's own back handling runs only when that stack is empty.
 */
package com.altavik.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import com.altavik.forum.ForumFragmentIntegral;

import mt.zhouzhihao.base.BaseHtmlActivity;

public class MyIntegralActivity extends BaseHtmlActivity implements ForumFragmentIntegral.OnFragmentInteractionListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The bridge is built with this activity and registered after super.onCreate; scripts in
        // the page reach it through the name NativeObject.
        webView.addJavascriptInterface(new IntegralJSAPI(this),"NativeObject");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // A pushed fragment is closed first and the key is consumed; only with an empty back
            // stack does the key fall through to the default handling.
            if (getSupportFragmentManager().getBackStackEntryCount()!=0)
            {
                MyIntegralActivity.this.getSupportFragmentManager().popBackStack();
                return true;
            }
            else
            {
                return super.onKeyDown(keyCode, event);

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentInteraction(String uri)
    {
        // Any uri other than "back" is ignored.
        if(uri.equals("back"))
        {
            MyIntegralActivity.this.getSupportFragmentManager().popBackStack();
        }
    }
}
