/*
 * Started, non-sticky service that stops playing audio, tells listeners and clears the audio
 * notification when the app's task is removed from recents.
 */
package es.sytenex.eurovision.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import es.sytenex.eurovision.base.BaseActivity;

public class OnClearFromRecentService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		// Only a player that is playing is reset and reported as destroyed; the notification and
		// service are stopped in every case.
		if (BaseActivity.AUDIO_SERVICE_BINDER != null && BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying())
		{
			BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().reset();
			BaseActivity.AUDIO_SERVICE_BINDER.notifyDestroyListeners();
		}

		AudioNotificationUtils.stopAudioService(this);
		stopSelf();
	}
}
