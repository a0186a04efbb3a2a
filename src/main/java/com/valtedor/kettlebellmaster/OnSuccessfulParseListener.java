/*
 * Single-method interface that hands its implementer one boolean flag, isDataAvailable.
 */
package com.valtedor.kettlebellmaster;

public interface OnSuccessfulParseListener {
    void OnSuccessfulParseListener(boolean isDataAvailable);
}
