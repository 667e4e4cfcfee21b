/*
 * Stand-in for Google Play services' result type (Google Play services are not rebuilt here).
 */
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
