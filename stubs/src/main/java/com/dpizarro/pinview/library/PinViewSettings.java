// Stand-in for PinView's PinViewSettings (com.github.dpizarro:pinview), not a dependency of the build: the
// settings a PinView is built from.
package com.dpizarro.pinview.library;

public class PinViewSettings {
    boolean maskPassword;
    boolean deleteOnClick;
    boolean keyboardMandatory;
    String split;
    int numberPinBoxes;
    boolean nativePinBox;

    public static class Builder {
        private final PinViewSettings settings = new PinViewSettings();

        public Builder withMaskPassword(boolean maskPassword) {
            settings.maskPassword = maskPassword;
            return this;
        }

        public Builder withDeleteOnClick(boolean deleteOnClick) {
            settings.deleteOnClick = deleteOnClick;
            return this;
        }

        public Builder withKeyboardMandatory(boolean keyboardMandatory) {
            settings.keyboardMandatory = keyboardMandatory;
            return this;
        }

        public Builder withSplit(String split) {
            settings.split = split;
            return this;
        }

        public Builder withNumberPinBoxes(int numberPinBoxes) {
            settings.numberPinBoxes = numberPinBoxes;
            return this;
        }

        public Builder withNativePinBox(boolean nativePinBox) {
            settings.nativePinBox = nativePinBox;
            return this;
        }

        public PinViewSettings build() {
            return settings;
        }
    }
}
