/*
 * Builds and updates the ongoing notification for audio playback and drives
 * AudioNotificationService, which reads the static mAudioNotification and mNotificationId when it
 * goes to the foreground. createAudioNotification loads the artwork on a worker thread, builds the
 * notification on the UI thread and only then starts the service. The play-status update changes
 * the icon and flags in place and reposts the notification under the same id. All state is static
 * and shared across calls.
 */
package es.sytenex.eurovision.audioPlayer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseActivity;

import java.util.Random;

import tv.dalvitor.cammentsdk.utils.LogUtils;

public class AudioNotificationUtils
{
	/**
	 * Read by AudioNotificationService on create and on each start; it is reset to null at the
	 * start of each rebuild and set again only when the build finishes.
	 */
	public static Notification mAudioNotification;
	public static int mNotificationId;
	private static NotificationManager mNotificationManager;
	private static RemoteViews mRemoteViews;

	public static void createAudioNotification(Activity activity, String audioTitle, String audioSubtitle, String bigImageUrl)
	{
		if (activity != null && BaseActivity.AUDIO_SERVICE_BINDER != null)
		{
			if (mNotificationManager == null)
			{
				mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// Any previous notification is cancelled and its service stopped before a new one is
			// built, because the id changes with each build.
			if (mAudioNotification != null)
			{
				stopAudioService(activity);
				mAudioNotification = null;
			}

			// The RemoteViews and its play/pause intent are made once and reused, so later builds
			// only change the image, texts and icon on the same object.
			if (mRemoteViews == null)
			{
				mRemoteViews = new RemoteViews(activity.getPackageName(), R.layout.audio_notification);
				PendingIntent playPausePendingIntent = PendingIntent.getService(activity, 0, new Intent(activity, AudioServiceBinder.PlayPauseNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
				mRemoteViews.setOnClickPendingIntent(R.id.play_pause, playPausePendingIntent);
			}

			// A fresh random id for each build, also used as the request code of the content
			// intent.
			mNotificationId = new Random().nextInt();

			// Building the notification and starting the service happen only for a non-null image
			// URL.
			if (bigImageUrl != null)
			{
				// The image is loaded synchronously off the main thread, then the notification is built on the UI thread
				new Thread(() ->
				{
					try
					{
						// Glide's get() blocks until the 500 by 500 bitmap is ready or throws,
						// which is why this runs off the main thread; a failure lands in the catch
						// and no notification is built.
						final Bitmap resource = EurovisionGlide.with(activity)
								.asBitmap()
								.load(bigImageUrl)
								.into(500, 500)
								.get();

						activity.runOnUiThread(() ->
						{
							if (resource != null)
							{
								mRemoteViews.setImageViewBitmap(R.id.image, resource);
							} else
							{
								mRemoteViews.setImageViewResource(R.id.image, R.drawable.cast_album_art_placeholder);
							}

							mRemoteViews.setTextViewText(R.id.title, audioTitle == null ? "" : audioTitle);
							mRemoteViews.setTextViewText(R.id.subtitle, audioSubtitle == null ? activity.getString(R.string.app_name) : audioSubtitle);
							mRemoteViews.setImageViewResource(R.id.play_pause, R.drawable.cast_ic_mini_controller_pause);

							Intent intent = new Intent(activity, activity.getClass());
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							PendingIntent pendingIntent = PendingIntent.getActivity(activity, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

							NotificationCompat.Builder builder;

							// Android O and later require a channel; creating one again with the
							// same id keeps the existing channel, and the builder must pass that
							// same id.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
							{
								int importance = NotificationManager.IMPORTANCE_DEFAULT;
								NotificationChannel channel = new NotificationChannel("ES.RTVE.EUROVISION.NOTIFICATION_CHANNEL_NAME", "ES.RTVE.EUROVISION.NOTIFICATION_CHANNEL_ID", importance);
								channel.enableLights(false);
								channel.enableVibration(false);
								channel.setSound(null, null);
								channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
								mNotificationManager.createNotificationChannel(channel);
								builder = new NotificationCompat.Builder(activity, "ES.RTVE.EUROVISION.NOTIFICATION_CHANNEL_NAME")
										.setSmallIcon(R.drawable.eurosplash)
										.setCustomContentView(mRemoteViews)
										.setContentIntent(pendingIntent);
							} else
							{
								builder = new NotificationCompat.Builder(activity)
										.setSmallIcon(R.drawable.eurosplash)
										.setCustomContentView(mRemoteViews)
										.setContentIntent(pendingIntent);
							}

							if (mAudioNotification == null)
							{
								mAudioNotification = builder.build();
								mAudioNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
							}

							// Must come after mAudioNotification is set, because the service's
							// onCreate passes it to startForeground.
							activity.startService(new Intent(activity, AudioNotificationService.class));
						});
					} catch (Exception e)
					{
						LogUtils.debug("AUDIO_NOTIFICATION", "Hubo un error al crear la notificacion del audio: " + e.getMessage());
					}
				}).start();
			}
		}
	}

	public static void updateAudioNotificationPlayStatus(final Context context, final boolean isPlaying)
	{
		if (mRemoteViews == null || mAudioNotification == null || mNotificationManager == null)
		{
			return;
		}

		try
		{
			if (!isPlaying)
			{
				// When paused, the notification becomes dismissable and the service leaves the
				// foreground but keeps it shown. When playing, the flags are restored and
				// startService makes the running service call startForeground again.
				mAudioNotification.flags = Notification.FLAG_AUTO_CANCEL;
				AudioNotificationService.stopServiceWithoutRemovingNotification();
			} else
			{
				mAudioNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
				context.startService(new Intent(context, AudioNotificationService.class));
			}
			mRemoteViews.setImageViewResource(R.id.play_pause, isPlaying ? R.drawable.cast_ic_mini_controller_pause : R.drawable.cast_ic_mini_controller_play);
			mNotificationManager.notify(mNotificationId, mAudioNotification);
		} catch (Exception e)
		{
		}
	}

	/**
	 * cancelAll removes every notification this app posted, not only the audio one; nothing
	 * happens if no NotificationManager was ever obtained.
	 */
	public static void stopAudioService(Context context)
	{
		if (mNotificationManager != null)
		{
			try
			{
				mNotificationManager.cancelAll();
				context.stopService(new Intent(context, AudioNotificationService.class));
			} catch (Exception e)
			{
			}
		}
	}
}
