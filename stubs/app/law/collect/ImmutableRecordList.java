// Stand-in (the collections library behind the billing calls is not served here): replaces the
// immutable list type that ImmutableList.of returns. A fixed List: add, set and remove throw.
package app.law.collect;

import java.util.AbstractList;

public final class ImmutableRecordList extends AbstractList<Object> {

    private final Object[] elements;

    ImmutableRecordList(Object[] elements) {
        this.elements = elements.clone();
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
