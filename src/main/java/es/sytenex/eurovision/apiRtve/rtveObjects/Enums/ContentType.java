/*
 * Groups the string values for content types into two annotation types, one for item kinds and one
 * for the plural names used in requests, and maps a MediaType to a plural name. The @StringDef
 * lists let Android lint flag strings outside them wherever the annotations are applied.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Enums;

import android.support.annotation.StringDef;

public class ContentType
{
	@StringDef(
			value = {
					Types.AUDIO,
					Types.VIDEO,
					Types.IMAGE,
					Types.NOTICIA,
					Types.PROGRAM,
					Types.LINK,
					Types.MULTIMEDIAS,
					Types.NONE
			})

	public @interface Types
	{
		String AUDIO = "audio";
		String IMAGE = "imagen";
		String NOTICIA = "noticia";
		String PROGRAM = "programa";
		String VIDEO = "video";
		String LINK = "link";
		String MULTIMEDIAS = "multimedias";
		String NONE = "";
	}

	@StringDef(
			value = {
					ApiTypes.VIDEOS,
					ApiTypes.AUDIOS,
					ApiTypes.LINKS,
					ApiTypes.MULTIMEDIAS
			})
	public @interface ApiTypes
	{
		String VIDEOS = "videos";
		String AUDIOS = "audios";
		String LINKS = "links";
		String MULTIMEDIAS = "multimedias";
	}

	/**
	 * TELEVISION gives "videos" and RADIO gives "audios"; any other int returns the initial value
	 * unchanged.
	 */
	public static @ApiTypes
	String getRtveApiContentTypeFrom(@MediaType int type)
	{
		@ApiTypes String result = "";
		switch (type)
		{
			case MediaType.TELEVISION:
				result = ContentType.ApiTypes.VIDEOS;
				break;

			case MediaType.RADIO:
				result = ContentType.ApiTypes.AUDIOS;
				break;
		}

		return result;
	}
}
