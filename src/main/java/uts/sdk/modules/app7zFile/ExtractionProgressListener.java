package uts.sdk.modules.app7zFile;

/**
 * Reports extraction progress back to UTS.
 */
public interface ExtractionProgressListener {
  /**
   * @param stage Current extraction phase: preparing, extracting, verifying, or completed.
   * @param processedBytes Bytes written to the output file.
   * @param totalBytes Uncompressed size of the matched APK entry, or 0 when unknown.
   * @param progress Percentage in the range 0..100.
   */
  void onProgress(String stage, long processedBytes, long totalBytes, int progress);
}
