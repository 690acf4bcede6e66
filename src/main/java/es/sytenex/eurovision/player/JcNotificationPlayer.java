package es.sytenex.eurovision.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;

/**
 * Notification of the audio played through AudioHelper, with its title and image. It stays while
 * the audio plays and can be swiped away once paused.
 */
public class JcNotificationPlayer {

    private static final String CHANNEL_ID = "es.sytenex.eurovision.AUDIO_PLAYER";

    private Context mContext;
    private NotificationManager mNotificationManager;
    private int mNotificationId;
    private boolean mCreated = false;
    private String mTitle;
    private Bitmap mImage;

    public JcNotificationPlayer(Context context) {
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The image is loaded off the main thread; the notification is shown once it is there, or
     * without it when it cannot be loaded.
     */
    public void createNotificationPlayer(final String urlImage, int notificationId, String title) {
        mNotificationId = notificationId;
        mCreated = true;
        mTitle = title;
        mImage = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap image = null;
                try {
                    if (urlImage != null) {
                        image = EurovisionGlide.with(mContext).asBitmap().load(urlImage).into(500, 500).get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loadedImage = image;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mImage = loadedImage;
                        updateNotification();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the current play state. Does nothing before createNotificationPlayer.
     */
    public void updateNotification() {
        if (!mCreated) return;
        boolean playing = AudioHelper.getInstance(mContext).hayAlgoSonando();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music_note_white_24dp)
                .setContentTitle(mTitle)
                .setContentText(mContext.getString(R.string.app_name))
                .setLargeIcon(mImage)
                .setOngoing(playing)
                .setContentIntent(intent == null ? null : PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        mNotificationManager.notify(mNotificationId, notification);
    }

    /**
     * The audio ended or the player was closed: the notification goes away.
     */
    public void onCompletedAudio() {
        if (mCreated) mNotificationManager.cancel(mNotificationId);
        mCreated = false;
    }
}
