/*
 * Stores a new default data-collection flag on the core and logs whether it matches the old
 * default or the effective state. It then asks the manager to update the collection state.
 */
package app.measurement;

public final class SetDataCollectionTask implements Runnable
{
    public final boolean enabled;
    public final MeasurementManager manager;
    
    public SetDataCollectionTask(final MeasurementManager manager, final boolean enabled) {
        super();
        this.enabled = enabled;
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        final MeasurementManager manager = this.manager;
        // The effective state is read before the flag changes, so the check below shows whether
        // the new default changed it.
        final boolean wasEnabled = ((MeasurementCore)manager.owner).isDataCollectionEnabled();
        final MeasurementCore core = (MeasurementCore)manager.owner;
        final Boolean previous = core.defaultDataCollection;
        // A null previous default counts as false.
        final boolean previousDefault = previous != null && core.defaultDataCollection;
        core.defaultDataCollection = this.enabled;
        if (previousDefault == this.enabled) {
            core.logger().verbose.logArg(this.enabled, "Default data collection state already set to");
        }
        if (core.isDataCollectionEnabled() != wasEnabled) {
            final boolean nowEnabled = core.isDataCollectionEnabled();
            if (nowEnabled != (core.defaultDataCollection != null && core.defaultDataCollection.booleanValue())) {
                core.logger().debug.logArgs(this.enabled, "Default data collection is different than actual status", wasEnabled);
            }
        }
        else {
            // When the effective state did not change, the mismatch message is logged without
            // further checks.
            core.logger().debug.logArgs(this.enabled, "Default data collection is different than actual status", wasEnabled);
        }
        // Runs after the flag is stored, so the update sees the new default.
        manager.updateCollectionState();
    }
}
