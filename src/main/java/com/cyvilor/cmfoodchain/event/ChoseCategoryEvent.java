/*
 * Carries a list of chosen print categories as a Parcelable. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor rebuilds it through PrintCategoryData.CREATOR, so the
 * element type must itself be Parcelable.
 */
package com.cyvilor.cmfoodchain.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilor.cmfoodchain.store.bean.PrintCategoryBean;

import java.util.ArrayList;

public class ChoseCategoryEvent implements Parcelable {

    public ArrayList<PrintCategoryBean.PrintCategoryData> choseCategory; //选中的分类

    public ChoseCategoryEvent(ArrayList<PrintCategoryBean.PrintCategoryData> choseCategory) {
        this.choseCategory = choseCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList then returns null, not
        // an empty list.
        dest.writeTypedList(this.choseCategory);
    }

    protected ChoseCategoryEvent(Parcel in) {
        this.choseCategory = in.createTypedArrayList(PrintCategoryBean.PrintCategoryData.CREATOR);
    }

    public static final Creator<ChoseCategoryEvent> CREATOR = new Creator<ChoseCategoryEvent>() {
        @Override
        public ChoseCategoryEvent createFromParcel(Parcel source) {
            return new ChoseCategoryEvent(source);
        }

        @Override
        public ChoseCategoryEvent[] newArray(int size) {
            return new ChoseCategoryEvent[size];
        }
    };
}
