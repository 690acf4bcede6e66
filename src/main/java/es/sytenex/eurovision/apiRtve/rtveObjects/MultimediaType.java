/*
 * Integer constants separating video from radio content: VIDEO is 0 and RADIO is 1.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

public @interface MultimediaType {
    int VIDEO = 0;
    int RADIO = 1;
}
