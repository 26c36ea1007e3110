/*
 * Holds data for one font image: an id, a download URL, the font file and image names, and the
 * font file size. toString labels the URL as downLoadUrl.
 */
package unnamed;

/**
 * 单个字体图片的信息
 */
public final class FontImageInfo {
    public long fontId;
    
    public String downloadUrl;
    
    public String fontFileName;
    
    public String fontImageName;
    
    public long fontFileSize;
    
    @Override
    public final String toString() {
        return "FontImageInfo{" +
               "fontId=" + fontId +
               ", downLoadUrl='" + downloadUrl + '\'' +
               ", fontFileName='" + fontFileName + '\'' +
               ", fontImageName='" + fontImageName + '\'' +
               ", fontFileSize=" + fontFileSize +
               '}';
    }
}
