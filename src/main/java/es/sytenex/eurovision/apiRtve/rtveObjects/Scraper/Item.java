/*
 * Gson-mapped bean for one scraped content entry. JSON fills titles, URLs, dates, the content type
 * and the nested Sign, PubState, Data and Statistics objects, and the class is Serializable so
 * whole entries can go through Java serialization. Three transient fields carry section grouping
 * that is set in code rather than parsed. getRequestContentType turns the parsed content type into
 * a plural request name, reusing the constants in ContentType.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.sytenex.eurovision.apiRtve.rtveObjects.Enums.ContentType;
import es.sytenex.eurovision.apiRtve.rtveObjects.Sign;

import java.io.Serializable;

public class Item implements Serializable
{
	/**
	 * Fixed so serialized entries stay readable across recompiles while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3469561161543871065L;

	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("anteTitle")
	@Expose
	private String anteTitle;
	@SerializedName("antetitleUrl")
	@Expose
	private String antetitleUrl;
	@SerializedName("longTitle")
	@Expose
	private String longTitle;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("titleUrl")
	@Expose
	private String titleUrl;
	@SerializedName("contentType")
	@Expose
	private String contentType;
	@SerializedName("publicationDate")
	@Expose
	private String publicationDate;
	@SerializedName("summary")
	@Expose
	private String summary;
	@SerializedName("sign")
	@Expose
	private Sign sign;
	@SerializedName("pubState")
	@Expose
	private PubState pubState;
	@SerializedName("language")
	@Expose
	private String language;
	@SerializedName("imageSEO")
	@Expose
	private String imageSEO;
	/**
	 * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
	 * string, number or boolean.
	 */
	@SerializedName("noFollowSEO")
	@Expose
	private Object noFollowSEO;
	@SerializedName("socialButtons")
	@Expose
	private boolean socialButtons;
	@SerializedName("relatedRef")
	@Expose
	private Object relatedRef;
	@SerializedName("htmlShortUrl")
	@Expose
	private String htmlShortUrl;
	/**
	 * A primitive boolean, so a missing key leaves it false; socialButtons behaves the same way,
	 * and none of the primitive fields can hold null.
	 */
	@SerializedName("isFake")
	@Expose
	private boolean isFake;
	@SerializedName("htmlUrl")
	@Expose
	private String htmlUrl;
	@SerializedName("data")
	@Expose
	private Data data;
	@SerializedName("statistics")
	@Expose
	private Statistics statistics;

	/**
	 * transient keeps these out of Java serialization and, by default, out of Gson, so a parsed or
	 * deserialized Item starts with false, null and 0 here, and they must be set in code after
	 * loading.
	 */
	private transient boolean isSection;
	private transient String sectionTitle;
	private transient int sectionIndex;

	public String getSectionTitle()
	{
		return sectionTitle;
	}

	public void setSectionTitle(String sectionTitle)
	{
		this.sectionTitle = sectionTitle;
	}

	public int getSectionIndex()
	{
		return sectionIndex;
	}

	public void setSectionIndex(int sectionIndex)
	{
		this.sectionIndex = sectionIndex;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getAnteTitle()
	{
		return anteTitle;
	}

	public void setAnteTitle(String anteTitle)
	{
		this.anteTitle = anteTitle;
	}

	public Object getAntetitleUrl()
	{
		return antetitleUrl;
	}

	public void setAntetitleUrl(String antetitleUrl)
	{
		this.antetitleUrl = antetitleUrl;
	}

	public String getLongTitle()
	{
		return longTitle;
	}

	public void setLongTitle(String longTitle)
	{
		this.longTitle = longTitle;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitleUrl()
	{
		return titleUrl;
	}

	public void setTitleUrl(String titleUrl)
	{
		this.titleUrl = titleUrl;
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public String getPublicationDate()
	{
		return publicationDate;
	}

	public void setPublicationDate(String publicationDate)
	{
		this.publicationDate = publicationDate;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public Sign getSign()
	{
		return sign;
	}

	public void setSign(Sign sign)
	{
		this.sign = sign;
	}

	public PubState getPubState()
	{
		return pubState;
	}

	public void setPubState(PubState pubState)
	{
		this.pubState = pubState;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getImageSEO()
	{
		return imageSEO;
	}

	public void setImageSEO(String imageSEO)
	{
		this.imageSEO = imageSEO;
	}

	public Object getNoFollowSEO()
	{
		return noFollowSEO;
	}

	public void setNoFollowSEO(Object noFollowSEO)
	{
		this.noFollowSEO = noFollowSEO;
	}

	public boolean getSocialButtons()
	{
		return socialButtons;
	}

	public void setSocialButtons(boolean socialButtons)
	{
		this.socialButtons = socialButtons;
	}

	public Object getRelatedRef()
	{
		return relatedRef;
	}

	public void setRelatedRef(Object relatedRef)
	{
		this.relatedRef = relatedRef;
	}

	public String getHtmlShortUrl()
	{
		return htmlShortUrl;
	}

	public void setHtmlShortUrl(String htmlShortUrl)
	{
		this.htmlShortUrl = htmlShortUrl;
	}

	public boolean getIsFake()
	{
		return isFake;
	}

	public void setIsFake(boolean isFake)
	{
		this.isFake = isFake;
	}

	public String getHtmlUrl()
	{
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl)
	{
		this.htmlUrl = htmlUrl;
	}

	public Data getData()
	{
		return data;
	}

	public void setData(Data data)
	{
		this.data = data;
	}

	public Statistics getStatistics()
	{
		return statistics;
	}


	public void setStatistics(Statistics statistics)
	{
		this.statistics = statistics;
	}

	public boolean isSection()
	{
		return isSection;
	}

	public void setSection(boolean section)
	{
		isSection = section;
	}

	/**
	 * Maps the parsed contentType to a plural request name: "video" gives "videos", "audio" gives
	 * "audios" and "noticia" gives the literal "noticias". A null contentType or any other value,
	 * such as "imagen", gives null, so callers must handle null.
	 */
	public String getRequestContentType()
	{
		if (contentType != null)
		{
			// Switching on a null String throws NullPointerException, hence the check above.
			switch (contentType)
			{
				case ContentType.Types.VIDEO:
					return ContentType.ApiTypes.VIDEOS;

				case ContentType.Types.NOTICIA:
					return "noticias";

				case ContentType.Types.AUDIO:
					return ContentType.ApiTypes.AUDIOS;
			}
		}

		return null;
	}
}
