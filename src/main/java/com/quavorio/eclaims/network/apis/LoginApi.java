/*
 * Declares an interface with no requests, so nothing can be called through it.
 */
package com.quavorio.eclaims.network.apis;

public interface LoginApi {

}
