/*
 * Builds one fixed container at class load, holding each device quirk whose check says it is
 * needed. Callers then look quirks up by class.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {

    private static final QuirkSupport.QuirkContainer QUIRKS;

    static {
        final List<Quirk> quirks = new ArrayList<>();
        if (DeviceQuirkA.isNeeded()) {
            quirks.add(new DeviceQuirkA());
        }
        if (DeviceQuirkB.isNeeded()) {
            quirks.add(new DeviceQuirkB());
        }
        QUIRKS = new QuirkSupport.QuirkContainer(quirks);
    }

    /**
     * Searches only the quirks found needed at class load.
     */
    public static <T extends Quirk> T get(Class<T> quirkClass) {
        return QUIRKS.find(quirkClass);
    }

}
