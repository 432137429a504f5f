package com.tapjoy;

/** Stand-in for the Tapjoy SDK type TJEventRequest (named in listener signatures only). */
public class TJEventRequest {
}
