package mt.zhouzhihao.base;

/**
 * MVP view，持有它的 presenter。
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
