/*
 * Stand-in for cn.jpush.android.api.JPushMessage (JPush client SDK, served by no registry).
 * Result of a tag/alias/mobile-number operation as handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private int errorCode;
    private int sequence;
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
