/*
 * Robolectric tests of a menu's goods screens: listing dishes, adding one dish or a batch,
 * editing, sorting, shelving, copying and photo upload, each checked against what app.api then
 * holds. setUp creates a merchant, a shop, the menu 午市菜单 with categories 热菜 and 凉菜, and the dish
 * 红烧肉 at 38.00 in 热菜. goodsOf logs that merchant in and opens the goods screen of a named menu.
 * Helpers find dialogs by fragment class, lay RecyclerViews out so their rows exist as children,
 * and pick categories through ChoiceGoodCategoryDialog. fillNote and chooseCategory are
 * package-visible, and GlobalSpecTest reuses fillNote.
 */
package com.cyvilor.cmfoodchain.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.AppHarness;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.store.activity.AddGoodActivity;
import com.cyvilor.cmfoodchain.store.activity.BatchAddGoodsActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceGoodCategoryDialog;
import com.cyvilor.cmfoodchain.store.dialog.CopyGood2MenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.EditGoodSpecificationDialog;
import com.cyvilor.cmfoodchain.store.dialog.ShortcutRemarksDialog;
import com.cyvilor.cmfoodchain.store.dialog.SpecificationDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu's goods (GoodsManagerActivity, reached through the store tab's 商品管理 and the menu
 * picked there) and adding and editing a dish (AddGoodActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private AppHarness app;
    /**
     * Ids returned by app.api in setUp: the shop, the menu, its two categories and the one dish.
     */
    private String suid, menu, hot, cold, pork;

    @Before
    public void setUp() {
        app = new AppHarness();
        String uid = app.api.addMerchant("13852000111", "right111", "钱老板");
        suid = app.api.addShop(uid, "钱记小馆", null, "1");
        menu = app.api.addMenu(suid, "午市菜单", false);
        hot = app.api.addCategory(menu, "热菜");
        cold = app.api.addCategory(menu, "凉菜");
        pork = app.api.addGoods(hot, "红烧肉", "38.00");
    }

    /** The store tab's 商品管理, then the menu of that name. */
    private GoodsManagerActivity goodsOf(String menuName) {
        // Each row whose tv_menu_name equals menuName is clicked, and the activity taken from
        // AppHarness.next() is then used as the goods screen.
        Activity menus = app.storeItem(app.merchantLogsIn("13852000111", "right111"), "堂食菜单", "商品管理");
        for (View row : AppHarness.rows(menus.findViewById(R.id.recycler_view))) {
            if (menuName.equals(text(row, R.id.tv_menu_name))) row.performClick();
        }
        GoodsManagerActivity goods = (GoodsManagerActivity) AppHarness.next();
        app.settle();
        return goods;
    }

    private static String text(View view, int id) { return ((TextView) view.findViewById(id)).getText().toString(); }

    /** The names and prices of the goods shown for the selected category. */
    private static List<String> shownGoods(Activity goods) {
        List<String> shown = new ArrayList<>();
        for (View row : AppHarness.rows(goods.findViewById(R.id.goods_rv))) {
            // Each row gives "name price", e.g. "红烧肉 38.00" for the dish from setUp.
            shown.add(text(row, R.id.tv_food_name) + " " + text(row, R.id.tv_current_price));
        }
        return shown;
    }

    private static <T extends Fragment> T dialog(AppCompatActivity screen, Class<T> type) {
        // Only the activity's own support fragments are searched, not child fragments. That is why
        // the batch spec editor is looked up through the dialog's child fragment manager instead.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The add-goods popup's item (单个添加 or 批量添加); returns the screen it opens. */
    static Activity addGoods(AppHarness app, GoodsManagerActivity goods, int item) {
        goods.findViewById(R.id.create_good_ll).performClick();
        // The item is looked up in the latest popup window the application shows, so the popup
        // from create_good_ll must be the one opened last.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Activity add = AppHarness.next();
        app.settle();
        return add;
    }

    /** Lays the list out, so that its rows stand as its children. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // Measuring and then laying out into a 500x500 box makes the RecyclerView attach rows.
        // Without this, getChildAt finds no child and returns null.
        list.layout(0, 0, 500, 500);
        return list;
    }

    /** In a note dialog (ShortcutRemarksDialog, GlobalRemarksDialog): the name, one option added, then 确定. */
    static void fillNote(View dialog, String name, String option) {
        ((EditText) dialog.findViewById(R.id.edit_remarks_name)).setText(name);
        RecyclerView options = dialog.findViewById(R.id.recycler_view_remarks);
        // Row 0's add tap makes it an editable option. The list is laid out again before
        // edit_sub_remarks is read, so the lookup sees row 0 as it stands after the tap.
        laidOut(options).getChildAt(0).findViewById(R.id.tv_add_remarks).performClick();
        ((EditText) laidOut(options).getChildAt(0).findViewById(R.id.edit_sub_remarks)).setText(option);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** A small JPEG in the app's cache, as the album would hand it over. */
    private static File photo(String name) throws Exception {
        // Read and write storage permissions are granted so the screens can read the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40x30 ARGB_8888 bitmap compressed as JPEG at quality 90 gives a real image file,
            // not empty bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Taps what opens the category picker, picks that category and confirms. */
    static void chooseCategory(AppHarness app, AppCompatActivity screen, View opener, String name) {
        opener.performClick();
        app.settle();
        ChoiceGoodCategoryDialog choice = dialog(screen, ChoiceGoodCategoryDialog.class);
        // The picker's rows sit in the RecyclerView inside PullLoadMoreRecyclerView. Each row
        // whose permission_cb text equals the name is clicked, then confirm_tv applies the choice.
        RecyclerView rows = ((PullLoadMoreRecyclerView) choice.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        for (View row : AppHarness.rows(rows)) if (name.equals(text(row, R.id.permission_cb))) row.performClick();
        choice.getView().findViewById(R.id.confirm_tv).performClick();
        app.settle();
    }

    @Test
    public void aDishAddedWithASpecAndANoteShowsInItsMenuAndInTheOrderingScreen() {
        GoodsManagerActivity goods = goodsOf("午市菜单");
        // Before adding, only the dish from setUp is shown.
        assertEquals(List.of("红烧肉 38.00"), shownGoods(goods));
        AddGoodActivity add = (AddGoodActivity) addGoods(app, goods, R.id.menu_singer_add);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        ((EditText) add.findViewById(R.id.good_price_et)).setText("12");
        ((EditText) add.findViewById(R.id.simple_et)).setText("爽口");
        chooseCategory(app, add, add.findViewById(R.id.category_ll), "凉菜");
        // The spec flow ends with its add button, so the last child is tapped.
        android.view.ViewGroup specs = add.findViewById(R.id.flow_Layout);
        specs.getChildAt(specs.getChildCount() - 1).performClick(); // the add-spec button
        app.settle();
        View spec = dialog(add, EditGoodSpecificationDialog.class).getView();
        ((EditText) spec.findViewById(R.id.name_et)).setText("大份");
        // on_basis_price_rb is picked before typing add_price_et; the 5 typed there comes back
        // below as the spec's changePrice.
        spec.findViewById(R.id.on_basis_price_rb).performClick();
        ((EditText) spec.findViewById(R.id.add_price_et)).setText("5");
        spec.findViewById(R.id.ok_tv).performClick();
        android.view.ViewGroup notes = add.findViewById(R.id.flow_Layout_tip);
        notes.getChildAt(notes.getChildCount() - 1).performClick(); // the add-note button
        app.settle();
        fillNote(dialog(add, ShortcutRemarksDialog.class).getView(), "口味", "少辣");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();

        ApiServer.Goods held = app.api.goodsNamed(suid, "拍黄瓜");
        assertEquals("口味 [少辣]", held.notes.get(0).name + " " + held.notes.get(0).options);
        // The chosen category 凉菜 is stored as categoryId cold, and the typed price 12 is stored as
        // 12.00.
        assertEquals(cold, held.categoryId);
        assertEquals("12.00 爽口", held.price + " " + held.desc);
        assertEquals("大份 +5", held.specs.get(0).name + " +" + held.specs.get(0).changePrice);
        // Back on the goods screen, and in the ordering screen's menu.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(goods, "onResume");
        app.settle();
        RecyclerView categories = goods.findViewById(R.id.category_rv);
        // Category row 1 is 凉菜, the second category from setUp. Selecting it should list only the
        // new dish.
        AppHarness.rows(categories).get(1).performClick();
        assertEquals(List.of("拍黄瓜 12.00"), shownGoods(goods));
        // The ordering screen is opened directly from an Intent, and its category row 1 should
        // likewise list only the new dish.
        GuestsOrderActivity ordering = AppHarness.open(new android.content.Intent(goods, GuestsOrderActivity.class));
        app.settle();
        AppHarness.rows(ordering.findViewById(R.id.recycler_view_category)).get(1).performClick();
        List<String> ordered = new ArrayList<>();
        for (View row : AppHarness.rows(ordering.findViewById(R.id.recycler_view_goods))) {
            // Only rows that have a tv_food_name are counted.
            if (row.findViewById(R.id.tv_food_name) != null) ordered.add(text(row, R.id.tv_food_name) + " " + text(row, R.id.tv_current_price));
        }
        assertEquals(List.of("拍黄瓜 12.00"), ordered);
    }

    @Test
    public void anOptionDeletedWhenEditingANoteLeavesTheNotesOtherOptions() {
        AddGoodActivity add = (AddGoodActivity) addGoods(app, goodsOf("午市菜单"), R.id.menu_singer_add);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        ((EditText) add.findViewById(R.id.good_price_et)).setText("12");
        chooseCategory(app, add, add.findViewById(R.id.category_ll), "凉菜");
        android.view.ViewGroup notes = add.findViewById(R.id.flow_Layout_tip);
        notes.getChildAt(notes.getChildCount() - 1).performClick(); // the add-note button
        app.settle();
        fillNote(dialog(add, ShortcutRemarksDialog.class).getView(), "口味", "少辣");
        app.settle();
        notes.getChildAt(0).performClick(); // the note 口味, opened again
        app.settle();
        View note = dialog(add, ShortcutRemarksDialog.class).getView();
        RecyclerView options = note.findViewById(R.id.recycler_view_remarks);
        // After fillNote, row 0 holds 少辣 and row 1 is the next add row. Tapping row 1 adds 微辣, and
        // deleting row 0 must drop only 少辣, so the saved note holds exactly [微辣].
        laidOut(options).getChildAt(1).findViewById(R.id.tv_add_remarks).performClick();
        ((EditText) laidOut(options).getChildAt(1).findViewById(R.id.edit_sub_remarks)).setText("微辣");
        options.getChildAt(0).findViewById(R.id.iv_delete_remarks).performClick(); // 少辣 goes
        // Laid out again after the delete so the list's children match its data before tv_ok is
        // tapped.
        laidOut(options);
        note.findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        ApiServer.Goods held = app.api.goodsNamed(suid, "拍黄瓜");
        assertEquals("口味 [微辣]", held.notes.get(0).name + " " + held.notes.get(0).options);
    }

    @Test
    public void dishesDraggedInSortModeAreSavedInTheirNewOrder() {
        app.api.addGoods(hot, "回锅肉", "32.00");
        GoodsManagerActivity goods = goodsOf("午市菜单");
        ((android.widget.CheckBox) goods.findViewById(R.id.goods_more_cb)).setChecked(true);
        // Row 0 (红烧肉) is held and dragged down by 1.5f in holdAndDrag's units, past 回锅肉. Saving
        // should then store 回锅肉 first.
        app.holdAndDrag(goods.findViewById(R.id.goods_rv), 0, 1.5f);
        goods.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(List.of("回锅肉", "红烧肉"), app.api.goodsOfMenu(menu).stream().map(g -> g.name).collect(java.util.stream.Collectors.toList()));
    }

    /** The add-goods popup's 批量添加, with that many empty rows added. */
    private BatchAddGoodsActivity addMany(GoodsManagerActivity goods, int rows) {
        BatchAddGoodsActivity batch = (BatchAddGoodsActivity) addGoods(app, goods, R.id.menu_batch_add);
        // Each tap on tv_add_goods appends one empty row.
        for (int i = 0; i < rows; i++) batch.findViewById(R.id.tv_add_goods).performClick();
        app.settle();
        return batch;
    }

    /** Types the row's name and price and picks its category. */
    private void fillRow(BatchAddGoodsActivity batch, int index, String name, String price, String category) {
        RecyclerView list = batch.findViewById(R.id.goods_rv);
        // getChildAt reads attached children, so index must be a row that is currently on screen.
        View row = list.getChildAt(index);
        ((EditText) row.findViewById(R.id.edit_food_name)).setText(name);
        ((EditText) row.findViewById(R.id.edit_price)).setText(price);
        chooseCategory(app, batch, row.findViewById(R.id.cb_chose_category), category);
    }

    @Test
    public void dishesAddedInABatchAreSavedOneAfterTheOtherWithTheirSpecs() {
        GoodsManagerActivity goods = goodsOf("午市菜单");
        BatchAddGoodsActivity batch = addMany(goods, 2);
        fillRow(batch, 0, "凉拌木耳", "16", "凉菜");
        fillRow(batch, 1, "水煮鱼", "58.5", "热菜");
        ((RecyclerView) batch.findViewById(R.id.goods_rv)).getChildAt(1).findViewById(R.id.ll_specification).performClick();
        app.settle();
        SpecificationDialog specs = (SpecificationDialog) batch.getSupportFragmentManager().findFragmentByTag("specification");
        android.view.ViewGroup flow = specs.getView().findViewById(R.id.flow_spec);
        flow.getChildAt(flow.getChildCount() - 1).performClick(); // the add-spec button
        app.settle();
        // The single-spec editor is a child fragment of SpecificationDialog tagged specDialog, so
        // it is found through the dialog's child fragment manager.
        View spec = specs.getChildFragmentManager().findFragmentByTag("specDialog").getView();
        ((EditText) spec.findViewById(R.id.name_et)).setText("大份");
        spec.findViewById(R.id.on_basis_price_rb).performClick();
        ((EditText) spec.findViewById(R.id.add_price_et)).setText("10");
        spec.findViewById(R.id.ok_tv).performClick();
        app.settle();
        // confirm_tv hands the specs back to row 1 before the batch is saved.
        specs.getView().findViewById(R.id.confirm_tv).performClick();
        app.settle();
        batch.findViewById(R.id.save_tv).performClick();
        app.settle();
        assertEquals(cold, app.api.goodsNamed(suid, "凉拌木耳").categoryId);
        ApiServer.Goods fish = app.api.goodsNamed(suid, "水煮鱼");
        // The typed 58.5 is stored as 58.50, and the 10 typed for 大份 comes back as changePrice 10.
        assertEquals(hot + " 58.50 大份 10", fish.categoryId + " " + fish.price + " " + fish.specs.get(0).name + " " + fish.specs.get(0).changePrice);
        // The batch screen finishes after saving both rows.
        assertTrue(batch.isFinishing());
    }

    @Test
    public void aBatchRowsPhotoFromTheAlbumIsUploadedWithItsDish() throws Exception {
        File photo = photo("fungus.jpg");
        BatchAddGoodsActivity batch = addMany(goodsOf("午市菜单"), 1);
        fillRow(batch, 0, "凉拌木耳", "16", "凉菜");
        ((RecyclerView) batch.findViewById(R.id.goods_rv)).getChildAt(0).findViewById(R.id.iv_food_img).performClick();
        // The image tap shows the choose-photo dialog. executePendingTransactions commits it so
        // findFragmentByTag can find tag_choose_photo.
        batch.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) batch.getSupportFragmentManager().findFragmentByTag("tag_choose_photo")).getView()
                .findViewById(R.id.tv_album).performClick();
        // The album tap starts an activity for result. The test answers that same intent with
        // RESULT_OK and the file's Uri, as the album would.
        ShadowActivity.IntentForResult picker = shadowOf(batch).getNextStartedActivityForResult();
        shadowOf(batch).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        batch.findViewById(R.id.save_tv).performClick();
        // settle is repeated until the batch screen finishes or 5000 ms pass. If saving takes
        // longer, the loop ends and the assertion below fails.
        for (long end = System.currentTimeMillis() + 5000; !batch.isFinishing() && System.currentTimeMillis() < end; ) app.settle();
        assertTrue(app.api.goodsNamed(suid, "凉拌木耳").image.length() > 0);
    }

    @Test
    public void aBatchRowsTypedNameAndPriceStayWhenTheListScrollsAwayAndBack() {
        // Eight rows are added so that scrolling can take row 0 out of view.
        BatchAddGoodsActivity batch = addMany(goodsOf("午市菜单"), 8);
        RecyclerView list = batch.findViewById(R.id.goods_rv);
        View row = list.getChildAt(0);
        ((EditText) row.findViewById(R.id.edit_food_name)).setText("凉拌木耳");
        ((EditText) row.findViewById(R.id.edit_price)).setText("16");
        // Scrolling 100000 px each way goes to the end and back. Row 0 is then found by adapter
        // position, since its view may have been reused for another row.
        list.scrollBy(0, 100000);
        app.settle();
        list.scrollBy(0, -100000);
        app.settle();
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("凉拌木耳 16", text(row, R.id.edit_food_name) + " " + text(row, R.id.edit_price));
    }

    @Test
    public void aBatchRowWithoutACategoryStopsTheSave() {
        BatchAddGoodsActivity batch = addMany(goodsOf("午市菜单"), 1);
        View row = ((RecyclerView) batch.findViewById(R.id.goods_rv)).getChildAt(0);
        ((EditText) row.findViewById(R.id.edit_food_name)).setText("凉拌木耳");
        ((EditText) row.findViewById(R.id.edit_price)).setText("16");
        batch.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Saving is refused with a toast when any row lacks a category, and nothing is stored.
        assertEquals("每一项中的商品分类必须选择", ShadowToast.getTextOfLatestToast());
        assertNull(app.api.goodsNamed(suid, "凉拌木耳"));
    }

    /** The first dish's more popup, then its item. */
    private void moreAction(GoodsManagerActivity goods, int item) {
        // Opens the first row's more popup and taps item in the latest popup window.
        AppHarness.rows(goods.findViewById(R.id.goods_rv)).get(0).findViewById(R.id.tv_food_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        app.settle();
    }

    @Test
    public void aDishTakenOffTheShelfSoldOutAndDeletedLeavesTheOrderingMenu() {
        GoodsManagerActivity goods = goodsOf("午市菜单");
        moreAction(goods, R.id.with_draw_tv);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        assertFalse(app.api.goodsById(pork).onShelf);
        // with_draw_tv toggles the shelf state: the first tap took 红烧肉 off, and this second tap
        // puts it back, as onShelf true below confirms.
        moreAction(goods, R.id.with_draw_tv);
        // Marking it sold out leaves it on the shelf, so both flags read true.
        moreAction(goods, R.id.mark_sell_no_tv);
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
        ApiServer.Goods held = app.api.goodsById(pork);
        assertEquals("true true", held.onShelf + " " + held.soldOut);
        moreAction(goods, R.id.delete_good_tv);
        // Deleting marks the record deleted and leaves the goods list empty.
        assertTrue(app.api.goodsById(pork).deleted);
        assertEquals(List.of(), shownGoods(goods));
    }

    @Test
    public void aDishIsCopiedToAnotherMenu() {
        String evening = app.api.addMenu(suid, "晚市菜单", false);
        // A spec is added directly in app.api so the copy can be checked to carry it.
        app.api.addGoodsSpec(pork, "大份", "10.00");
        GoodsManagerActivity goods = goodsOf("午市菜单");
        moreAction(goods, R.id.copy_good_tv);
        CopyGood2MenuDialog copy = dialog(goods, CopyGood2MenuDialog.class);
        // Row 0 of the copy dialog is expected to be 晚市菜单.
        View row = AppHarness.rows(copy.getView().findViewById(R.id.recycler_view)).get(0);
        assertEquals("晚市菜单", text(row, R.id.menu_name_tv));
        row.findViewById(R.id.menu_name_tv).performClick();
        copy.getView().findViewById(R.id.tv_confirm).performClick();
        app.settle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying into 晚市菜单 creates the dish's category 热菜 there and a dish with the same name,
        // price and spec.
        assertEquals(List.of("热菜"), app.api.categoryNames(evening));
        ApiServer.Goods copied = app.api.goodsOfMenu(evening).get(0);
        assertEquals("红烧肉 38.00 大份", copied.name + " " + copied.price + " " + copied.specs.get(0).name);
    }

    @Test
    public void anEditedDishKeepsItsSpecsAndTakesItsNewPrice() {
        app.api.addGoodsSpec(pork, "大份", "10.00");
        GoodsManagerActivity goods = goodsOf("午市菜单");
        // tv_food_edit opens AddGoodActivity filled with the dish, and the price shows as 38.00.
        AppHarness.rows(goods.findViewById(R.id.goods_rv)).get(0).findViewById(R.id.tv_food_edit).performClick();
        AddGoodActivity edit = (AddGoodActivity) AppHarness.next();
        app.settle();
        EditText price = edit.findViewById(R.id.good_price_et);
        assertEquals("38.00", price.getText().toString());
        price.setText("42");
        edit.findViewById(R.id.save_tv).performClick();
        app.settle();
        ApiServer.Goods held = app.api.goodsById(pork);
        assertEquals("红烧肉 42.00 大份", held.name + " " + held.price + " " + held.specs.get(0).name);
        // Exactly one 红烧肉 is in the menu, so the edit updated the record rather than adding
        // another.
        assertEquals(1, app.api.goodsOfMenu(menu).stream().filter(g -> g.name.equals("红烧肉")).count());
    }

    @Test
    public void aPhotoPickedFromTheAlbumIsUploadedWithTheDishAndOfferedForItsNameLater() throws Exception {
        File photo = photo("cucumber.jpg");
        GoodsManagerActivity goods = goodsOf("午市菜单");
        AddGoodActivity add = (AddGoodActivity) addGoods(app, goods, R.id.menu_singer_add);
        add.findViewById(R.id.album_photo_tv).performClick();
        app.settle();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        // The picker's result carries the cache file's Uri.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        ((EditText) add.findViewById(R.id.good_price_et)).setText("12");
        chooseCategory(app, add, add.findViewById(R.id.category_ll), "凉菜");
        add.findViewById(R.id.save_tv).performClick();
        for (long end = System.currentTimeMillis() + 5000; !add.isFinishing() && System.currentTimeMillis() < end; ) app.settle();
        ApiServer.Goods held = app.api.goodsNamed(suid, "拍黄瓜");
        assertTrue(held.image.length() > 0);
        // After saving, the stored image is non-empty and picture is an https URL.
        assertTrue(held.picture.startsWith("https://"));

        // The next dish of that name is offered the picture, and keeps it when saved.
        AppHarness.started(); // past the album picker
        AddGoodActivity next = (AddGoodActivity) addGoods(app, goods, R.id.menu_singer_add);
        ((EditText) next.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        // tv_try_img looks up pictures for the typed name. speed_recycler then offers exactly one,
        // the picture of the earlier 拍黄瓜.
        next.findViewById(R.id.tv_try_img).performClick();
        app.settle();
        assertEquals(1, ((RecyclerView) next.findViewById(R.id.speed_recycler)).getAdapter().getItemCount());
        ((EditText) next.findViewById(R.id.good_price_et)).setText("14");
        chooseCategory(app, next, next.findViewById(R.id.category_ll), "热菜");
        next.findViewById(R.id.save_tv).performClick();
        app.settle();
        // The second dish, found by its price 14.00, must carry the same picture as the first.
        assertEquals(held.picture, app.api.goodsOfMenu(menu).stream().filter(g -> g.price.equals("14.00")).findFirst().get().picture);
    }

    @Test
    public void aDishPricedByWeightKeepsItsUnitWhenEditedAgain() {
        GoodsManagerActivity goods = goodsOf("午市菜单");
        AddGoodActivity add = (AddGoodActivity) addGoods(app, goods, R.id.menu_singer_add);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("清蒸鲈鱼");
        chooseCategory(app, add, add.findViewById(R.id.category_ll), "热菜");
        add.findViewById(R.id.radio_btn_real_price).performClick();
        ((Spinner) add.findViewById(R.id.spinner_unit)).setSelection(2);
        app.settle();
        ((EditText) add.findViewById(R.id.edit_real_price)).setText("58");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        ApiServer.Goods fish = app.api.goodsNamed(suid, "清蒸鲈鱼");
        assertEquals("58.00 3", fish.price + " " + fish.unitId);

        org.robolectric.util.ReflectionHelpers.callInstanceMethod(goods, "onResume");
        app.settle();
        AppHarness.started(); // past the storage permission request the add screen made
        // Row 1 is the new dish, after 红烧肉 from setUp.
        AppHarness.rows(goods.findViewById(R.id.goods_rv)).get(1).findViewById(R.id.tv_food_edit).performClick();
        AddGoodActivity edit = (AddGoodActivity) AppHarness.next();
        app.settle();
        assertTrue(((RadioButton) edit.findViewById(R.id.radio_btn_real_price)).isChecked());
        // On editing, unitId 3 maps back to spinner position 2, and the weight-price radio is
        // checked again.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spinner_unit)).getSelectedItemPosition());
        assertEquals("58.00", ((EditText) edit.findViewById(R.id.edit_real_price)).getText().toString());
    }

    @Test
    public void aDishWithoutAPriceIsRefused() {
        AddGoodActivity add = (AddGoodActivity) addGoods(app, goodsOf("午市菜单"), R.id.menu_singer_add);
        ((EditText) add.findViewById(R.id.good_name_et)).setText("拍黄瓜");
        chooseCategory(app, add, add.findViewById(R.id.category_ll), "凉菜");
        add.findViewById(R.id.save_tv).performClick();
        app.settle();
        // Without a price, saving is refused with the toast 价格不能为空 and nothing is stored.
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.api.goodsNamed(suid, "拍黄瓜"));
    }
}
