/*
 * Common read-only view over the parsed item types, so live channels, on-demand media and news can
 * be shown through one set of getters; implementations return null or zero for fields they lack.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

public interface IMediaItemBase {
    String getAnteTitle();
    String getChannelPermalink();
    String getContentId();
    String getContentType();
    String getDateOfEmission();
    String getDetailText();
    int getDuration();
    String getHtmlShortUrl();
    String getImageUrl();
    String getLongTitle();
    String getMainTopic();
    @MediaType
    int getMediaType();
    ProgramInfo getProgramInfo();
    String getPublicationDate();
    String getShortTitle();
    Sign getSign();
    String getSummary();
    String getTitle();
    Type getType();
    String getUri();
}
