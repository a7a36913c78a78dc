/*
 * When run, records the given time as a reset in the core's settings, then clears the controller's
 * pendingReset field.
 */
package app.measurement;

public final class ResetSessionTask implements Runnable
{
    public final long time;
    public final SessionController controller;
    
    public ResetSessionTask(final SessionController controller, final long time) {
        super();
        this.time = time;
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        final SessionController controller = this.controller;
        ((MeasurementCore)controller.owner).settings().recordReset(this.time);
        controller.pendingReset = null;
    }
}
