package uts.sdk.modules.app7zFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Install packages other than 7z archives: an MXA V5 package (a ZIP that carries the APK as an
 * entry) and a bare APK.
 */
public final class MxaV5Extractor {
  /**
   * 64 KiB, so the 300,000-byte test APK is copied in about five reads.
   */
  private static final int BUFFER_SIZE = 65536;
  private static final byte[] SEVEN_Z_SIGNATURE = {'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C};
  private static final byte[] ZIP_SIGNATURE = {'P', 'K', 0x03, 0x04};

  private MxaV5Extractor() {
  }

  /**
   * @return 1 for a 7z archive, 2 for an MXA V5 package, 3 for a bare APK (a ZIP that holds
   *     AndroidManifest.xml), 0 for anything else.
   */
  public static int detectArchiveType(String archivePath) throws IOException {
    // The buffer is as long as the longer signature, the 7z one; the ZIP check looks only at its
    // first four bytes.
    byte[] header = new byte[SEVEN_Z_SIGNATURE.length];
    int length;
    try (InputStream inputStream = new FileInputStream(archivePath)) {
      // One read may return fewer bytes than asked, and -1 for an empty file; startsWith rejects
      // any length shorter than the signature, so an empty file gives 0.
      length = inputStream.read(header);
    }
    if (startsWith(header, length, SEVEN_Z_SIGNATURE)) {
      return 1;
    }
    if (!startsWith(header, length, ZIP_SIGNATURE)) {
      return 0;
    }
    // Only a ZIP with AndroidManifest.xml at its root counts as a bare APK; any other ZIP counts
    // as MXA V5, even one with no APK entry.
    try (ZipFile zipFile = new ZipFile(archivePath)) {
      return zipFile.getEntry("AndroidManifest.xml") != null ? 3 : 2;
    }
  }

  /**
   * Extracts the first APK entry of an MXA V5 package; returns "" when the package holds none.
   */
  public static String extractFirstApk(String archivePath, String outputDir, ExtractionProgressListener listener) throws IOException {
    ExtractionProgressReporter reporter = new ExtractionProgressReporter(listener);
    // Reported before the arguments are checked, so even a call that fails sends one event.
    reporter.begin("preparing", 0L, 0L);
    File outputDirectory = prepareOutputDirectory(archivePath, outputDir);
    String rootCanonicalPath = outputDirectory.getCanonicalPath();

    try (ZipFile zipFile = new ZipFile(archivePath)) {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String name = entry.getName();
        if (name == null || name.isEmpty() || entry.isDirectory()) {
          continue;
        }
        // Matched without regard to case, so "app/game.APK" is taken too.
        if (!name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
          continue;
        }
        File entryFile = new File(outputDirectory, name);
        // Comparing canonical paths resolves ".." and links first, so an entry such as
        // "../escape.apk" lands outside and is skipped rather than failing. The separator suffix
        // also rejects a sibling folder whose name starts the same, such as "out2".
        if (!entryFile.getCanonicalPath().startsWith(rootCanonicalPath + File.separator)) {
          continue;
        }
        File parent = entryFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
          throw new IOException("创建 APK 目录失败");
        }
        // Only the first APK entry that passes is copied; the loop ends with it.
        try (InputStream inputStream = zipFile.getInputStream(entry)) {
          // getSize gives -1 when the ZIP does not record the size, and copyApk then skips the
          // size check.
          return copyApk(inputStream, entryFile, entry.getSize(), reporter);
        }
      }
    }
    // An empty string, not an exception, means the package held no APK.
    return "";
  }

  /**
   * Copies a bare APK into the output folder, adding ".apk" to a name that lacks it. A file that
   * already lies at the target path is returned as it is.
   */
  public static String prepareApkForInstall(String archivePath, String outputDir, ExtractionProgressListener listener) throws IOException {
    ExtractionProgressReporter reporter = new ExtractionProgressReporter(listener);
    reporter.begin("preparing", 0L, 0L);
    File outputDirectory = prepareOutputDirectory(archivePath, outputDir);
    File archiveFile = new File(archivePath);
    String name = archiveFile.getName();
    if (!name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
      // "package.bin" becomes "package.bin.apk"; a name that already ends in ".APK" keeps its
      // case.
      name += ".apk";
    }
    File outputFile = new File(outputDirectory, name);
    // Copying a file onto itself would truncate it when the output opens, fail the size check and
    // then be deleted, so it is returned untouched.
    if (outputFile.getCanonicalPath().equals(archiveFile.getCanonicalPath())) {
      reporter.complete();
      return outputFile.getAbsolutePath();
    }
    try (InputStream inputStream = new FileInputStream(archiveFile)) {
      return copyApk(inputStream, outputFile, archiveFile.length(), reporter);
    }
  }

  private static boolean startsWith(byte[] header, int length, byte[] signature) {
    if (length < signature.length) {
      return false;
    }
    for (int i = 0; i < signature.length; i++) {
      if (header[i] != signature[i]) {
        return false;
      }
    }
    return true;
  }

  private static File prepareOutputDirectory(String archivePath, String outputDir) throws IOException {
    if (archivePath == null || archivePath.isEmpty() || outputDir == null || outputDir.isEmpty()) {
      throw new IOException("解压参数无效");
    }
    if (!new File(archivePath).isFile()) {
      throw new IOException("安装包不存在");
    }
    File outputDirectory = new File(outputDir);
    if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
      throw new IOException("创建解压目录失败");
    }
    // Also catches an existing path that is a plain file.
    if (!outputDirectory.isDirectory()) {
      throw new IOException("创建解压目录失败");
    }
    return outputDirectory;
  }

  /**
   * Writes the stream to outputFile and checks its size against size, reporting extracting,
   * verifying and completed; a partly written file is deleted on failure.
   */
  private static String copyApk(InputStream inputStream, File outputFile, long size, ExtractionProgressReporter reporter) throws IOException {
    boolean success = false;
    try {
      // A negative size (unknown) is reported as a total of 0.
      reporter.begin("extracting", Math.max(0L, size), 0L);
      // The stream closes before the size is checked, so the buffered tail is flushed and length()
      // sees every byte.
      try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), BUFFER_SIZE)) {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, read);
          reporter.advance(read);
        }
      }
      reporter.setStage("verifying");
      // With size -1 nothing is checked; otherwise a short or a long copy fails.
      if (size >= 0 && outputFile.length() != size) {
        throw new IOException("APK 解压大小校验失败");
      }
      success = true;
      reporter.complete();
      return outputFile.getAbsolutePath();
    } finally {
      // Runs on every throw, including a failed size check, so no partial APK stays behind; the
      // result of delete is ignored.
      if (!success && outputFile.exists()) {
        //noinspection ResultOfMethodCallIgnored
        outputFile.delete();
      }
    }
  }
}
