/*
 * Mutable record of an ad's id, image url, link url and enabled flag.
 */
package unnamed;

public class AdInfo {
    public String adId;
    public String imageUrl;
    public String url;
    public boolean enabled;
}
