/*
 * Declares a helper class in this package that has no members or behaviour.
 */
package com.quavorio.eclaims.network.retrofithelper;

public class LoginApiRetrofitHelper {
}
