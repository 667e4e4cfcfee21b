/* Stand-in for a Facebook Graph API response (Facebook is not rebuilt here); nothing of it is read. */
package com.facebook;

/**
 * Empty here; Facebook's carries the reply's JSON and any error.
 */
public class GraphResponse {
}
