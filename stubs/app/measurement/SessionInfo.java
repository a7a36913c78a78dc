// Stand-in for the analytics service's own session: one session id with the time it began.
package app.measurement;

public final class SessionInfo
{
    private final long id;
    private final long startTime;

    public SessionInfo(final long id, final long startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "session " + id + " from " + startTime;
    }
}
