// Stand-in: the enterprise helper library's log interface (com.nd.ent, not served by a registry).
package com.nd.ent;

public interface ILog {

    void d(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);
}
