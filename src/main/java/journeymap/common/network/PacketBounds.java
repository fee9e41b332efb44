package journeymap.common.network;

/**
 * Checks on counts and tags read from the wire before they are used.
 */
public class PacketBounds {
    /**
     * Both ends are inclusive. With max 64, sizes 0 to 64 pass and 65 or -1 throws.
     */
    public static int validateSize(int size, int max, String what) {
        if (size < 0 || size > max) {
            throw new IllegalArgumentException(what + ": size " + size + " outside 0.." + max);
        }
        return size;
    }

    /**
     * Pass the enum's values().length. With six values, ordinals 0 to 5 pass and 6 throws.
     */
    public static int validateOrdinal(int ordinal, int length, String what) {
        if (ordinal < 0 || ordinal >= length) {
            throw new IllegalArgumentException(what + ": ordinal " + ordinal + " outside 0.." + (length - 1));
        }
        return ordinal;
    }
}
