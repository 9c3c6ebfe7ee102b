/*
 * Carries a single token string returned by the password change call.
 */
package com.lanvavik.fog.model.dto;

public class TokenEntity {
    public String token;
}
