/*
 * Carries a button's checked flag through a Parcel alongside the parent's saved state.
 */
package button;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SavedStateCreator;
import state.BaseSavedState;

public final class ButtonSavedState extends BaseSavedState {
    public static final Parcelable.Creator<ButtonSavedState> CREATOR = new SavedStateCreator(8);
    public boolean checked;

    public ButtonSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ButtonSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            ButtonSavedState.class.getClassLoader();
        }
        // Read after the parent's fields and stored as 1 for true, matching the order and encoding
        // in writeToParcel; any other int reads as false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }
}
