/*
 * Callbacks that AudioServiceBinder fires on play, pause and destroy.
 */
package es.sytenex.eurovision.audioPlayer;

public interface IOnAudioPlayerStatusListener
{
	void listenerPlay();
	void listenerPause();
	void listenerDestroy();
}
