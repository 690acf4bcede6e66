/*
 * Enum of pages, each with a fixed int code. A static map is built when the class loads, after the
 * constants exist, so fromInt can turn a code back into its page; a code with no page, such as 2,
 * gives null.
 */
package tv.dalvitor.cammentsdk.helpers;

import java.util.HashMap;
import java.util.Map;

public enum EurovisionPage {

	HELLO(0),
	WHEN_TO_SING(1),
	OH_NO(200),
	RESULTS(300),
	RETRY(400);

	private static Map<Integer, EurovisionPage> pagesByInt = new HashMap<>();
	static {
		for (EurovisionPage page : EurovisionPage.values()) {
			pagesByInt.put(page.intValue, page);
		}
	}


	private int intValue;
	private EurovisionPage(int intValue) {
		this.intValue = intValue;
	}
	public static EurovisionPage fromInt(int intValue) {
		return pagesByInt.get(intValue);
	}
	public int getIntValue() {
		return intValue;
	}
}
