package util;

public abstract class Preconditions {

    /**
     * Throws a NullPointerException with the message when the reference is null.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
