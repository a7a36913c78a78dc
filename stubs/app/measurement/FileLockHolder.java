// Stand-in for the analytics service's own file-lock holder that a CrossProcessLock can wrap; no caller reads it, so it has no members.
package app.measurement;

public final class FileLockHolder
{
}
