package unnamed;

/**
 * A key of the PIN keypad: its value and its type (0 a digit, 2 delete one digit, -1 no key).
 */
public class PasscodeKey {
    private final String value;
    private final int type;

    public PasscodeKey(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return value;
    }
}
