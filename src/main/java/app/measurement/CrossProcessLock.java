/*
 * Pairs two objects that play one of two roles. For acquire and release they are a FileChannel and
 * an exclusive FileLock on "generatefid.lock" in the app's files directory, which serializes work
 * across processes. For createMarker they are a file store and the name of a marker file to create
 * in its root directory. acquire returns null instead of throwing, after freeing whatever it had
 * obtained.
 */
package app.measurement;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class CrossProcessLock
{
    public final Object lock;
    public Object channel;
    
    public CrossProcessLock(final Object channel, final Object lock) {
        super();
        this.channel = channel;
        this.lock = lock;
    }
    
    // Used as a marker: lock holds the file store and channel the marker file name.
    public final void createMarker() {
        try {
            final persistence.FileStore store = (persistence.FileStore)this.lock;
            final String markerName = (String)this.channel;
            // createNewFile leaves an existing marker untouched. Only an IOException is caught and
            // logged.
            new File(store.rootDir, markerName).createNewFile();
        }
        catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String)this.channel, e);
        }
    }
    
    /**
     * Only lock is set here. channel is left null.
     */
    public CrossProcessLock(final FileLockHolder holder) {
        super();
        this.lock = holder;
    }
    
    public static CrossProcessLock acquire(final Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            // FileChannel.lock blocks until no other process holds a lock on this file.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        }
        catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                }
                catch (IOException ignored) {}
            }
            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException ignored) {}
            }
            return null;
        }
    }
    
    public final void release() {
        // The lock is released before its channel is closed. An IOException from either step is
        // logged and ignored.
        try {
            ((FileLock)this.lock).release();
            ((FileChannel)this.channel).close();
        }
        catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
