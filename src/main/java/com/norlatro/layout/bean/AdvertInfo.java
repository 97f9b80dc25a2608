/*
 * Advert for AdvertDialog: title and content shown as text, and url as an embedded page.
 */
package com.norlatro.layout.bean;

import lombok.Data;

@Data
public class AdvertInfo {
    private String title;
    private String content;
    private String url;
}
