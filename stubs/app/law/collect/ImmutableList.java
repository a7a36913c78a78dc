// Stand-in (the collections library behind the billing calls is not served here): replaces the
// immutable-list factory that the billing callers use to wrap one product or one flow entry.
package app.law.collect;

public final class ImmutableList {

    private ImmutableList() {
    }

    /** A list holding just this element; it cannot be changed afterwards. */
    public static ImmutableRecordList of(Object element) {
        if (element == null) {
            throw new NullPointerException("ImmutableList.of: element is null");
        }
        return new ImmutableRecordList(new Object[] {element});
    }
}
