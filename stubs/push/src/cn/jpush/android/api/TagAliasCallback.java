// Stand-in for JPush (alias/tag result callback): written from the app's calls; not the vendor's code.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
