/*
 * Formats milliseconds as mm:ss; 125000 gives "02:05" and 3600000 gives "60:00".
 */
package unnamed;

public class DurationFormat {
    public static String formatDuration(long duration) {
        long minute = duration / (1000 * 60);
        long second = (duration - (minute * 1000 * 60)) / 1000;
        return String.format("%1$02d:%2$02d", minute, second);
    }
}
