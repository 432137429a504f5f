package com.tapjoy;

/** Stand-in for the Tapjoy SDK type TJError (named in listener signatures only). */
public class TJError {
}
