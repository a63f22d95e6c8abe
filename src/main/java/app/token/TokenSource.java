package app.token;

import app.sdk.core.base.callback.listener.Listener;

/**
 * 可读的一个凭证
 */
public interface TokenSource
{

    /**
     * 读取当前凭证的值
     */
    String readToken();

    /**
     * 添加变化监听
     */
    void addListener(Listener listener);

}
