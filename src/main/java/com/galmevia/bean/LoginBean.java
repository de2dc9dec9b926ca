/*
 * Read-only login reply that holds the token and username as text.
 */
package com.galmevia.bean;

/**
 * Reply of HttpApi.login.
 */
public class LoginBean {

    private String token;
    private String username;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
