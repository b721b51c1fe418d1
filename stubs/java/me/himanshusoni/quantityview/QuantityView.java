// Stand-in for the widget me.himanshusoni.quantityview.QuantityView (artifact
// me.himanshusoni.quantityview:quantity-view), which the Maven registry here does not serve.
// A real -/+ quantity control: a "-" button, the count and a "+" button; it has only the members the
// app calls (the inflation constructor and getQuantity()).
package me.himanshusoni.quantityview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuantityView extends LinearLayout {
    private int quantity = 1;
    private final TextView quantityText;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button subtract = new Button(context);
        subtract.setText("-");
        quantityText = new TextView(context);
        quantityText.setGravity(Gravity.CENTER);
        quantityText.setMinEms(2);
        Button add = new Button(context);
        add.setText("+");
        addView(subtract);
        addView(quantityText);
        addView(add);
        subtract.setOnClickListener(v -> {
            if (quantity > 1) {
                quantity--;
                quantityText.setText(String.valueOf(quantity));
            }
        });
        add.setOnClickListener(v -> {
            quantity++;
            quantityText.setText(String.valueOf(quantity));
        });
        quantityText.setText(String.valueOf(quantity));
    }

    public int getQuantity() {
        return quantity;
    }
}
