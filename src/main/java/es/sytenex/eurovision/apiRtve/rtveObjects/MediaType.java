package es.sytenex.eurovision.apiRtve.rtveObjects;

/**
 * Media type for Live and On Demand media items
 */
public @interface MediaType {
    /**
     * The constants live on the annotation itself, and getMediaType returns one of them.
     */
    int ON_DEMAND = 0;
    int LIVE = 1;
}
