/*
 * Pairs a market's channel tag with its package name for MarketDetector's lookup table.
 */
package unnamed;

class MarketInfo {
    String channelName;
    String packageName;

    public MarketInfo(String channelName, String packageName) {
        this.channelName = channelName;
        this.packageName = packageName;
    }

}
