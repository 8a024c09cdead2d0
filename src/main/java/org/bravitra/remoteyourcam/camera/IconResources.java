/*
 * Maps the camera's integer codes for shutter time (Tv), ISO, AF mode and AE mode to display
 * labels, and AE modes to icons, using parallel code and label arrays matched by position. Each
 * public getter passes one pair of arrays to label, which finds the code's position with a linear
 * indexOf and returns the label at that position. The plural getters do the same for every element
 * of an array. Two predicates tell from an AE mode whether Tv or ISO may be edited.
 */
package org.bravitra.remoteyourcam.camera;

import org.bravitra.remotemycam.R;

/**
 * Labels and icons for the camera's own value codes. A code missing from a table shows as its
 * number.
 */
public final class IconResources {

    /**
     * Pairs with TV_LABELS by position: entry i of one names entry i of the other. Both arrays
     * must keep the same length and order when a value is added or removed.
     */
    private static final int[] TV_CODES = { 0x0c, 0x10, 0x13, 0x15, 0x18, 0x1b, 0x1d, 0x20, 0x23,
            0x25, 0x28, 0x2b, 0x2d, 0x30, 0x33, 0x35, 0x38, 0x3b, 0x3d, 0x40, 0x43, 0x45, 0x48, 0x4b,
            0x4d, 0x50, 0x53, 0x55, 0x58, 0x5b, 0x5d, 0x60, 0x63, 0x65, 0x68, 0x6b, 0x6d, 0x70, 0x73,
            0x75, 0x78, 0x7b, 0x7d, 0x80, 0x83, 0x85, 0x88, 0x8b, 0x8d, 0x90, 0x93, 0x95, 0x98 };
    private static final String[] TV_LABELS = { "Bulb", "30\"", "25\"", "20\"", "15\"", "13\"",
            "10\"", "8\"", "6\"", "5\"", "4\"", "3\"2", "2\"5", "2\"", "1\"6", "1\"3", "1\"", "0\"8",
            "0\"6", "0\"5", "0\"4", "0\"3", "1/4", "1/5", "1/6", "1/8", "1/10", "1/13", "1/15",
            "1/20", "1/25", "1/30", "1/40", "1/50", "1/60", "1/80", "1/100", "1/125", "1/160",
            "1/200", "1/250", "1/320", "1/400", "1/500", "1/640", "1/800", "1/1000", "1/1250",
            "1/1600", "1/2000", "1/2500", "1/3200", "1/4000" };

    /**
     * Same pairing with ISO_LABELS. Code 0 is listed first and shows as Auto.
     */
    private static final int[] ISO_CODES = { 0x00, 0x48, 0x4b, 0x4d, 0x50, 0x53, 0x55, 0x58, 0x5b,
            0x5d, 0x60, 0x63, 0x65, 0x68, 0x6b, 0x6d, 0x70, 0x73, 0x75, 0x78 };
    private static final String[] ISO_LABELS = { "Auto", "100", "125", "160", "200", "250", "320",
            "400", "500", "640", "800", "1000", "1250", "1600", "2000", "2500", "3200", "4000",
            "5000", "6400" };

    private static final int[] AF_CODES = { 0, 1, 2, 3 };
    private static final String[] AF_LABELS = { "One-Shot", "AI Servo", "AI Focus", "Manual" };

    /**
     * The codes are not contiguous: 16 to 18 are absent, so those codes fall back to their number
     * for a label and to the unknown icon.
     */
    private static final int[] AE_CODES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
            19 };
    private static final String[] AE_LABELS = { "P", "Tv", "Av", "M", "Bulb", "A-DEP", "DEP", "C",
            "Lock", "Full Auto", "Night Portrait", "Sports", "Portrait", "Landscape", "Close-up",
            "Flash Off", "Creative Auto" };
    /**
     * Third array of the AE pairing: the icon at position i belongs to AE_CODES[i].
     */
    private static final int[] AE_ICONS = { R.drawable.ae_p, R.drawable.ae_tv, R.drawable.ae_av,
            R.drawable.ae_m, R.drawable.ae_bulb, R.drawable.ae_adep, R.drawable.ae_dep,
            R.drawable.ae_c, R.drawable.ae_lock, R.drawable.ae_full_auto,
            R.drawable.ae_night_portrait, R.drawable.ae_sports, R.drawable.ae_portrait,
            R.drawable.ae_landscape, R.drawable.ae_close_up, R.drawable.ae_flash_off,
            R.drawable.ae_creative_auto };

    /**
     * Scans from the start and returns the first position holding code, or -1 when no entry does.
     */
    private static int indexOf(final int[] codes, final int code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A miss falls back to the decimal number. getAfModeLabel(2) finds index 2 and returns "AI
     * Focus", while getAfModeLabel(7) finds nothing and returns "7".
     */
    private static String label(final int[] codes, final String[] labels, final int code) {
        final int index = indexOf(codes, code);
        return index >= 0 ? labels[index] : String.valueOf(code);
    }

    /**
     * Returns a new array matching values one to one, in the same order. An empty input gives an
     * empty result.
     */
    private static String[] labels(final int[] codes, final String[] labels, final int[] values) {
        final String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = label(codes, labels, values[i]);
        }
        return result;
    }

    public static String getTvLabel(final int code) {
        return label(TV_CODES, TV_LABELS, code);
    }

    public static String[] getTvLabels(final int[] codes) {
        return labels(TV_CODES, TV_LABELS, codes);
    }

    public static String getIsoLabel(final int code) {
        return label(ISO_CODES, ISO_LABELS, code);
    }

    public static String[] getIsoLabels(final int[] codes) {
        return labels(ISO_CODES, ISO_LABELS, codes);
    }

    public static String getAfModeLabel(final int code) {
        return label(AF_CODES, AF_LABELS, code);
    }

    public static String getAeModeLabel(final int aeMode) {
        return label(AE_CODES, AE_LABELS, aeMode);
    }

    /**
     * A mode missing from the table gets the icon of no known mode.
     */
    public static int getAeModeIcon(final int aeMode) {
        // Example: 19 sits at index 16 and yields ae_creative_auto, while 16 is not listed and
        // yields ae_unknown.
        final int index = indexOf(AE_CODES, aeMode);
        return index >= 0 ? AE_ICONS[index] : R.drawable.ae_unknown;
    }

    /**
     * Tv can be set in the Tv and M modes only.
     */
    public static boolean isTvEditable(final int aeMode) {
        // Codes 1 and 3 are the Tv and M entries of AE_CODES. Any other code, listed or not, is
        // not editable.
        return aeMode == 1 || aeMode == 3;
    }

    /**
     * ISO can be set in the modes P to DEP, not in the automatic and scene modes.
     */
    public static boolean isIsoEditable(final int aeMode) {
        // 0 to 6 covers P through DEP in AE_CODES. C (7), Lock (8), every higher code and any
        // negative code are excluded.
        return aeMode >= 0 && aeMode <= 6;
    }
}
