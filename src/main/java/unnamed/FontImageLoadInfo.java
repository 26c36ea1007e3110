/*
 * Holds a status code, a message and a list of FontImageInfo; toString prints them under the
 * labels backMsgInfo and fontImageInfoList.
 */
package unnamed;

import java.util.List;

/**
 * 字体图片加载的主要信息
 */
public final class FontImageLoadInfo {
    public int status;
    
    public String backMessage;
    
    public List<FontImageInfo> fontImageInfos;
    
    @Override
    public final String toString() {
        return "FontImageLoadInfo{" +
               "status=" + status +
               ", backMsgInfo='" + backMessage + '\'' +
               ", fontImageInfoList=" + fontImageInfos +
               '}';
    }
}
