// Stand-in for the analytics service's own argument checks: rejects null or empty strings.
package common;

public final class Checks
{
    private Checks() {
    }

    /** Returns s; throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(final String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
