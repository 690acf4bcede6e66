package com.sytenex.apiclient.model;

/**
 * Element type of the (always empty) list of JsonParser.getVideosUrl.
 */
public class EpisodeDto {
}
