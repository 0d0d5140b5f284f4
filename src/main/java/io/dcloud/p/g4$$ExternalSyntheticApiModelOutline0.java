/*
 * Gathers static one-line helpers that forward to Android platform calls (notification builders,
 * channels and groups, display cutout mode, receiver registration, Exif reading, locale lists) and
 * to java.nio.file operations, returning the platform's own result. The methods share no state and
 * need no call order; each passes its arguments through unchanged. Three of the file helpers catch
 * any Throwable and rethrow it through sneakyThrow, so a checked IOException from them reaches the
 * caller without a throws clause.
 */
package io.dcloud.p;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.LocaleList;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final /* synthetic */ class g4$$ExternalSyntheticApiModelOutline0 {
    /**
     * The channel id should name a channel already created with the NotificationManager, or
     * notifications built here will not be shown on devices that use channels.
     */
    public static /* synthetic */ Notification.Builder m(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * The channel only takes effect once passed to NotificationManager.createNotificationChannel;
     * importance is one of the NotificationManager IMPORTANCE constants.
     */
    public static /* synthetic */ NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ NotificationChannelGroup m(String groupId, CharSequence name) {
        return new NotificationChannelGroup(groupId, name);
    }

    /**
     * Only takes effect when these params are applied to a window, for example through
     * Window.setAttributes.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int cutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = cutoutMode;
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }

    public static /* synthetic */ void m$4() {
    }

    public static /* synthetic */ void m$6() {
    }

    public static /* synthetic */ void m$5() {
    }

    /**
     * Flags carry receiver export options such as Context.RECEIVER_NOT_EXPORTED; the result is the
     * first matching sticky intent, or null when none matches.
     */
    public static /* synthetic */ Intent m(AppCompatActivity appCompatActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        return appCompatActivity.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static /* synthetic */ Intent m(AppCompatActivity appCompatActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String broadcastPermission, Handler handler, int flags) {
        // The permission may be null; the Handler picks the thread that runs onReceive.
        return appCompatActivity.registerReceiver(broadcastReceiver, intentFilter, broadcastPermission, handler, flags);
    }

    public static /* synthetic */ ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * Order matters, with the first locale most preferred; duplicate locales raise
     * IllegalArgumentException.
     */
    public static /* synthetic */ LocaleList m(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static /* synthetic */ BufferedReader m(Path path, Charset charset) throws IOException {
        return Files.newBufferedReader(path, charset);
    }

    public static /* synthetic */ InputStream m(Path path, OpenOption[] options) throws IOException {
        return Files.newInputStream(path, options);
    }

    /**
     * With an empty options array the file is created if absent and truncated if present.
     */
    public static /* synthetic */ OutputStream m_3(Path path, OpenOption[] options) {
        try {
            return Files.newOutputStream(path, options);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static /* synthetic */ FileSystemException m(String file) {
        return new FileSystemException(file);
    }

    /**
     * Returns false instead of throwing when the path does not exist; a non-empty directory still
     * raises DirectoryNotEmptyException.
     */
    public static /* synthetic */ boolean m(Path path) throws IOException {
        return Files.deleteIfExists(path);
    }

    public static /* synthetic */ FileSystemLoopException m_4(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * Each element's toString is written followed by the platform line separator.
     */
    public static /* synthetic */ Path m(Path path, Iterable lines, Charset charset, OpenOption[] options) throws IOException {
        return Files.write(path, lines, charset, options);
    }

    /**
     * Without REPLACE_EXISTING an existing target raises FileAlreadyExistsException, which escapes
     * here unchecked.
     */
    public static /* synthetic */ Path m(Path source, Path target, CopyOption[] options) {
        try {
            return Files.copy(source, target, options);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * With FOLLOW_LINKS in options, a link cycle reaches the visitor's visitFileFailed as a
     * FileSystemLoopException.
     */
    public static /* synthetic */ Path m(Path start, Set options, int maxDepth, FileVisitor visitor) {
        try {
            // A maxDepth of 0 visits only the start path itself.
            return Files.walkFileTree(start, options, maxDepth, visitor);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static /* synthetic */ Path m(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        return Files.write(path, bytes, options);
    }

    public static /* synthetic */ BasicFileAttributes m(Path path, Class type, LinkOption[] options) throws IOException {
        // The cast is unchecked, so callers must pass BasicFileAttributes.class or a subtype
        // class.
        return Files.readAttributes(path, (Class<BasicFileAttributes>) type, options);
    }

    /**
     * Loads the whole file into memory; bytes invalid in the charset raise
     * MalformedInputException.
     */
    public static /* synthetic */ List m_5(Path path, Charset charset) throws IOException {
        return Files.readAllLines(path, charset);
    }

    /**
     * Equal paths return true without touching the file system; otherwise both must exist.
     */
    public static /* synthetic */ boolean m(Path path, Path other) throws IOException {
        return Files.isSameFile(path, other);
    }

    public static /* synthetic */ byte[] m_6(Path path) throws IOException {
        return Files.readAllBytes(path);
    }

    public static /* synthetic */ Path m$1(Path path, Path other) {
        // For example, /a/b relativized against /a/b/c/d gives c/d; both paths must be either
        // absolute or relative.
        return path.relativize(other);
    }

    // Rethrows a checked exception without declaring it.
    private static /* synthetic */ <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as RuntimeException at each call site and the erased cast never checks it,
        // so the original Throwable is thrown as is; the declared return type only lets callers
        // write throw sneakyThrow(th).
        throw (T) th;
    }
}
