package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a scraped page: its sections, each with its items.
 */
public class Scraper implements Serializable
{
	private static final long serialVersionUID = -2876312058739046127L;

	@SerializedName("sections")
	@Expose
	private List<Section> sections;

	public List<Section> getSections()
	{
		return sections;
	}

}
