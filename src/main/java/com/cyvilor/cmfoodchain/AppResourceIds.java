package com.cyvilor.cmfoodchain;

/**
 * Resource ids that views read by index rather than by name. They are taken from the generated
 * R, so an attribute added to or moved in res/values/attrs.xml changes them with it.
 */
public final class AppResourceIds {

    private AppResourceIds() {
    }

    /**
     * The QRCodeScanView styleable and the offsets of its attributes in it. QRCodeScanView reads
     * the attributes by these offsets: 0 corner length, 1 laser colour, 2 laser height, 3 corner
     * colour, 4 mask colour. aapt orders the array by attribute id, which follows the declaration
     * order in attrs.xml.
     */
    public static final class ScanViewStyleable {

        private ScanViewStyleable() {
        }

        public static final int[] QRCodeScanView = R.styleable.QRCodeScanView;

        public static final int QRCodeScanView_cornerLength = R.styleable.QRCodeScanView_qr_corner_length;
        public static final int QRCodeScanView_laserColor = R.styleable.QRCodeScanView_qr_laser_color;
        public static final int QRCodeScanView_laserHeight = R.styleable.QRCodeScanView_qr_laser_height;
        public static final int QRCodeScanView_cornerColor = R.styleable.QRCodeScanView_qr_corner_color;
        public static final int QRCodeScanView_maskColor = R.styleable.QRCodeScanView_qr_mask_color;
    }
}
