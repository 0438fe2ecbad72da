/*
 * Callback for reporting load progress as a completion flag, a percentage, and bytes read out of
 * total bytes.
 */
package cotton.lhb.glide;

public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
