// Stand-in for Tencent iLive SDK (custom room command): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

public class ILVCustomCmd {
    private final int cmd;
    private String param = "";

    public ILVCustomCmd(ILVText.ILVTextType type, String destId, String text, int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
