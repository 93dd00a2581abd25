package rs.lib.locale;

/** English is the key; no other language is shipped yet. */
public class Translations {
    public static String get(String key) {
        return key;
    }
}
