/*
 * One section of a scraped page: its position, title and items, filled by Gson and read only
 * through getters.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable
{
	private static final long serialVersionUID = 7719023465810294736L;

	/**
	 * Left at 0 when the JSON has no index key, as Gson leaves an absent int at its default.
	 */
	@SerializedName("index")
	@Expose
	private int index;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("items")
	@Expose
	private List<Item> items;

	public int getIndex()
	{
		return index;
	}

	public String getTitle()
	{
		return title;
	}

	public List<Item> getItems()
	{
		return items;
	}

}
