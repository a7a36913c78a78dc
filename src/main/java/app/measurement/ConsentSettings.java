/*
 * Holds a status for each consent type in an EnumMap and converts it to and from a compact string.
 * toString writes '1' and then one status code per type, in enum declaration order. fromString
 * reads that string back, and returns empty settings when the input is too short or does not start
 * with '1'. setFromPolicyValue maps a numeric policy value onto a status for one type.
 */
package app.measurement;

import java.util.EnumMap;

public final class ConsentSettings
{
    public final EnumMap<ConsentTypes.ConsentType, ConsentStatus> settings;
    
    public ConsentSettings() {
        super();
        this.settings = new EnumMap<ConsentTypes.ConsentType, ConsentStatus>(ConsentTypes.ConsentType.class);
    }
    
    /**
     * The entries are copied into a new map, so later puts on the caller's map do not reach these
     * settings.
     */
    public ConsentSettings(final EnumMap<ConsentTypes.ConsentType, ConsentStatus> enumMap) {
        super();
        this.settings = new EnumMap<ConsentTypes.ConsentType, ConsentStatus>(ConsentTypes.ConsentType.class);
        this.settings.putAll(enumMap);
    }
    
    // Format: a leading '1' followed by one code character per consent type.
    public static ConsentSettings fromString(final String s) {
        final EnumMap<ConsentTypes.ConsentType, ConsentStatus> enumMap = new EnumMap<ConsentTypes.ConsentType, ConsentStatus>(ConsentTypes.ConsentType.class);
        // The string must hold the leading '1' plus one code per type, so its length must exceed
        // the type count. With three types, "1abc" has length 4 and passes, and any characters
        // after the last code are ignored.
        if (s.length() > ConsentTypes.ConsentType.values().length) {
            if (s.charAt(0) == '1') {
                final ConsentTypes.ConsentType[] values = ConsentTypes.ConsentType.values();
                final int length = values.length;
                int i = 0;
                // n stays one ahead of i so the leading '1' is skipped.
                int n = 1;
                while (i < length) {
                    final ConsentTypes.ConsentType consentType = values[i];
                    enumMap.put(consentType, ConsentStatus.fromCode(s.charAt(n)));
                    ++i;
                    ++n;
                }
                return new ConsentSettings(enumMap);
            }
        }
        // Shorter input, or input with a different first character, gives empty settings rather
        // than an error.
        return new ConsentSettings();
    }
    
    public final void setConsentSetting(final ConsentTypes.ConsentType key, final ConsentStatus consentStatus) {
        this.settings.put(key, consentStatus);
    }
    
    /**
     * Value mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, and 30 gives
     * INITIALIZATION. Any other value stores UNSET. A value of 0 falls out of the inner checks
     * into the API assignment.
     */
    public final void setFromPolicyValue(final ConsentTypes.ConsentType key, int index) {
        ConsentStatus consentStatus = ConsentStatus.UNSET;
        Label_0031: {
            if (index != -30) {
                if (index != -20) {
                    if (index != -10) {
                        if (index != 0) {
                            if (index != 30) {
                                break Label_0031;
                            }
                            consentStatus = ConsentStatus.INITIALIZATION;
                            break Label_0031;
                        }
                    }
                    else {
                        consentStatus = ConsentStatus.MANIFEST;
                        break Label_0031;
                    }
                }
                consentStatus = ConsentStatus.API;
            }
            else {
                consentStatus = ConsentStatus.TCF;
            }
        }
        this.settings.put(key, consentStatus);
    }
    
    @Override
    public final String toString() {
        // The leading '1' is the marker that fromString checks before reading any codes.
        final StringBuilder sb = new StringBuilder("1");
        for (final ConsentTypes.ConsentType consentType : ConsentTypes.ConsentType.values()) {
            ConsentStatus consentStatus;
            // Types that were never set are written with UNSET's code, so the output always has
            // exactly one character per type.
            if ((consentStatus = this.settings.get(consentType)) == null) {
                consentStatus = ConsentStatus.UNSET;
            }
            sb.append(ConsentStatus.toCode(consentStatus));
        }
        return sb.toString();
    }
}
