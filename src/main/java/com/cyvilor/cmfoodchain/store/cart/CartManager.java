package com.cyvilor.cmfoodchain.store.cart;

import android.os.Parcel;

import com.cyvilor.cmfoodchain.store.bean.OrderForGuestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 为客点餐购物车: the goods chosen for each table, kept in memory until the order is sent or the
 * store is switched. A cart line is a copy of the goods as it was added (spec, price, quick note,
 * weight), so the goods list can go on changing its own items; adding the same goods the same way
 * again raises the line's number. Time-priced goods (goods_unit_id other than "0") get one line per
 * weighing.
 */
public class CartManager {

    private static final CartManager INSTANCE = new CartManager();

    /**
     * Cart lines by board_id, in the order they were first added.
     */
    private final Map<Integer, List<OrderForGuestBean.OrderForGuestData.GoodsData>> carts = new LinkedHashMap<>();

    private CartManager() {
    }

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one of the goods to the cart of its board_id. The goods may be a cart line itself (from
     * the cart list) or an item of the goods list; a matching line gets one more, otherwise a copy
     * becomes a new line of number 1.
     */
    public synchronized void addGoods(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        if (goods == null) {
            return;
        }
        List<OrderForGuestBean.OrderForGuestData.GoodsData> lines = carts.get(goods.board_id);
        if (lines == null) {
            lines = new ArrayList<>();
            carts.put(goods.board_id, lines);
        }
        OrderForGuestBean.OrderForGuestData.GoodsData line = findLine(lines, goods, !isTimePriced(goods));
        if (line != null) {
            line.number++;
        } else {
            line = copyOf(goods);
            line.number = 1;
            lines.add(line);
        }
    }

    /**
     * Takes one of the goods out of the cart of its board_id; a line that reaches 0 is removed.
     * Goods that are not in the cart change nothing.
     */
    public synchronized void removeGoods(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        if (goods == null) {
            return;
        }
        List<OrderForGuestBean.OrderForGuestData.GoodsData> lines = carts.get(goods.board_id);
        if (lines == null) {
            return;
        }
        OrderForGuestBean.OrderForGuestData.GoodsData line = findLine(lines, goods, true);
        if (line == null) {
            return;
        }
        line.number--;
        if (line.number <= 0) {
            line.number = 0;
            lines.remove(line);
        }
        if (lines.isEmpty()) {
            carts.remove(goods.board_id);
        }
    }

    /**
     * How many of the goods gid the table holds, over all its specs and notes.
     */
    public synchronized int getGoodsCount(int boardId, int gid) {
        int count = 0;
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : linesOf(boardId)) {
            if (line.gid == gid) {
                count += line.number;
            }
        }
        return count;
    }

    /**
     * How many goods the table holds in all.
     */
    public synchronized int getTotalCount(int boardId) {
        int count = 0;
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : linesOf(boardId)) {
            count += line.number;
        }
        return count;
    }

    /**
     * What the table's goods cost, unrounded: price times number, and for time-priced goods also
     * times the weight entered (goods_unit_num).
     */
    public synchronized double getTotalMoney(int boardId) {
        double total = 0;
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : linesOf(boardId)) {
            double quantity = isTimePriced(line) && line.goods_unit_num > 0 ? line.goods_unit_num : 1;
            total += line.price * quantity * line.number;
        }
        return total;
    }

    /**
     * The table's cart, never null. With forOrder false these are the cart's own lines, for the
     * cart list whose changes come back through addGoods and removeGoods. With forOrder true they
     * are copies of the lines to order, free to be changed for the request; goods already on the
     * order (is_history) are left out.
     */
    public synchronized ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> getChoiceGoods(int boardId, boolean forOrder) {
        ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData> choice = new ArrayList<>();
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : linesOf(boardId)) {
            if (!forOrder) {
                choice.add(line);
            } else if (!line.is_history) {
                choice.add(copyOf(line));
            }
        }
        return choice;
    }

    /**
     * Empties the carts of every table.
     */
    public synchronized void clearAll() {
        carts.clear();
    }

    private List<OrderForGuestBean.OrderForGuestData.GoodsData> linesOf(int boardId) {
        List<OrderForGuestBean.OrderForGuestData.GoodsData> lines = carts.get(boardId);
        return lines == null ? new ArrayList<OrderForGuestBean.OrderForGuestData.GoodsData>() : lines;
    }

    /**
     * The line that is the goods itself, else (when byContent) the first line with the same goods,
     * spec, price, weight and quick note.
     */
    private OrderForGuestBean.OrderForGuestData.GoodsData findLine(List<OrderForGuestBean.OrderForGuestData.GoodsData> lines,
                                                                OrderForGuestBean.OrderForGuestData.GoodsData goods,
                                                                boolean byContent) {
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : lines) {
            if (line == goods) {
                return line;
            }
        }
        if (!byContent) {
            return null;
        }
        for (OrderForGuestBean.OrderForGuestData.GoodsData line : lines) {
            if (line.gid == goods.gid
                    && line.spec_id == goods.spec_id
                    && Double.compare(line.price, goods.price) == 0
                    && Double.compare(line.goods_unit_num, goods.goods_unit_num) == 0
                    && line.is_history == goods.is_history
                    && noteOf(line).equals(noteOf(goods))) {
                return line;
            }
        }
        return null;
    }

    /**
     * The quick note, with null and the "not" marker (no note) both read as "".
     */
    private static String noteOf(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        String note = goods.quick_note;
        return note == null || "not".equals(note) ? "" : note;
    }

    /**
     * Goods whose price is set at the time of sale; "0" marks a fixed price.
     */
    private static boolean isTimePriced(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        return !"0".equals(goods.goods_unit_id);
    }

    /**
     * A copy through the goods' own parcel form, specs and notes included.
     */
    private static OrderForGuestBean.OrderForGuestData.GoodsData copyOf(OrderForGuestBean.OrderForGuestData.GoodsData goods) {
        Parcel parcel = Parcel.obtain();
        try {
            goods.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return OrderForGuestBean.OrderForGuestData.GoodsData.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
