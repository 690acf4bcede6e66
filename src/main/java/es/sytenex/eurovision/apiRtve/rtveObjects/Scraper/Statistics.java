package es.sytenex.eurovision.apiRtve.rtveObjects.Scraper;

import java.io.Serializable;

/**
 * An item's "statistics" object. Nothing reads its contents, so no key is mapped.
 */
public class Statistics implements Serializable
{
	private static final long serialVersionUID = -5093371284461920378L;

}
