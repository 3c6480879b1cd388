// Stand-in: the enterprise helper library's dialog texts (com.nd.ent, not served by a registry).
package com.nd.ent.dialog;

public final class DialogParam {

    final String message;
    final String negativeText;
    final String positiveText;

    private DialogParam(Builder builder) {
        message = builder.message;
        negativeText = builder.negativeText;
        positiveText = builder.positiveText;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String message;
        private String negativeText;
        private String positiveText;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositionText(String text) {
            this.positiveText = text;
            return this;
        }

        public DialogParam build() {
            return new DialogParam(this);
        }
    }
}
