/*
 * Holds one program record that is stored through the annotation-driven table mapping, where each
 * @TableField gives a field's column name and a datatype code. Callers fill the record through
 * setters. validate() then swaps nulls for defaults, so readers can skip null checks on most
 * fields. The request URL and last-request time override ParentData methods and are stored in
 * their own columns like any other field.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

@Table(name = "tPrograma")
public class Programa extends ParentData {

    /**
     * The Java field id is stored in column idPrograma, not id, so queries against tPrograma must
     * use that column name.
     */
    @TableField(datatype = 6, name = "idPrograma")
    private String id;

	@TableField(datatype = 6, name = "uid")
	private String uid;

	@TableField(datatype = 6, name = "name")
	private String name;

    @TableField(datatype = 6, name = "permalink")
    private String permalink;

    @TableField(datatype = 6, name = "language")
    private String language;

	@TableField(datatype = 6, name = "uri")
	private String uri;

    @TableField(datatype = 6, name = "urlPetition")
    private String urlPetition;

    /**
     * This is a primitive long, so it reads 0 until setLastPetition is called, and validate never
     * changes it.
     */
    @TableField(datatype = 3, name = "lastPetition")
    private long lastPetition;
    
    @TableField(datatype = 6, name = "ageRangeUid")
    private String ageRangeUid;
    
    @TableField(datatype = 6, name = "ageRange")
    private String ageRange;
    
    @TableField(datatype = 6, name = "htmlUrl")
	private String htmlUrl;

	@TableField(datatype = 6, name = "htmlShortUrl")
	private String htmlShortUrl;

    @TableField(datatype = 6, name = "longTitle")
    private String longTitle;

    /**
     * Unlike its siblings this field is protected, so subclasses and classes in this package can
     * read shortTitle directly without the getter.
     */
    @TableField(datatype = 6, name = "shortTitle")
    protected String shortTitle;

    @TableField(datatype = 6, name = "description")
    private String description;

    @TableField(datatype = 6, name = "longDescription")
    private String longDescription;

    @TableField(datatype = 6, name = "showMan")
    private String showMan;

    @TableField(datatype = 6, name = "director")
    private String director;

    @TableField(datatype = 6, name = "contact")
    private String contact;

    @TableField(datatype = 6, name = "emission")
    private String emission;

    @TableField(datatype = 6, name = "thumbnail")
    private String thumbnail;

    @TableField(datatype = 6, name = "logo")
    private String logo;

    /**
     * This is a boxed Boolean that validate does not default, so it can still be null afterwards.
     * Callers that unbox getOutOfEmission() into a boolean must check for null first.
     */
    @TableField(datatype = 1, name = "outOfEmission")
    private Boolean outOfEmission;

    /**
     * This field holds a nested Cadena object rather than a string, and validate fills a null with
     * a fresh, empty Cadena.
     */
    @TableField(datatype = 11, name = "channel")
	private Cadena channel;

    @TableField(datatype = 6, name = "fanBoxID")
    private String fanBoxID;

    @TableField(datatype = 6, name = "seccionesRef")
    private String seccionesRef;

    @TableField(datatype = 6, name = "temporadasRef")
    private String temporadasRef;

    @TableField(datatype = 6, name = "videosRef")
    private String videosRef;

    /**
     * validate does not default agrupadoresRef, so unlike the other reference strings it may still
     * be null after validation.
     */
    @TableField(datatype = 6, name = "agrupadoresRef")
    private String agrupadoresRef;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getHtmlShortUrl() {
		return htmlShortUrl;
	}

	public void setHtmlShortUrl(String htmlShortUrl) {
		this.htmlShortUrl = htmlShortUrl;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }


    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getShowMan() {
        return showMan;
    }

    public void setShowMan(String showMan) {
        this.showMan = showMan;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getOutOfEmission() {
        return outOfEmission;
    }

    public void setOutOfEmission(Boolean outOfEmission) {
        this.outOfEmission = outOfEmission;
    }

    public Cadena getChannel() {
        return channel;
    }

    public void setChannel(Cadena channel) {
        this.channel = channel;
    }

    public String getFanBoxID() {
        return fanBoxID;
    }

    public void setFanBoxID(String fanBoxID) {
        this.fanBoxID = fanBoxID;
    }

    public String getSeccionesRef() {
        return seccionesRef;
    }

    public void setSeccionesRef(String seccionesRef) {
        this.seccionesRef = seccionesRef;
    }

    public String getTemporadasRef() {
        return temporadasRef;
    }

    public void setTemporadasRef(String temporadasRef) {
        this.temporadasRef = temporadasRef;
    }

    public String getAgrupadoresRef() {
        return agrupadoresRef;
    }

    public void setAgrupadoresRef(String agrupadoresRef) {
        this.agrupadoresRef = agrupadoresRef;
    }

	@Override
	public String toString() {
		// Returns name exactly as stored, which may be null if neither setName nor validate has
		// run.
		return name;
	}

	/**
	 * @return the ageRangeUid
	 */
	public String getAgeRangeUid() {
		return ageRangeUid;
	}

	/**
	 * @param ageRangeUid the ageRangeUid to set
	 */
	public void setAgeRangeUid(String ageRangeUid) {
		this.ageRangeUid = ageRangeUid;
	}

	/**
	 * @return the videosRef
	 */
	public String getVideosRef() {
		return videosRef;
	}

	/**
	 * @param videosRef the videosRef to set
	 */
	public void setVideosRef(String videosRef) {
		this.videosRef = videosRef;
	}

	/**
	 * @return the ageRange
	 */
	public String getAgeRange() {
		return ageRange;
	}

	/**
	 * @param ageRange the ageRange to set
	 */
	public void setAgeRange(String ageRange) {
		this.ageRange = ageRange;
	}

	/**
	 * Replaces null in each listed field with a default, so later reads and persistence see
	 * values. Text fields get an empty string, channel gets a new Cadena, and ageRangeUid gets a
	 * fixed code. A field that already holds a value, even an empty string, is left as is, so
	 * calling validate twice changes nothing more. urlPetition, lastPetition, outOfEmission,
	 * agrupadoresRef and ageRange are not touched and keep whatever they held.
	 */
	public void validate() {
		this.uid = this.uid == null ? "" : this.uid;
		this.name = this.name == null ? "" : this.name;
		this.permalink = this.permalink == null ? "" : this.permalink;
		this.language = this.language == null ? "" : this.language;
		this.longTitle = this.longTitle == null ? "" : this.longTitle;
		this.shortTitle = this.shortTitle == null ? "" : this.shortTitle;
		this.description = this.description == null ? "" : this.description;
		this.longDescription = this.longDescription == null ? "" : this.longDescription;
		this.showMan = this.showMan == null ? "" : this.showMan;
		this.director = this.director == null ? "" : this.director;
		this.contact = this.contact == null ? "" : this.contact;
		this.emission = this.emission == null ? "" : this.emission;
		this.thumbnail = this.thumbnail == null ? "" : this.thumbnail;
		this.logo = this.logo == null ? "" : this.logo;
		// A new Cadena is built only when channel is null, so an existing channel object is kept
		// by identity.
		this.channel = this.channel == null ? new Cadena() : this.channel;
		this.fanBoxID = this.fanBoxID == null ? "" : this.fanBoxID;
		this.seccionesRef = this.seccionesRef == null ? "" : this.seccionesRef;
		this.temporadasRef = this.temporadasRef == null ? "" : this.temporadasRef;
		this.uri = this.uri == null ? "" : this.uri;
		this.htmlUrl = this.htmlUrl == null ? "" : this.htmlUrl;
		this.htmlShortUrl = this.htmlShortUrl == null ? "" : this.htmlShortUrl;
		this.id = this.id == null ? "" : this.id;
		// Unlike the other fields, a missing ageRangeUid gets the fixed code IF_REDAD0 rather than
		// an empty string. ageRange itself is not defaulted, so after validate the two fields can
		// hold unrelated values.
		this.ageRangeUid = this.ageRangeUid == null ? "IF_REDAD0" : this.ageRangeUid;
		this.videosRef = this.videosRef == null ? "" : this.videosRef;
	}

	/**
	 * This implements the ParentData accessor, and the value is stored in column urlPetition next
	 * to lastPetition.
	 */
	@Override
	public String getUrlPetition() {
		return urlPetition;
	}
	@Override
	public void setUrlPetition(String url) {
		this.urlPetition = url;
	}
	@Override
	public long getLastPetition() {
		return lastPetition;
	}

	@Override
	public void setLastPetition(long lastpetition) {
		this.lastPetition = lastpetition;
	}
}
