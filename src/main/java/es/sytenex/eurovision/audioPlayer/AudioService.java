/*
 * Bound service whose binder, AudioServiceBinder, owns the media player and the playback state.
 */
package es.sytenex.eurovision.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AudioService extends Service
{
	/*****************************************
	 * Variables
	 *****************************************/
	private AudioServiceBinder mALaCartaAudioServiceBinder = null;

	/*****************************************
	 * Life cycle
	 *****************************************/
	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		// Android normally calls onBind once per intent and caches the result, so clients share
		// this one binder built on the application context.
		mALaCartaAudioServiceBinder = new AudioServiceBinder(getApplicationContext());

		return mALaCartaAudioServiceBinder;
	}
}
