// Stand-in for the analytics service's own consent status: where a consent came from, each with a one-character code.
package app.measurement;

public enum ConsentStatus
{
    UNSET('u'),
    TCF('t'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i');

    private final char code;

    ConsentStatus(final char code) {
        this.code = code;
    }

    /** The status written as code, or UNSET for a code that no status has. */
    public static ConsentStatus fromCode(final char c) {
        for (final ConsentStatus status : values()) {
            if (status.code == c) {
                return status;
            }
        }
        return UNSET;
    }

    public static char toCode(final ConsentStatus status) {
        return status.code;
    }
}
