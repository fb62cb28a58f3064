/* Stand-in for ProgressManager's ProgressInfo: the progress of one download. */
package me.jessyan.progressmanager.body;

/**
 * Unlike ProgressManager's ProgressInfo, this stub keeps no speed, elapsed time or finished flag.
 */
public class ProgressInfo {
    private final long id;
    private long currentbytes;
    private long contentLength;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public void setCurrentbytes(long currentbytes) {
        this.currentbytes = currentbytes;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getCurrentbytes() {
        return currentbytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    // 0-100; 0 while the length is unknown
    public int getPercent() {
        return contentLength <= 0 ? 0 : (int) (currentbytes * 100 / contentLength);
    }
}
