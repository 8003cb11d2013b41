/*
 * Holds three shared readVitalData constants, each typed by its value and created once from a
 * fixed string identifier for an image's destination, its link flag and its size.
 */
package o;

public abstract class getPlan {
    public static final readVitalData<String> IMAGE_DESTINATION;
    public static final readVitalData<Boolean> IMAGE_REPLACEMENT_TEXT_IS_LINK;
    public static final readVitalData<ActionEvent$Dd$Companion> IMAGE_SIZE;

    static {
        IMAGE_DESTINATION = new readVitalData<>("image-destination");
        IMAGE_REPLACEMENT_TEXT_IS_LINK = new readVitalData<>("image-replacement-text-is-link");
        IMAGE_SIZE = new readVitalData<>("image-size");
    }
}
