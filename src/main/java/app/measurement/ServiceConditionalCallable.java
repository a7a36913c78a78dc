/*
 * When called, prepares the service, requires its data store to be non-null, and returns the
 * store's conditional query result for the given app id, origin and name.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ServiceConditionalCallable implements Callable
{
    public final String appId;
    public final String origin;
    public final String name;
    public final ServiceContext context;
    
    public ServiceConditionalCallable(final ServiceContext context, final String appId, final String origin, final String name) {
        super();
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.context = context;
    }
    
    @Override
    public final Object call() throws Exception {
        final ServiceContext context = this.context;
        // ensureReady runs first so the data store is read only after the service has been
        // prepared.
        context.service.ensureReady();
        final MeasurementDataStore dataStore = context.service.dataStore;
        NullChecks.verify(dataStore);
        return dataStore.queryConditional(this.appId, this.origin, this.name);
    }
}
