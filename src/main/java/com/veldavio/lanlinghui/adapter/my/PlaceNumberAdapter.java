/*
 * Lists regions, each with a checkbox. A tap does not change the model; it reports the row
 * position and the proposed new state, and the listener decides and updates isSelect.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.PlaceNumber;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

public class PlaceNumberAdapter extends BaseQuickAdapter<PlaceNumber, BaseViewHolder> {

    private OnSmoothCheckBoxCheckedListener mListener;

    public interface OnSmoothCheckBoxCheckedListener {
        /**
         * selected is the opposite of the item's current isSelect, that is, the state the tap asks
         * for.
         */
        void onCheckedChanged(int position, boolean selected);
    }

    public PlaceNumberAdapter() {
        super(R.layout.item_place_number_adapter);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlaceNumber integer) {
        baseViewHolder.setText(R.id.tvDeposit, integer.getRegionName());
        final SmoothCheckBox checkBox = (SmoothCheckBox) baseViewHolder.getView(R.id.smoothCheckBox);
        // Registered with an empty body; the click listener below carries the behaviour.
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {

            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // Read at click time so the position reflects the holder's current place, not
                    // its place when bound.
                    int layoutPosition = baseViewHolder.getLayoutPosition();
                    mListener.onCheckedChanged(layoutPosition, !integer.isSelect);
                }
            }
        });
        // The checkbox shows isSelect from the model, so it changes only after the listener
        // updates the item and the row is rebound.
        checkBox.setChecked(integer.isSelect);
    }

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        this.mListener = listener;
    }
}
