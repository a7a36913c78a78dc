// Stand-in for the analytics service's own service context: the service whose data store is opened once it is made ready.
package app.measurement;

public final class ServiceContext
{
    public final Service service;

    public ServiceContext(final MeasurementDataStore store) {
        this.service = new Service(store);
    }

    public static final class Service
    {
        /** The open data store; null until ensureReady has run. */
        public MeasurementDataStore dataStore;

        private final MeasurementDataStore store;

        Service(final MeasurementDataStore store) {
            this.store = store;
        }

        /** Opens the data store on first use; later calls leave it as it is. */
        public synchronized void ensureReady() {
            if (dataStore == null) {
                dataStore = store;
            }
        }
    }
}
