package com.tapjoy;

/** Stand-in for the Tapjoy SDK type TJEvent (named in listener signatures only). */
public class TJEvent {
}
