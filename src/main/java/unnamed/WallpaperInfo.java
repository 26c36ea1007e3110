/*
 * Groups one wallpaper's fields with no checks. Since the serial ID follows the class shape,
 * adding or removing a field makes earlier serialized copies unreadable.
 */
package unnamed;

import java.io.Serializable;

/**
 * Plain serializable record with public mutable fields. Its serialVersionUID is derived from the
 * class shape.
 */
public final class WallpaperInfo implements Serializable {
    
    public String content;
    
    public boolean praised;
    
    public String path;
    
    public String wallpaperName;
    
    public String imageUrl;
    
    public String author;
    
    public int type;
    
    public int count;
    
    public long imageId;
    
    public String tag;
    
    public int index;
    
    public int width;
    
    public int height;
    
}
