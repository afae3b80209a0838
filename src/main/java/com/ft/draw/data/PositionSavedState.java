/*
 * Carries three integer positions through Android view state saving. writeToParcel appends X, Y
 * and Z after the superclass data, and CREATOR rebuilds the object by reading them back in that
 * same order.
 */
package com.ft.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {
    public int positionX;
    public int positionY;
    public int positionZ;

    /**
     * Reads only the superclass part; CREATOR fills in the three positions afterwards.
     */
    public PositionSavedState(Parcel source) {
        super(source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order X, Y, Z must match the reads in createFromParcel, or values land in the
        // wrong fields.
        dest.writeInt(positionX);
        dest.writeInt(positionY);
        dest.writeInt(positionZ);
    }

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    public static final Parcelable.Creator<PositionSavedState> CREATOR = new Parcelable.Creator<PositionSavedState>() {
        @Override
        public PositionSavedState createFromParcel(Parcel in) {
            PositionSavedState state = new PositionSavedState(in);
            state.positionX = in.readInt();
            state.positionY = in.readInt();
            state.positionZ = in.readInt();
            return state;
        }

        @Override
        public PositionSavedState[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };
}
