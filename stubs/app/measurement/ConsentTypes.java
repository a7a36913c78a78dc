// Stand-in for the analytics service's own list of consent types that a ConsentSettings keeps one status for each.
package app.measurement;

public final class ConsentTypes
{
    private ConsentTypes() {
    }

    public enum ConsentType
    {
        ANALYTICS,
        ADVERTISING,
        PERSONALIZATION
    }
}
