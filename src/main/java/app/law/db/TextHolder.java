/*
 * Wraps one mutable string field, set by the constructor.
 */
package app.law.db;

public final class TextHolder {

    public String text;

    public TextHolder(final String text) {
        this.text = text;
    }
}
