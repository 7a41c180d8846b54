/* Stand-in for the maker's in-app billing library, which no registry serves. Only named by Store. */
package com.ralmero.inAppV3;

public class Purchase {
}
