// Only for arouter-compiler, which looks this type up; never compiled into the app.
package android.support.v4.app;
public class Fragment {}
