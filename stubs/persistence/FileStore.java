// Stand-in for the analytics service's own file store: a root directory, made on creation, that marker files live in.
package persistence;

import java.io.File;

public final class FileStore
{
    public final File rootDir;

    public FileStore(final File rootDir) {
        this.rootDir = rootDir;
        rootDir.mkdirs();
    }
}
