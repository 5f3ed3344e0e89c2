package com.norronor.library.gridview;

import java.io.Serializable;

/**
 * One picture (or a video's cover) of a grid: its thumbnail to show in the grid and its full-size
 * url (for a video, the video itself).
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
}
