/*
 * Carries a carousel's scroll offset, position and selected index through view state saving by
 * extending View.BaseSavedState. writeToParcel writes the superclass state first and then the
 * three ints in the order position, selected, scroll. The private Parcel constructor reads them
 * back in that same order, so the two must change together. The framework uses CREATOR to rebuild
 * an instance from a parcel.
 */
package app.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CarouselSavedState extends View.BaseSavedState {
    private int savedScroll;
    private int savedPosition;
    private int savedSelected;


    /**
     * Used when saving state. The three ints stay zero until their setters are called.
     */
    public CarouselSavedState(Parcelable superState) {
        super(superState);
    }

    private CarouselSavedState(Parcel in) {
        super(in);
        savedPosition = in.readInt();
        savedSelected = in.readInt();
        savedScroll = in.readInt();
    }

    public int getSavedScroll() {
        return savedScroll;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    public int getSavedSelected() {
        return savedSelected;
    }

    public void setSavedScroll(int savedScroll) {
        this.savedScroll = savedScroll;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    public void setSavedSelected(int savedSelected) {
        this.savedSelected = savedSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(savedPosition);
        dest.writeInt(savedSelected);
        dest.writeInt(savedScroll);
    }

    public static final Creator<CarouselSavedState> CREATOR = new Creator<CarouselSavedState>() {
        @Override
        public CarouselSavedState createFromParcel(Parcel in) {
            return new CarouselSavedState(in);
        }

        @Override
        public CarouselSavedState[] newArray(int size) {
            return new CarouselSavedState[size];
        }
    };


}
