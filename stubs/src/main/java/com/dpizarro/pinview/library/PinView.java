// Stand-in for PinView (com.github.dpizarro:pinview), not a dependency of the build: a row of one-digit boxes, as
// many as the settings say, with the split text between them.
package com.dpizarro.pinview.library;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PinView extends LinearLayout {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Only the box count, split, masking and delete-on-click settings are used here;
     * keyboardMandatory and nativePinBox are ignored, unlike the library, which applies both to
     * its boxes.
     */
    public void setSettings(PinViewSettings settings) {
        removeAllViews();
        for (int i = 0; i < settings.numberPinBoxes; i++) {
            if (i > 0 && settings.split != null) {
                TextView split = new TextView(getContext());
                split.setText(settings.split);
                addView(split);
            }
            final EditText box = new EditText(getContext());
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_NUMBER
                    | (settings.maskPassword ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
            if (settings.deleteOnClick) {
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        box.setText("");
                    }
                });
            }
            addView(box);
        }
    }
}
