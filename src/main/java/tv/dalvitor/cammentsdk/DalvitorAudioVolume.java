/*
 * Three levels of audio volume adjustment, from none to full.
 */
package tv.dalvitor.cammentsdk;

public enum DalvitorAudioVolume {

    NO_ADJUSTMENT(),
    MILD_ADJUSTMENT(),
    FULL_ADJUSTMENT();

}
