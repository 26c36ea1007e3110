/*
 * Plain holder of a title, subtitle, image URL and link.
 */
package unnamed;

public final class ItemInfo {
    
    public String title;
    
    public String subtitle;
    
    public String imageUrl;
    
    public String link;
    
}
