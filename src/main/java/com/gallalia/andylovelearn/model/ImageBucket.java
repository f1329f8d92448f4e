/*
 * Groups image items under a bucket name; count is kept separately.
 */
package com.gallalia.andylovelearn.model;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
