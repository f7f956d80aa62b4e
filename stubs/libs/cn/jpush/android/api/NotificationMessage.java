/*
 * Stand-in for cn.jpush.android.api.NotificationMessage (JPush client SDK, served by no registry).
 * The app reads the public field notificationExtras, a JSON object as text.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
