/*
 * Shows a row of colour swatches built from colour strings and puts a check icon on the one at
 * selectedPosition. Clicks go to a PositionClickListener with kind 3, and focus changes go to a
 * ListFocusListener with kind 1, which draws a yellow border around the focused swatch.
 * selectedPosition and onSelect are public so those listeners can change the selection and report
 * it.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#FF0000"; otherwise
     * binding throws IllegalArgumentException.
     */
    public String[] colors;
    public int selectedPosition;
    public Function2<Integer, Boolean, Unit> onSelect;

    public ColorPickerAdapter(String[] colors, int selectedPosition, Function2<Integer, Boolean, Unit> onSelect) {
        this.colors = colors;
        this.selectedPosition = selectedPosition;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of throwing.
        if (colors == null) {
            return 0;
        }
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        // The swatch is drawn by tinting the image with the parsed colour.
        colorHolder.colorImage.setColorFilter(Color.parseColor(this.colors[position]));
        colorHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 3));
        colorHolder.itemView.setOnFocusChangeListener(new ListFocusListener(colorHolder, 1));
        // Both branches set the visibility, so a recycled holder never keeps a check mark from its
        // earlier position.
        if (this.selectedPosition == position) {
            colorHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            colorHolder.checkImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ColorHolder(ViewInflater.inflate(viewGroup, R.layout.item_subtitle_color, viewGroup, false));
    }

    public final class ColorHolder extends RecyclerView.ViewHolder {
        public RoundedImageView colorImage;
        public ImageView checkImage;

        public ColorHolder(@NonNull View view) {
            super(view);
            this.colorImage = view.findViewById(R.id.image_color);
            this.checkImage = view.findViewById(R.id.image_check);
        }
    }
}
