/*
 * Holds a command string and its content as one mutable pair, set by the constructor and
 * replaceable through setters; finishPage is a public string constant declared beside them.
 */
package com.zensatix.headset.allway_ai.ui.bean;

public class RxCoachVideoData {

    public final static String finishPage="1";

    /**
     * 动作指令
     */
    private String cmd;
    /**
     * 动作指令内容
     */
    private String content;

    public RxCoachVideoData(String cmd, String content) {
        this.cmd = cmd;
        this.content = content;
    }

    public String getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
