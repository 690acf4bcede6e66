/*
 * Publication state of a scraped item, exposed only as its code string.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PubState implements Serializable
{
	private static final long serialVersionUID = -4410986327155302958L;

	@SerializedName("code")
	@Expose
	private String code;

	public String getCode()
	{
		return code;
	}

}
