/*
 * Stand-in for cn.jpush.android.api.CustomMessage (JPush client SDK, served by no registry).
 * A custom (in-app) push message as handed to JPushMessageReceiver.onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
