/*
 * Package-private enum of three states, usable only from classes in this package.
 */
package com.quavorio.eclaims.utilities;

enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
