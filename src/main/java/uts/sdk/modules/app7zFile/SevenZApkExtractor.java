/*
 * Extracts the first entry in a 7z archive whose name ends in .apk, in any letter case, into an
 * output directory and returns its absolute path. It checks the arguments and creates the
 * directory, then walks the entries with Apache Commons Compress. Directories, non-APK names and
 * names whose canonical path falls outside the output directory are skipped. Bytes are copied in
 * 64 KiB chunks while an ExtractionProgressReporter reports the preparing, extracting, verifying
 * and completed stages. If anything fails after an output file is chosen, that file is deleted.
 */
package uts.sdk.modules.app7zFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class SevenZApkExtractor {
  private static final int BUFFER_SIZE = 65536;

  private SevenZApkExtractor() {
  }

  public static String extractFirstApk(String archivePath, String outputDir) throws IOException {
    return extractFirstApk(archivePath, outputDir, null);
  }

  public static String extractFirstApk(String archivePath, String outputDir, ExtractionProgressListener listener) throws IOException {
    ExtractionProgressReporter reporter = new ExtractionProgressReporter(listener);
    // Reported before validation, so a listener sees preparing even when the arguments are then
    // rejected.
    reporter.begin("preparing", 0L, 0L);
    if (archivePath == null || archivePath.isEmpty() || outputDir == null || outputDir.isEmpty()) {
      throw new IOException("解压参数无效");
    }
    File archiveFile = new File(archivePath);
    if (!archiveFile.isFile()) {
      throw new IOException("安装包不存在");
    }
    File outputDirectory = new File(outputDir);
    if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
      throw new IOException("创建解压目录失败");
    }
    if (!outputDirectory.isDirectory()) {
      throw new IOException("创建解压目录失败");
    }
    // Entries are compared against this root plus a separator. A root of /data/out thus rejects
    // /data/out2/x.apk, and a name such as ../x.apk that resolves outside is skipped rather than
    // failing.
    String rootCanonicalPath = outputDirectory.getCanonicalPath();

    File outputFile = null;
    boolean success = false;
    try {
      String extractedPath = "";
      try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archiveFile).get()) {
        SevenZArchiveEntry entry;
        while ((entry = sevenZFile.getNextEntry()) != null) {
          String name = entry.getName();
          if (name == null || name.isEmpty() || entry.isDirectory()) {
            continue;
          }
          if (!name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            continue;
          }
          File entryFile = new File(outputDirectory, name);
          String canonicalPath = entryFile.getCanonicalPath();
          if (!canonicalPath.startsWith(rootCanonicalPath + File.separator)) {
            continue;
          }
          File parent = entryFile.getParentFile();
          if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("创建 APK 目录失败");
          }
          // Assigned before writing so the finally block can delete a partly written file if the
          // copy or the size check throws.
          outputFile = entryFile;
          // A negative entry size is clamped to 0, which the reporter treats as unknown and
          // reports as 0 percent until complete.
          reporter.begin("extracting", Math.max(0L, entry.getSize()), 0L);
          try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // SevenZFile.read returns bytes of the entry last returned by getNextEntry, and -1 at
            // that entry's end.
            while ((read = sevenZFile.read(buffer)) != -1) {
              outputStream.write(buffer, 0, read);
              reporter.advance(read);
            }
          }
          reporter.setStage("verifying");
          // The size check is skipped when the entry reports a negative size.
          if (entry.getSize() >= 0 && outputFile.length() != entry.getSize()) {
            throw new IOException("APK 解压大小校验失败");
          }
          extractedPath = outputFile.getAbsolutePath();
          // Stopping here means any later APK entries are ignored.
          break;
        }
      }
      // Also reached when every APK entry was skipped for resolving outside the output directory.
      if (extractedPath.isEmpty()) {
        throw new IOException("压缩包内未找到 APK 文件");
      }
      success = true;
      reporter.complete();
      return extractedPath;
    } finally {
      if (!success && outputFile != null && outputFile.exists()) {
        //noinspection ResultOfMethodCallIgnored
        outputFile.delete();
      }
    }
  }
}
