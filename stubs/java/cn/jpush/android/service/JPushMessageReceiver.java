// Stand-in for JPush's JPushMessageReceiver: the app's receiver of push broadcasts. Alias results
// go to onAliasOperatorResult; an arrived notification is posted to the status bar (unless push is
// stopped) and opening it starts the activity for ACTION_NOTIFICATION_OPENED with the push extras.
package cn.jpush.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "jpush";
    /** Each notification is one of its own, with its own extras. */
    private static int sNotificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(
                    intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                    intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0)));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())
                && !JPushInterface.isPushStopped(context)) {
            // JPush's own receiver reports an arrived notification to onNotifyMessageArrived and
            // an opened one to onNotifyMessageOpened; this stub has neither callback and posts the
            // notification itself.
            showNotification(context, intent);
        }
    }

    private void showNotification(Context context, Intent intent) {
        Intent open = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName());
        if (open.resolveActivity(context.getPackageManager()) == null) {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (open == null) {
            return;
        }
        open.putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = ++sNotificationId;
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        int icon = context.getApplicationInfo().icon;
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra(JPushInterface.EXTRA_ALERT))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Never called in this stub, since no tag result is ever broadcast; JPush calls it with the
     * result of each tag operation.
     */
    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
