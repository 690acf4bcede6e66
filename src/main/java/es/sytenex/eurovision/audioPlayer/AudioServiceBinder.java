/*
 * Holds one lazily created MediaPlayer and the current item's metadata, and coordinates playback
 * with Android audio focus and a list of status listeners. play, pause and stop each act on the
 * player, tell the listeners, and request or abandon focus. A focus loss pauses playback and, when
 * the app is in the background, marks the notification paused through AudioNotificationUtils. The
 * nested PlayPauseNotificationReceiver, started by the notification button, toggles playback
 * through the binder stored in BaseActivity.
 */
package es.sytenex.eurovision.audioPlayer;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;

import com.sytenex.apiclient.model.Season;

import es.sytenex.eurovision.api.objects.directo_externo.DirectosExternos;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioServiceBinder extends Binder implements AudioManager.OnAudioFocusChangeListener
{
	/*****************************************
	 * Variables
	 *****************************************/
	private Context mContext = null;
	/**
	 * Created on the first register or unregister, and duplicates are rejected through equals.
	 * Listeners must not register or unregister from inside a callback, because the notify loops
	 * iterate this ArrayList directly and would throw ConcurrentModificationException.
	 */
	private List<IOnAudioPlayerStatusListener> mListenersRegistered = null;

	private IMediaItemBase mItem = null;
	private MediaPlayer mAudioPlayer = null;

	private String mAudioUri = null;
	private String mAudioImageUri = null;
	private String mAudioTitle = null;
	private String mAudioSubtitle = null;

	private Season mSeason = null;
	private DirectosExternos mDirectoRadio = null;

	/**
	 * Starts true, becomes false on any play or pause notification, and becomes true again on
	 * destroy.
	 */
	private boolean isAudioDestroyed = true;

	/*****************************************
	 * Life cycle
	 *****************************************/
	public AudioServiceBinder(Context context)
	{
		mContext = context;
	}

	/*****************************************
	 * Methods
	 *****************************************/
	public MediaPlayer getAudioPlayer()
	{
		// Created on first use with the music stream, so this never returns null; even stop()
		// creates a player if none exists yet.
		if (mAudioPlayer == null)
		{
			mAudioPlayer = new MediaPlayer();
			mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}

		return mAudioPlayer;
	}

	public void registerListener(IOnAudioPlayerStatusListener listener)
	{
		mListenersRegistered = (mListenersRegistered == null) ? new ArrayList<>() : mListenersRegistered;

		if (!mListenersRegistered.contains(listener))
		{
			mListenersRegistered.add(listener);
		}
	}

	public void unregisterListener(IOnAudioPlayerStatusListener listener)
	{
		mListenersRegistered = (mListenersRegistered == null) ? new ArrayList<>() : mListenersRegistered;
		mListenersRegistered.remove(listener);
	}

	public void notifyPlayListeners()
	{
		isAudioDestroyed = false;
		if (mListenersRegistered != null && !mListenersRegistered.isEmpty())
		{
			for (IOnAudioPlayerStatusListener listener : mListenersRegistered)
			{
				listener.listenerPlay();
			}
		}
	}

	public void notifyPauseListeners()
	{
		isAudioDestroyed = false;
		if (mListenersRegistered != null && !mListenersRegistered.isEmpty())
		{
			for (IOnAudioPlayerStatusListener listener : mListenersRegistered)
			{
				listener.listenerPause();
			}
		}
	}

	public void notifyDestroyListeners()
	{
		isAudioDestroyed = true;
		if (mListenersRegistered != null && !mListenersRegistered.isEmpty())
		{
			for (IOnAudioPlayerStatusListener listener : mListenersRegistered)
			{
				listener.listenerDestroy();
			}
		}
	}

	public int requestAudioFocus()
	{
		AudioManager audioManager = (AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE));
		// Returns -1 when no AudioManager is available, which never equals
		// AUDIOFOCUS_REQUEST_GRANTED, so play() then does nothing.
		return (audioManager != null) ? audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : -1;
	}

	public int abandonAudioFocus()
	{
		AudioManager audioManager = (AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE));
		return (audioManager != null) ? audioManager.abandonAudioFocus(this) : -1;
	}

	public void play()
	{
		// The player starts, and listeners hear of it, only when focus is granted; a denied
		// request leaves playback stopped without any notice.
		if (requestAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
			getAudioPlayer().start();
			notifyPlayListeners();
		}
	}

	public void pause()
	{
		// Focus is given up after pausing so other apps may play, and the next play() asks for it
		// again.
		getAudioPlayer().pause();
		notifyPauseListeners();
		abandonAudioFocus();
	}

	public void stop(boolean notifyListeners)
	{
		// Listeners are told before the reset; pass false to reset quietly.
		if (notifyListeners)
		{
			notifyDestroyListeners();
		}

		if (getAudioPlayer() != null)
		{
			// reset returns the player to the idle state, so a new data source and a prepare are
			// needed before the next start.
			getAudioPlayer().reset();
		}
		abandonAudioFocus();
	}

	@Override
	public void onAudioFocusChange(int focusChange)
	{
		switch (focusChange)
		{
			// Regaining focus does not resume playback; both permanent and transient loss pause
			// playback and give up focus.
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				pauseAudioByFocusChange();
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				pauseAudioByFocusChange();
				break;
		}
	}

	private void pauseAudioByFocusChange()
	{
		pause();

		// In the foreground the notification is left alone; in the background it is switched to
		// the paused state.
		if (!DeviceUtils.isAppOnForeground(mContext))
		{
			AudioNotificationUtils.updateAudioNotificationPlayStatus(mContext, false);
		}
	}

	public String getAudioUri()
	{
		return mAudioUri;
	}

	public void setAudioUri(String mAudioUri)
	{
		this.mAudioUri = mAudioUri;
	}

	public String getAudioImageUri()
	{
		return mAudioImageUri;
	}

	public void setAudioImageUri(String mAudioImageUri)
	{
		this.mAudioImageUri = mAudioImageUri;
	}

	public String getAudioTitle()
	{
		return mAudioTitle;
	}

	public void setAudioTitle(String mAudioTitle)
	{
		this.mAudioTitle = mAudioTitle;
	}

	public String getAudioSubtitle()
	{
		return mAudioSubtitle;
	}

	public void setAudioSubtitle(String mAudioSubtitle)
	{
		this.mAudioSubtitle = mAudioSubtitle;
	}

	public IMediaItemBase getItem()
	{
		return mItem;
	}

	public void setItem(IMediaItemBase mItem)
	{
		this.mItem = mItem;
	}

	public Season getSeason()
	{
		return mSeason;
	}

	public void setSeason(Season mSeason)
	{
		this.mSeason = mSeason;
	}

	public DirectosExternos getDirectoRadio()
	{
		return mDirectoRadio;
	}

	public void setDirectoRadio(DirectosExternos mDirectoRadio)
	{
		this.mDirectoRadio = mDirectoRadio;
	}

	/*****************************************
	 * Getters & Setters
	 *****************************************/
	public boolean isAudioDestroyed()
	{
		return isAudioDestroyed;
	}

	/*****************************************
	 * PlayPauseNotificationReceiver
	 *****************************************/
	public static class PlayPauseNotificationReceiver extends IntentService
	{
		public PlayPauseNotificationReceiver()
		{
			super("PlayPauseNotificationReceiver");
		}

		/**
		 * Runs on the IntentService worker thread. The notification is first set to the opposite
		 * of the current playing state, then playback is toggled: if playing, the icon becomes
		 * play and pause() runs; if paused, the icon becomes pause and play() runs.
		 */
		@Override
		protected void onHandleIntent(Intent intent)
		{
			if (BaseActivity.AUDIO_SERVICE_BINDER != null)
			{
				AudioNotificationUtils.updateAudioNotificationPlayStatus(BaseActivity.AUDIO_SERVICE_BINDER.mContext, !BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying());
				if (BaseActivity.AUDIO_SERVICE_BINDER.getAudioPlayer().isPlaying())
				{
					BaseActivity.AUDIO_SERVICE_BINDER.pause();
				} else
				{
					BaseActivity.AUDIO_SERVICE_BINDER.play();
				}
			}
		}
	}
}
