// Stand-in for JsBridge (CallBackFunction): written from the app's calls; not the vendor's code.
package jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
