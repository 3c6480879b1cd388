/*
 * A recursive-descent evaluator in which sum handles + and -, product handles * and /, and factor
 * handles unary minus, parentheses and numbers, all advancing the shared pos. Operators of equal
 * rank apply left to right, so "8-2-1" gives 5.
 */
package com.nd.sdp.star.wallet.utils;

/** Works out a fee formula such as "70.0*0.01+1" (+ - * /, parentheses). */
public class WalletFormulaCalculator {

    private final String text;
    private int pos;

    private WalletFormulaCalculator(String text) {
        this.text = text;
    }

    public static double conversion(String expression) {
        // Only spaces are removed. For "70.0*0.01+1", product gives about 0.7, then sum adds 1 for
        // about 1.7.
        WalletFormulaCalculator calc = new WalletFormulaCalculator(expression.replace(" ", ""));
        double value = calc.sum();
        // Text left unread, such as the "x" in "2x", makes the call fail here.
        if (calc.pos != calc.text.length()) {
            throw new IllegalArgumentException("bad formula: " + expression);
        }
        return value;
    }

    private double sum() {
        double value = product();
        while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
            char op = text.charAt(pos++);
            double right = product();
            value = op == '+' ? value + right : value - right;
        }
        return value;
    }

    private double product() {
        double value = factor();
        while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
            char op = text.charAt(pos++);
            double right = factor();
            value = op == '*' ? value * right : value / right;
        }
        return value;
    }

    private double factor() {
        if (pos < text.length() && text.charAt(pos) == '-') {
            pos++;
            return -factor();
        }
        if (pos < text.length() && text.charAt(pos) == '(') {
            pos++;
            double value = sum();
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw new IllegalArgumentException("missing )");
            }
            pos++;
            return value;
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // An empty number, as in "" or "1+", makes parseDouble throw NumberFormatException.
        // Division by zero is not checked and yields an infinity or NaN.
        return Double.parseDouble(text.substring(start, pos));
    }
}
