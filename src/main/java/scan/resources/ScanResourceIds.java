/*
 * Holds two int identifiers named for scan lines, set in the static initializer.
 */
package scan.resources;

public final class ScanResourceIds {
    public static final int qrcode_default_grid_scan_line;
    public static final int qrcode_default_scan_line;

    static {
        qrcode_default_grid_scan_line = 2131689478;
        qrcode_default_scan_line = 2131689479;
    }
}
