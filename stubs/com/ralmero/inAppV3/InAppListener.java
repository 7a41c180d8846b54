/* Stand-in for the maker's in-app billing library, which no registry serves. */
package com.ralmero.inAppV3;

public interface InAppListener {
	/** What a granted purchase calls with its product id. */
	void UpdateAgainstResponse(String SKU);
}
