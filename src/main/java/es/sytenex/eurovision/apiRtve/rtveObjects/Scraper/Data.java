package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import java.io.Serializable;

/**
 * An item's "data" object. Nothing reads its contents, so no key is mapped.
 */
public class Data implements Serializable
{
	private static final long serialVersionUID = 1836620947513380245L;

}
