package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x Response: the reply that goes with a request's callback (the app reads nothing
 * from it).
 */
public class Response {

    Response() {
    }
}
