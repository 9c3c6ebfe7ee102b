/*
 * Holds an error message and the field and resource that the error concerns.
 */
package com.lanvavik.fog.http.entity;

public class HttpExceptionEntity {

    public String message;

    public HTTPError error;

    class HTTPError {
        public String field;
        public String resource;
    }
}
