/*
 * Supplies HTTP request headers as an iterable of string name-value entries.
 */
package app.payment3;

import java.util.Map;

public interface HeadersProvider 
{
	Iterable<Map.Entry<String, String>> getHeaders();
}
