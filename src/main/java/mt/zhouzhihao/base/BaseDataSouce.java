package mt.zhouzhihao.base;

/**
 * MVP 数据源（repository）的基类。
 */
public class BaseDataSouce {
}
