/*
 * Gson-mapped bean for a layout block in scraped JSON, holding a class name, three counts and a
 * distribution string, with plain accessors and Java serialization support.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Design implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3111838506652206138L;

	/**
	 * The JSON key "class" is a Java keyword, so the field is named _class and mapped here, and
	 * its getter is getClass_ so it does not clash with Object.getClass().
	 */
	@SerializedName("class")
	@Expose
	private String _class;
	@SerializedName("numItems")
	@Expose
	private int numItems;
	@SerializedName("notoryWidth")
	@Expose
	private int notoryWidth;
	@SerializedName("numSlaves")
	@Expose
	private int numSlaves;
	@SerializedName("distribution")
	@Expose
	private String distribution;

	public String getClass_()
	{
		return _class;
	}

	public void setClass_(String _class)
	{
		this._class = _class;
	}

	public int getNumItems()
	{
		return numItems;
	}

	public void setNumItems(int numItems)
	{
		this.numItems = numItems;
	}

	public int getNotoryWidth()
	{
		return notoryWidth;
	}

	public void setNotoryWidth(int notoryWidth)
	{
		this.notoryWidth = notoryWidth;
	}

	public int getNumSlaves()
	{
		return numSlaves;
	}

	public void setNumSlaves(int numSlaves)
	{
		this.numSlaves = numSlaves;
	}

	public String getDistribution()
	{
		return distribution;
	}

	public void setDistribution(String distribution)
	{
		this.distribution = distribution;
	}

}
