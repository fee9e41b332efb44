/*
 * Picks a uniform 24-bit colour from 0 to 0xFFFFFF, with no alpha bits.
 */
package journeymap.client.cartography.color;

import java.util.concurrent.ThreadLocalRandom;

public class RGB {
    public static int randomColor() {
        return ThreadLocalRandom.current().nextInt(0x1000000);
    }
}
