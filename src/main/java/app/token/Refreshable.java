package app.token;

/**
 * 可刷新的接口
 */
public interface Refreshable {

    /**
     * 刷新
     */
    void refresh();
}
