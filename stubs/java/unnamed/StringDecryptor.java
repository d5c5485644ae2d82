// Stand-in for the string decoder the code hides its key with: no decoder, decrypt returns its input.
package unnamed;

public class StringDecryptor {

    public StringDecryptor(Object cipher, String key) {
    }

    public static Object defaultCipher() {
        return null;
    }

    public String decrypt(String text) {
        return text;
    }
}
