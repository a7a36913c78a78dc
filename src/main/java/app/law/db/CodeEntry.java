/*
 * Holds a numeric code with its title and message, each set by the constructor.
 */
package app.law.db;

public final class CodeEntry {

    public String title;
    public String message;
    public int code;

    public CodeEntry(final int aCode, final String aTitle, final String aMssg) {
        title = aTitle;
        message = aMssg;
        code = aCode;
    }
}
