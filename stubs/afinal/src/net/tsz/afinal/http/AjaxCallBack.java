// Stand-in for afinal (AjaxCallBack request callback): written from the app's calls; not the vendor's code.
package net.tsz.afinal.http;

/** Callbacks of a FinalHttp request, all called on the main thread. */
public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status for an error answer, 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
