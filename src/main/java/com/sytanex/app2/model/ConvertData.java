/*
 * Holds a processed flag, a Photo image, a remote_image string and a geometry string.
 */
package com.sytanex.app2.model;

public class ConvertData extends ElementWithId {
    public Boolean processed;
    public Photo image;
    public String remote_image;
    public String geometry;
}
