// Stand-in for JsBridge (BridgeWebView): written from the app's calls; not the vendor's code.
package jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way bridge. The page gets window.WebViewJavascriptBridge
 * (registerHandler(name, fn(data, reply)), callHandler(name, data, fn(reply)), send(data, fn))
 * after each load, announced by a "WebViewJavascriptBridgeReady" document event. Page calls reach
 * the BridgeHandler registered under that name through a @JavascriptInterface object; callHandler
 * evaluates JS that runs the page's handler and routes its reply back to the CallBackFunction.
 * Calls made before the page is ready are queued until it is. A call to a name with no handler
 * on the other side gets no reply.
 */
public class BridgeWebView extends WebView {
    private static final String JS_OBJECT = "NativeBridgeStandIn";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,nat=window." + JS_OBJECT + ";"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function call(n,d,cb){var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}nat.fromJs(n,str(d),id);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){call(n,d,cb);},"
            + "send:function(d,cb){call('',d,cb);},"
            + "_reply:function(id,d){var cb=callbacks[id];if(cb){delete callbacks[id];cb(d);}},"
            + "_fromNative:function(n,d,id){var h=handlers[n];"
            + "var r=function(x){if(id)nat.reply(id,str(x));};if(h)h(d,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private List<String> queued = new ArrayList<>();
    private long seq;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Port(), JS_OBJECT);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) handlers.remove(name);
        else handlers.put(name, handler);
    }

    /** Runs the page's handler registered under name; its reply goes to callback (may be null). */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            synchronized (pending) {
                id = "native_" + (++seq);
                pending.put(id, callback);
            }
        }
        String js = "WebViewJavascriptBridge._fromNative(" + quote(name) + "," + quote(data) + "," + quote(id) + ")";
        main.post(() -> {
            if (queued != null) queued.add(js);
            else evaluateJavascript(js, null);
        });
    }

    /** Called by BridgeWebViewClient when a page has loaded: installs the bridge, flushes calls. */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        List<String> calls = queued;
        queued = null;
        if (calls != null) for (String js : calls) evaluateJavascript(js, null);
    }

    /** Called by BridgeWebViewClient when a new page starts: calls wait until it has loaded. */
    void onPageStarting() {
        if (queued == null) queued = new ArrayList<>();
    }

    private static String quote(String s) {
        return JSONObject.quote(s == null ? "" : s).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** Public so that the WebView's reflection may invoke it. */
    public final class Port {
        @JavascriptInterface
        public void fromJs(String name, String data, String id) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(name);
                CallBackFunction reply = response -> {
                    if (id != null && !id.isEmpty()) {
                        String js = "WebViewJavascriptBridge._reply(" + quote(id) + "," + quote(response) + ")";
                        main.post(() -> evaluateJavascript(js, null));
                    }
                };
                if (handler != null) handler.handler(data, reply);
            });
        }

        @JavascriptInterface
        public void reply(String id, String data) {
            main.post(() -> {
                CallBackFunction callback;
                synchronized (pending) {
                    callback = pending.remove(id);
                }
                if (callback != null) callback.onCallBack(data);
            });
        }
    }
}
