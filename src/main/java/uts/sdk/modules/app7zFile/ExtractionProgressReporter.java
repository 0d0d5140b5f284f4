/*
 * Tracks a stage name plus total and processed byte counts, and turns them into percentage
 * callbacks for the listener. begin sets or resets all three values and always reports. setStage
 * reports only when the stage changes. advance and setProcessed report only when the whole
 * percentage or the stage differs from the last report. Active progress is capped at 99, so 100
 * comes only from complete, after which every call is ignored. Listener exceptions are swallowed
 * except virtual machine errors.
 */
package uts.sdk.modules.app7zFile;

/**
 * Coalesces frequent extractor byte updates into monotonic, meaningful callbacks.
 */
final class ExtractionProgressReporter {
  private final ExtractionProgressListener listener;

  private String stage = "preparing";
  private long totalBytes = 0L;
  private long processedBytes = 0L;
  private int lastReportedProgress = -1;
  private String lastReportedStage = "";
  private boolean completed = false;

  ExtractionProgressReporter(ExtractionProgressListener listener) {
    this.listener = listener;
  }

  /**
   * begin may be called again to start a new stage with a new total; totalBytes is assigned before
   * the processed count so the clamp uses the new total.
   */
  void begin(String stage, long totalBytes, long processedBytes) {
    if (completed) {
      return;
    }
    this.stage = normalizeStage(stage);
    this.totalBytes = Math.max(0L, totalBytes);
    this.processedBytes = clampProcessed(processedBytes);
    emit(true);
  }

  void setStage(String stage) {
    if (completed) {
      return;
    }
    String normalized = normalizeStage(stage);
    if (normalized.equals(this.stage)) {
      return;
    }
    this.stage = normalized;
    emit(true);
  }

  void advance(long bytes) {
    if (completed || bytes <= 0L) {
      return;
    }
    // Guards against long overflow: processedBytes of Long.MAX_VALUE - 10 plus 20 would wrap
    // negative, so the count saturates at the total, or at Long.MAX_VALUE when the total is
    // unknown.
    if (Long.MAX_VALUE - processedBytes < bytes) {
      processedBytes = totalBytes > 0L ? totalBytes : Long.MAX_VALUE;
    } else {
      processedBytes = clampProcessed(processedBytes + bytes);
    }
    emit(false);
  }

  void setProcessed(long processedBytes) {
    if (completed) {
      return;
    }
    // Taking the max keeps the count from going backwards when a smaller value is passed.
    this.processedBytes = Math.max(this.processedBytes, clampProcessed(processedBytes));
    emit(false);
  }

  void complete() {
    if (completed) {
      return;
    }
    completed = true;
    stage = "completed";
    if (totalBytes > 0L) {
      processedBytes = totalBytes;
    }
    emitTerminal();
  }

  private long clampProcessed(long value) {
    long safeValue = Math.max(0L, value);
    return totalBytes > 0L ? Math.min(safeValue, totalBytes) : safeValue;
  }

  /**
   * Example: 50 of 200 bytes gives 25, and 199 of 200 gives 99.5, floored to 99. Even 200 of 200
   * stays 99 until complete. An unknown total reports 0.
   */
  private int activeProgress() {
    if (totalBytes <= 0L) {
      return 0;
    }
    double percent = (processedBytes * 100.0) / totalBytes;
    return Math.max(0, Math.min(99, (int) Math.floor(percent)));
  }

  private void emit(boolean force) {
    if (listener == null) {
      return;
    }
    int progress = activeProgress();
    if (!force && progress == lastReportedProgress && stage.equals(lastReportedStage)) {
      return;
    }
    lastReportedProgress = progress;
    lastReportedStage = stage;
    notifyListener(stage, processedBytes, totalBytes, progress);
  }

  private void emitTerminal() {
    if (listener == null) {
      return;
    }
    lastReportedProgress = 100;
    lastReportedStage = stage;
    notifyListener(stage, processedBytes, totalBytes, 100);
  }

  private void notifyListener(String stage, long processedBytes, long totalBytes, int progress) {
    try {
      listener.onProgress(stage, processedBytes, totalBytes, progress);
    } catch (VirtualMachineError fatal) {
      throw fatal;
    } catch (Throwable ignored) {
      // UTS listener failures must not change the extraction result.
    }
  }

  private static String normalizeStage(String stage) {
    return stage == null || stage.isEmpty() ? "preparing" : stage;
  }
}
