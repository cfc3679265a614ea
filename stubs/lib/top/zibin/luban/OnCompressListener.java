// Stand-in for Luban (top.zibin.luban; the served fork has another listener API): told how a compression goes.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
