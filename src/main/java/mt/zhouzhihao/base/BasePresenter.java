package mt.zhouzhihao.base;

/**
 * MVP presenter：界面可见时 subscribe，离开时 unsubscribe。
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
