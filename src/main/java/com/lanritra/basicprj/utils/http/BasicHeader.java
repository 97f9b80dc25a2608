/*
 * The same pair as a form field; only its type marks it as a header.
 */
package com.lanritra.basicprj.utils.http;

/**
 * One request header: a name and its value.
 */
public class BasicHeader extends NameValuePair {

    public BasicHeader(String name, String value) {
        super(name, value);
    }
}
