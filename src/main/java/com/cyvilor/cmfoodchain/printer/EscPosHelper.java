package com.cyvilor.cmfoodchain.printer;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS 指令工具类。
 * Holds the output stream of the connected Bluetooth printer and builds the command bytes that
 * OrderPrinter writes to it. Text goes out in GBK, the code page of Chinese thermal printers.
 */
public class EscPosHelper {

    private static final byte ESC = 0x1B;
    private static final byte FS = 0x1C;
    private static final byte GS = 0x1D;

    //对齐方式
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Stream of the printer socket. The callers set it again before every order they add, since
     * the socket may have been reconnected meanwhile.
     */
    private static OutputStream outputStream;

    private EscPosHelper() {
    }

    /**
     * 设置打印机输出流
     */
    public static void setOutputStream(OutputStream stream) {
        outputStream = stream;
    }

    public static OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * ESC @ resets the printer to its defaults, then FS & selects Chinese (double-byte) mode so
     * the GBK text prints as characters rather than as pairs of single-byte symbols.
     */
    public static byte[] initPrinter() {
        return new byte[]{ESC, '@', FS, '&'};
    }

    /**
     * ESC a n：0 左对齐，1 居中
     */
    public static byte[] align(int align) {
        return new byte[]{ESC, 'a', (byte) align};
    }

    /**
     * ESC E n：加粗开关
     */
    public static byte[] bold(boolean on) {
        return new byte[]{ESC, 'E', (byte) (on ? 1 : 0)};
    }

    /**
     * GS ! n：倍宽倍高（0x11）或正常字号（0x00）
     */
    public static byte[] doubleSize(boolean on) {
        return new byte[]{GS, '!', (byte) (on ? 0x11 : 0x00)};
    }

    /**
     * ESC d n：打印缓冲区内容并走纸 n 行
     */
    public static byte[] feed(int lines) {
        return new byte[]{ESC, 'd', (byte) lines};
    }

    /**
     * 文字的 GBK 编码；characters GBK lacks are sent as '?'.
     */
    public static byte[] text(String text) {
        return text == null ? new byte[0] : text.getBytes(GBK);
    }

    /**
     * Printed width in columns: one per single-byte character and two per Chinese character,
     * which is exactly the length of the GBK encoding.
     */
    public static int width(String text) {
        return text(text).length;
    }
}
