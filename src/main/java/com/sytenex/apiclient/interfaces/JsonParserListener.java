package com.sytenex.apiclient.interfaces;

import java.util.List;

/**
 * Result of an asynchronous list download (JsonParser.getObjetosUrl with a listener), called on the
 * main thread: either the parsed items or an error text, never both.
 */
public interface JsonParserListener {

	public void onSuccess(List<?> items);

	public void onError(String error);
}
