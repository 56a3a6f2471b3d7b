/*
 * Object exposed to a WebView's JavaScript that turns a page code into app navigation. Code "1"
 * opens QupuCenterActivity, and "2" swaps ForumFragmentIntegral into the host's main_content
 * container. Code "3" opens PublishTypeActivity, and "4" opens BaseHtmlActivity on a question-bank
 * page that carries the user id.
 */
package com.altavik.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.forum.ForumFragmentIntegral;
import com.altavik.forum.PublishTypeActivity;
import com.altavik.qupucenter.QupuCenterActivity;

import mt.zhouzhihao.base.BaseHtmlActivity;

public class IntegralJSAPI {

    Context context;
    public IntegralJSAPI(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void switchTo(String index){
        // Any string other than "1" to "4" leaves type at -1, which matches no case, so the call
        // does nothing. A null index throws, because switching on a null String raises
        // NullPointerException.
        int type=-1;
        switch (index){
            case "1":
                type=0;
                break;
            case "2":
                type=1;
                break;
            case "3":
                type=2;
                break;
            case "4":
                type=3;
                break;
        }

        switch (type){
            case 0:
                context.startActivity(new Intent(context,QupuCenterActivity.class));
                break;
            case 1:
                // The context passed to the constructor must be a FragmentActivity whose layout
                // contains main_content. Adding the transaction to the back stack lets back
                // navigation undo the swap.
                FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.replace(R.id.main_content, new ForumFragmentIntegral(), "论坛").commit();
                break;
            case 2:
                context.startActivity(new Intent(context, PublishTypeActivity.class));
                break;
            case 3:
                Intent intent = new Intent(context, BaseHtmlActivity.class);
                new PreferenceUtil(context);
                // The user id is read from SPStaticUtils under "mine_uid" and appended as the
                // userid query parameter.
                intent.putExtra("url", "http://piano.example/html/Question/choose_type.html?&userid="
                        + SPStaticUtils.getString("mine_uid"));
                intent.putExtra("title", "乐理题库");
                context.startActivity(intent);
                break;
        }
    }
}
