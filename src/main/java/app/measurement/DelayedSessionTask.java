/*
 * Captures a session change, with current and previous session info, a time and an immediate flag,
 * so it can run later. When it runs, it passes the change to the controller's handleSessionChange
 * with null as the last argument.
 */
package app.measurement;

public final class DelayedSessionTask implements Runnable
{
    public final long time;
    public final boolean immediate;
    public final SessionInfo current;
    public final SessionInfo previous;
    public final SessionController controller;
    
    public DelayedSessionTask(final SessionController controller, final SessionInfo current, final SessionInfo previous, final long time, final boolean immediate) {
        super();
        this.current = current;
        this.previous = previous;
        this.time = time;
        this.immediate = immediate;
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        this.controller.handleSessionChange(this.current, this.previous, this.time, this.immediate, null);
    }
}
