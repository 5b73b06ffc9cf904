/*
 * Turns a sales order into one byte array of printer commands and GBK text, then sends it over a
 * Bluetooth socket in a single write. printOrder calls receipt, which writes command bytes and
 * text lines in a fixed order. Each text line goes through line, and the table rows are built with
 * columns, pad and width. When a logo is given, raster converts it into an image block. Column
 * layout counts display width rather than characters, so Chinese and ASCII text share the fixed
 * 32-column line.
 */
package com.galmevex.ui.activity.jinxiaocun.bluetootch;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.galmevex.enumerate.PayType;
import com.galmevex.ui.activity.jinxiaocun.bean.LibraryInfoBean;
import com.galmevex.util.LogKw;
import com.galmevex.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Prints a sales order on a 58 mm ESC/POS receipt printer: the logo (if any), then the lines of
 * the print preview, as GBK text.
 */
public class PrintUtil {

    /** Characters per line of a 58 mm printer (a Chinese character takes two). */
    private static final int LINE_WIDTH = 32;
    /** Widest logo in printer dots. */
    private static final int LOGO_MAX_WIDTH = 240;
    /**
     * String.getBytes with this charset replaces any character GBK cannot map with its replacement
     * bytes instead of throwing, so odd input never stops a print.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * receipt writes these command sequences as-is, and the order in which it writes them decides
     * the alignment, weight and size of the text that follows.
     */
    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    private static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    private static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};
    private static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    private static final byte[] SIZE_DOUBLE = {0x1D, 0x21, 0x11};
    private static final byte[] SIZE_NORMAL = {0x1D, 0x21, 0x00};
    private static final byte[] FEED_4 = {0x1B, 0x64, 0x04};

    /**
     * Writes the receipt to the connected socket; false when there is no socket or writing fails.
     */
    public static boolean printOrder(BluetoothSocket socket, LibraryInfoBean order, Bitmap logo) {
        // A null order returns false without touching the socket, just like a missing socket.
        if (socket == null || order == null) {
            return false;
        }
        try {
            // The whole receipt is assembled in memory before the single write. The socket is not
            // closed here, so it stays the caller's to manage.
            OutputStream out = socket.getOutputStream();
            out.write(receipt(order, logo));
            out.flush();
            return true;
        } catch (IOException e) {
            LogKw.e("PrintUtil", "print failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Layout order is INIT, then a centered logo and a bold double-size title, then left-aligned
     * header lines, the goods table between dashed lines, totals and an optional note, then the
     * feed. Null strings print as empty text, and a null goods list leaves only the table header
     * between the dashes.
     */
    static byte[] receipt(LibraryInfoBean order, Bitmap logo) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(INIT);
        out.write(ALIGN_CENTER);
        // The logo is written while centering is on, so it prints centered like the title.
        if (logo != null) {
            out.write(raster(logo));
        }
        out.write(BOLD_ON);
        out.write(SIZE_DOUBLE);
        line(out, "出库单");
        // Size and bold are switched back before ALIGN_LEFT, so every later line prints in normal
        // weight and size.
        out.write(SIZE_NORMAL);
        out.write(BOLD_OFF);
        out.write(ALIGN_LEFT);
        line(out, "客户: " + text(order.getCustomer_name()));
        line(out, "单号: " + text(order.getOrder_sn()));
        // The 1000L keeps the multiplication in long arithmetic before the time is formatted.
        line(out, "时间: " + TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        line(out, dashes());
        line(out, columns("商品名称", "单价", "数量"));
        if (order.getGoods_list() != null) {
            for (LibraryInfoBean.GoodsListBean goods : order.getGoods_list()) {
                String name = text(goods.getGoods_name());
                // A name wider than the 16-column name cell gets a line of its own, and the row is
                // then printed with a blank name cell. For example, nine Chinese characters
                // measure 18 and take this path.
                if (width(name) > 16) {
                    line(out, name);
                    name = "";
                }
                line(out, columns(name, text(goods.getPrice()), "" + goods.getNum()));
            }
        }
        line(out, dashes());
        line(out, "合计: " + text(order.getGoods_amount()));
        // Rounding-off is the listed total minus the amount paid, each parsed by number, which
        // gives 0 when the text is unparsable. For example, "100.50" and "100.00" give "0.50".
        // String.format uses the default locale, so the decimal mark follows it.
        line(out, "抹零: " + String.format("%.2f", number(order.getGoods_amount()) - number(order.getAmount())));
        line(out, "实付: " + text(order.getAmount()));
        line(out, "支付方式: " + text(PayType.getNameById(order.getPay_type())));
        if (!TextUtils.isEmpty(order.getNote())) {
            line(out, "备注: " + order.getNote());
        }
        out.write(FEED_4);
        return out.toByteArray();
    }

    /** Name in 16 columns, price in 10, quantity in 6. */
    private static String columns(String name, String price, String num) {
        // 16 + 10 + 6 = 32 columns, exactly one LINE_WIDTH, as long as no value is wider than its
        // cell. A wider value is not cut, so it pushes the later cells to the right.
        return pad(name, 16) + pad(price, 10) + pad(num, 6);
    }

    private static String pad(String s, int columns) {
        StringBuilder sb = new StringBuilder(s);
        // Counting starts from the display width, not the length, so "单价" (width 4) gets 6 spaces
        // to fill 10 columns.
        for (int i = width(s); i < columns; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    private static int width(String s) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            // Every non-ASCII char counts as two columns. For example, "可乐500ml" measures 2*2 + 5
            // = 9.
            width += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    private static String dashes() {
        // 32 spaces become 32 dashes, one full line.
        return pad("", LINE_WIDTH).replace(' ', '-');
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static double number(String s) {
        try {
            // Double.valueOf(null) throws NullPointerException, so null and malformed text both
            // come back as 0.
            return Double.valueOf(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static void line(ByteArrayOutputStream out, String text) throws IOException {
        // Each line is its GBK bytes followed by a single '\n'.
        out.write(text.getBytes(GBK));
        out.write('\n');
    }

    /**
     * The bitmap as a GS v 0 raster image: dark, opaque pixels print black.
     */
    private static byte[] raster(Bitmap logo) {
        Bitmap bitmap = logo;
        if (logo.getWidth() > LOGO_MAX_WIDTH) {
            // Integer math keeps the aspect ratio, so 480x200 becomes 240x100. The max keeps at
            // least one row for a very flat image: 1000x3 would scale to 0 rows. Images 240 dots
            // wide or narrower are used unscaled.
            int height = Math.max(1, logo.getHeight() * LOGO_MAX_WIDTH / logo.getWidth());
            bitmap = Bitmap.createScaledBitmap(logo, LOGO_MAX_WIDTH, height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are padded to whole bytes. 240 dots give 30 bytes per row, while 100 dots give 13
        // bytes with the last 4 bits left unset.
        int bytesPerRow = (width + 7) / 8;
        // Size is an 8-byte header, then the packed rows, then one extra byte for the trailing
        // newline.
        byte[] data = new byte[8 + bytesPerRow * height + 1];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // The bytes-per-row and row counts are written as 16-bit values, low byte first.
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // The weighted channel sum over 100 gives a gray level from 0 to 255. For example,
                // pure red (255,0,0) gives 76, which is below 128, so it is set if its alpha
                // exceeds 127. Transparent pixels are never set, whatever their color.
                int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                if (Color.alpha(pixel) > 127 && gray < 128) {
                    // Pixel x sets bit 0x80 >> (x % 8) in byte x / 8 of its row, so the leftmost
                    // pixel is the high bit. For example, x = 10 sets 0x20 in the row's second
                    // byte.
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        data[data.length - 1] = '\n';
        return data;
    }
}
