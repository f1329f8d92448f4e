/*
 * Serializable record of one image: paths, id, and a selection flag starting false.
 */
package com.gallalia.andylovelearn.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String imagePath;
    public String imageId;
	public boolean isSelected=false;
}
