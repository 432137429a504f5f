/*
 * Tags which host engine issued a call, and each constant carries a fixed integer code from 0 to 3
 * that getCode returns.
 */
package com.calvonia.adplugin;

public enum CallType {
    CALLTYPE_NOT_DEFINED(0),
    CALLTYPE_CALLBYCOCOS2DX(1),
    CALLTYPE_CALLBYUNITY(2),
    CALLTYPE_CALLBYJS(3);

    private final int code;

    CallType(int code){
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }
}
