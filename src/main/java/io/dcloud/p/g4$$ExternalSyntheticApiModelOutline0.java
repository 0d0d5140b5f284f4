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

/**
 * Each method forwards to one platform or java.nio call, so the newer API is only touched inside
 * this class; callers choose when to invoke it.
 */
public final /* synthetic */ class g4$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    /**
     * Empty bodies do nothing; calling them has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ NotificationChannelGroup m(String str, CharSequence charSequence) {
        return new NotificationChannelGroup(str, charSequence);
    }

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        // Writes the field directly; the value is passed through unchecked.
        layoutParams.layoutInDisplayCutoutMode = i;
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

    public static /* synthetic */ Intent m(AppCompatActivity appCompatActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // The int is passed through as the receiver flags argument.
        return appCompatActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ Intent m(AppCompatActivity appCompatActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int i) {
        // The String is the broadcast permission and may be null; the Handler picks the thread
        // that runs onReceive.
        return appCompatActivity.registerReceiver(broadcastReceiver, intentFilter, str, handler, i);
    }

    public static /* synthetic */ ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    public static /* synthetic */ LocaleList m(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static /* synthetic */ BufferedReader m(Path path, Charset charset) throws IOException {
        return Files.newBufferedReader(path, charset);
    }

    public static /* synthetic */ InputStream m(Path path, OpenOption[] openOptionArr) throws IOException {
        return Files.newInputStream(path, openOptionArr);
    }

    public static /* synthetic */ OutputStream m_3(Path path, OpenOption[] openOptionArr) {
        try {
            return Files.newOutputStream(path, openOptionArr);
        } catch (Throwable th) {
            // Any failure, including a checked IOException, escapes undeclared, so callers cannot
            // rely on the compiler to force handling of I/O errors here.
            throw sneakyThrow(th);
        }
    }

    public static /* synthetic */ FileSystemException m(String str) {
        return new FileSystemException(str);
    }

    public static /* synthetic */ boolean m(Path path) throws IOException {
        // Returns false rather than throwing when the path does not exist.
        return Files.deleteIfExists(path);
    }

    public static /* synthetic */ FileSystemLoopException m_4(String str) {
        return new FileSystemLoopException(str);
    }

    public static /* synthetic */ Path m(Path path, Iterable iterable, Charset charset, OpenOption[] openOptionArr) throws IOException {
        return Files.write(path, iterable, charset, openOptionArr);
    }

    public static /* synthetic */ Path m(Path path, Path path2, CopyOption[] copyOptionArr) {
        try {
            return Files.copy(path, path2, copyOptionArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static /* synthetic */ Path m(Path path, Set set, int i, FileVisitor fileVisitor) {
        try {
            // The int is the maximum depth; 0 visits only the start path itself.
            return Files.walkFileTree(path, set, i, fileVisitor);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static /* synthetic */ Path m(Path path, byte[] bArr, OpenOption[] openOptionArr) throws IOException {
        return Files.write(path, bArr, openOptionArr);
    }

    public static /* synthetic */ BasicFileAttributes m(Path path, Class cls, LinkOption[] linkOptionArr) throws IOException {
        // Only BasicFileAttributes or a subtype should be passed, since the result is returned
        // under that type.
        return Files.readAttributes(path, (Class<BasicFileAttributes>) cls, linkOptionArr);
    }

    public static /* synthetic */ List m_5(Path path, Charset charset) throws IOException {
        // Loads the whole file into memory; a decoding error with the charset throws.
        return Files.readAllLines(path, charset);
    }

    public static /* synthetic */ boolean m(Path path, Path path2) throws IOException {
        // True for equal paths without touching the file system; otherwise both must exist.
        return Files.isSameFile(path, path2);
    }

    public static /* synthetic */ byte[] m_6(Path path) throws IOException {
        return Files.readAllBytes(path);
    }

    public static /* synthetic */ Path m$1(Path path, Path path2) {
        // Both paths must be of the same kind, both absolute or both relative, or this throws.
        return path.relativize(path2);
    }

    // Rethrows a checked exception without declaring it.
    private static /* synthetic */ <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast to T erases at runtime, so the original checked exception propagates
        // unchanged; the return type only lets callers write "throw sneakyThrow(th)".
        throw (T) th;
    }
}
