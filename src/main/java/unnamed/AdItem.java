package unnamed;

/**
 * One ad of the list that AdListRequest parses.
 */
public class AdItem {
    /**
     * Plain holder filled field by field; nothing here checks or validates a value.
     */
    public int id;
    public String title;
    public String desc;
    public String imageUrl;
    /** The download link, carrying packagename=…&versioncode=… */
    public String cmd;
    public long beginTime;
    public long endTime;
    public String packageName;
    /** The number after the package name in cmd: the version code. */
    public int extra;
    public int index;
}
