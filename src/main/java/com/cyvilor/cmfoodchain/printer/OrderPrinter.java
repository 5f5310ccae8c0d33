package com.cyvilor.cmfoodchain.printer;

import android.text.TextUtils;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙小票打印队列。
 * addOrder lays the order out as an ESC/POS receipt for a 58 mm printer (32 columns) and queues
 * it; one background thread writes the receipts to the printer in the order they were added, so
 * the Bluetooth writes never block the main thread.
 */
public class OrderPrinter {

    private static final String TAG = "OrderPrinter";

    //58mm 打印纸每行 32 个字符（汉字占 2 个）
    private static final int LINE_WIDTH = 32;
    //商品行三列：名称、数量、金额
    private static final int NAME_WIDTH = 16;
    private static final int NUMBER_WIDTH = 6;

    private static OrderPrinter instance;

    /**
     * One thread, so receipts never interleave on the printer.
     */
    private final ExecutorService printQueue = Executors.newSingleThreadExecutor();

    private OrderPrinter() {
    }

    public static OrderPrinter getInstance() {
        if (instance == null) {
            synchronized (OrderPrinter.class) {
                if (instance == null) {
                    instance = new OrderPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一单到打印队列。
     * The receipt is built at once from the order as it is now, and goes to the stream set on
     * EscPosHelper at this moment; without a stream nothing is queued.
     */
    public void addOrder(OrderDetailsBean.OrderDetailsData order) {
        final OutputStream stream = EscPosHelper.getOutputStream();
        if (order == null || stream == null) {
            Logger.info(TAG, "No order or no printer stream, nothing to print.");
            return;
        }
        final byte[] receipt = buildReceipt(order);
        printQueue.execute(() -> {
            try {
                stream.write(receipt);
                stream.flush();
                Logger.debug(TAG, "Printed order " + order.order_id);
            } catch (IOException e) {
                // A dropped connection loses this copy only; the next order is tried again.
                Logger.info(TAG, "Print failed: " + e.getMessage());
            }
        });
    }

    /**
     * 小票内容：店名、流水号，订单信息，商品明细，金额，备注。
     */
    private byte[] buildReceipt(OrderDetailsBean.OrderDetailsData order) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, EscPosHelper.initPrinter());

        //店名和流水号居中加大
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        write(out, EscPosHelper.align(EscPosHelper.ALIGN_CENTER));
        write(out, EscPosHelper.bold(true));
        write(out, EscPosHelper.doubleSize(true));
        if (loginData != null && !TextUtils.isEmpty(loginData.shop_name)) {
            writeLine(out, loginData.shop_name);
        }
        if (!TextUtils.isEmpty(order.serial_num)) {
            writeLine(out, "#" + order.serial_num);
        }
        write(out, EscPosHelper.doubleSize(false));
        write(out, EscPosHelper.bold(false));
        write(out, EscPosHelper.align(EscPosHelper.ALIGN_LEFT));

        //订单信息
        writeDivider(out);
        writeField(out, "桌号", order.board_num);
        writeField(out, "取餐号", order.meal_number);
        writeField(out, "档口", order.meal_stalls);
        writeField(out, "人数", order.people_num);
        writeField(out, "订单号", order.order_id);
        writeField(out, "下单时间", formatTime(order.createtime));
        writeField(out, "收银员", order.employee_name);

        //商品明细
        writeDivider(out);
        writeLine(out, columns("商品", "数量", "金额"));
        List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList = order.goods_list;
        if (goodsList != null) {
            for (OrderDetailsBean.OrderDetailsData.GoodsData goods : goodsList) {
                writeGoods(out, goods);
            }
        }

        //金额：已完成(2)和已买单(6)打印实付，其余打印待付
        writeDivider(out);
        writeField(out, "商品总数", order.total_number);
        writeAmount(out, "订单金额", order.total_amount);
        writeAmount(out, "优惠", order.discount);
        if ("2".equals(order.order_status) || "6".equals(order.order_status)) {
            writeAmount(out, "实付", order.payment);
            writeField(out, "结账时间", formatTime(order.finishtime));
        } else {
            writeAmount(out, "待付", order.pay_amount);
        }

        //备注
        String note = (order.note_general == null ? "" : order.note_general)
                + (order.note_special == null ? "" : order.note_special);
        if (!TextUtils.isEmpty(note)) {
            writeDivider(out);
            writeLine(out, "备注：" + note);
        }

        // Feeds the last line past the tear bar.
        write(out, EscPosHelper.feed(4));
        return out.toByteArray();
    }

    /**
     * Name with its property in brackets; weighed goods (is_changeable) print their weight and the
     * unit after the "/" of goods_price, e.g. "1.5kg" for price "12/kg", others "×count".
     */
    private void writeGoods(ByteArrayOutputStream out, OrderDetailsBean.OrderDetailsData.GoodsData goods) {
        String name = goods.goods_name == null ? "" : goods.goods_name;
        if (!TextUtils.isEmpty(goods.property)) {
            name = name + "(" + goods.property + ")";
        }
        String number;
        if (goods.is_changeable) {
            String price = goods.goods_price;
            String unit = price != null && price.contains("/") ? price.substring(price.indexOf('/') + 1) : "";
            number = (goods.goods_unit_num == null ? "" : goods.goods_unit_num) + unit;
        } else {
            number = "×" + (goods.goods_number == null ? "" : goods.goods_number);
        }
        String amount = goods.total_price == null ? "" : "￥" + goods.total_price;
        // A name wider than its column gets a line of its own, with count and amount below it.
        if (EscPosHelper.width(name) > NAME_WIDTH) {
            writeLine(out, name);
            writeLine(out, columns("", number, amount));
        } else {
            writeLine(out, columns(name, number, amount));
        }
    }

    /**
     * "标签：值", left out when the value is empty.
     */
    private void writeField(ByteArrayOutputStream out, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            writeLine(out, label + "：" + value);
        }
    }

    /**
     * Label on the left and the amount right-aligned, left out when the amount is empty.
     */
    private void writeAmount(ByteArrayOutputStream out, String label, String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        String right = "￥" + amount;
        int spaces = LINE_WIDTH - EscPosHelper.width(label) - EscPosHelper.width(right);
        if (spaces < 1) {
            writeLine(out, label);
            writeLine(out, padLeft(right, LINE_WIDTH));
        } else {
            writeLine(out, label + repeat(' ', spaces) + right);
        }
    }

    private void writeDivider(ByteArrayOutputStream out) {
        writeLine(out, repeat('-', LINE_WIDTH));
    }

    private void writeLine(ByteArrayOutputStream out, String line) {
        write(out, EscPosHelper.text(line + "\n"));
    }

    private void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Name left in its column, count left in the next, amount right-aligned to the line end.
     */
    private String columns(String name, String number, String amount) {
        int amountWidth = LINE_WIDTH - NAME_WIDTH - NUMBER_WIDTH;
        return padRight(name, NAME_WIDTH) + padRight(number, NUMBER_WIDTH) + padLeft(amount, amountWidth);
    }

    private String padRight(String text, int width) {
        int spaces = width - EscPosHelper.width(text);
        return spaces > 0 ? text + repeat(' ', spaces) : text;
    }

    private String padLeft(String text, int width) {
        int spaces = width - EscPosHelper.width(text);
        return spaces > 0 ? repeat(' ', spaces) + text : text;
    }

    private String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * The server sends times as seconds; anything that is not a number is printed as it came.
     */
    private String formatTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return seconds;
        }
        try {
            return AppUtils.formatDateTime(Long.parseLong(seconds) * 1000);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
