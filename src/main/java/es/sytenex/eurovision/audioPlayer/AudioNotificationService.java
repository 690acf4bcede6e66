package es.sytenex.eurovision.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Foreground holder for the audio notification. The static instance lets
 * stopServiceWithoutRemovingNotification reach the service without binding.
 */
public class AudioNotificationService extends Service
{
	private static AudioNotificationService instance;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		instance = this;
		// Needs AudioNotificationUtils to have set the id and notification before the service is
		// started.
		startForeground(AudioNotificationUtils.mNotificationId, AudioNotificationUtils.mAudioNotification);
	}

	@Override
	public void onDestroy()
	{
		instance = null;
		stopForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A start while running (playback resumed after a pause) brings the service back to the
		// foreground. It is not restarted after its process dies, since a new process has no
		// notification to show.
		startForeground(AudioNotificationUtils.mNotificationId, AudioNotificationUtils.mAudioNotification);
		return START_NOT_STICKY;
	}

	/**
	 * Drops foreground status but leaves the notification visible.
	 */
	public static void stopServiceWithoutRemovingNotification()
	{
		if (instance != null)
		{
			instance.stopForeground(false);
		}
	}
}
