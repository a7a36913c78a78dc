// Stand-in for the analytics service's own null check: throws when a required object is missing.
package app.measurement;

public final class NullChecks
{
    private NullChecks() {
    }

    public static void verify(final Object o) {
        if (o == null) {
            throw new NullPointerException("null reference");
        }
    }
}
