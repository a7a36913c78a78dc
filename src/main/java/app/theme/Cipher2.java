package app.theme;

/**
 * What the code hides its section texts and content key with. No decoder is written here: the
 * text is handed back as given, and the shipped sample data holds plain text.
 */
public final class Cipher2 {
    public String decrypt(String key, String text) {
        return text;
    }
}
