/*
 * Holds one piece of recognised text together with a label code, the colour of its highlight
 * rectangle and whether it is labelled. Every label has both an int code and a String key, and a
 * static map links the two so lookups work in either direction. The constructor derives the
 * labelled flag and the colour from the label, but the setters change each field on its own
 * afterwards. equals and hashCode cover all four fields.
 */
package ai.edward.assistant.ui.camera;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class RecognizedTextBlock {

    // labels as constants and hashmap
    public static final int LABEL_UNDEFINED = -1;
    public static final int LABEL_PHONE_NUMBER = 1;
    public static final int LABEL_EMAIL = 2;
    public static final int LABEL_NAME = 3;
    public static final int LABEL_JOB_TITLE = 4;
    public static final int LABEL_ORGANIZATION = 5;
    public static final int LABEL_ADDRESS = 6;
    public static final int LABEL_WEBSITE = 7;
    public static final int LABEL_NIP = 8;
    public static final String LABEL_UNDEFINED_KEY = "UNDEFINED";
    public static final String LABEL_PHONE_NUMBER_KEY = "PHONE_NUMBER";
    public static final String LABEL_EMAIL_KEY = "EMAIL";
    public static final String LABEL_NAME_KEY = "NAME";
    public static final String LABEL_JOB_TITLE_KEY = "JOB_TITLE";
    public static final String LABEL_ORGANIZATION_KEY = "ORGANIZATION";
    public static final String LABEL_ADDRESS_KEY = "ADDRESS";
    public static final String LABEL_WEBSITE_KEY = "WEBSITE";
    public static final String LABEL_NIP_KEY = "NIP";

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass mapping each key to its
     * code; getLabelIndex reads it forwards and getLabelDescription reads it backwards.
     */
    private static final HashMap<String, Integer> LABEL_NAMES_AND_VALUES = new HashMap<String, Integer>() {{
        put(LABEL_UNDEFINED_KEY, LABEL_UNDEFINED);
        put(LABEL_PHONE_NUMBER_KEY, LABEL_PHONE_NUMBER);
        put(LABEL_EMAIL_KEY, LABEL_EMAIL);
        put(LABEL_NAME_KEY, LABEL_NAME);
        put(LABEL_JOB_TITLE_KEY, LABEL_JOB_TITLE);
        put(LABEL_ORGANIZATION_KEY, LABEL_ORGANIZATION);
        put(LABEL_ADDRESS_KEY, LABEL_ADDRESS);
        put(LABEL_WEBSITE_KEY, LABEL_WEBSITE);
        put(LABEL_NIP_KEY, LABEL_NIP);
    }};

    /**
     * For example, "EMAIL" gives 2. A key that is not in the map makes get return null, and
     * unboxing that null to int throws NullPointerException.
     */
    public static int getLabelIndex (String label) {
        return LABEL_NAMES_AND_VALUES.get(label);
    }

    /**
     * An alpha of 108 out of 255 keeps the highlight see-through, so the text under it stays
     * visible.
     */
    public static int NOT_LABELED_COLOR = Color.argb(108, 255, 234, 0); // yellow background
    public static int LABELED_COLOR = Color.argb(108, 22, 183, 44);// green background

    private String mText;
    private int mLabel;
    private int mRectColor;
    private boolean mIsTextLabeled;


    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    /**
     * Scans the entries for the current code; the codes are distinct, so at most one entry
     * matches. A code with no entry, such as 0, gives "UNDEFINED".
     */
    public String getLabelDescription() {
        for (Map.Entry<String, Integer> entry : LABEL_NAMES_AND_VALUES.entrySet()) {
            if (mLabel == entry.getValue()) {
                return entry.getKey();
            }
        }

        return LABEL_UNDEFINED_KEY;
    }

    public int getLabel() {
        return mLabel;
    }

    public void setLabel(int label) {
        this.mLabel = label;
    }

    public int getRectColor() {
        return mRectColor;
    }

    public void setRectColor(int rectColor) {
        this.mRectColor = rectColor;
    }

    public boolean isTextLabeled() {
        return mIsTextLabeled;
    }

    public void setIsTextLabeled(boolean isTextLabeled) {
        this.mIsTextLabeled = isTextLabeled;
    }

    public RecognizedTextBlock(String text, int label) {
        this.mText = text;
        this.mLabel = label;
        // For example, label 2 gives labelled true and LABELED_COLOR, while -1 gives false and
        // NOT_LABELED_COLOR.
        this.mIsTextLabeled = label != RecognizedTextBlock.LABEL_UNDEFINED ? true : false;
        this.mRectColor = mIsTextLabeled ? LABELED_COLOR : NOT_LABELED_COLOR;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecognizedTextBlock that = (RecognizedTextBlock) o;

        if (mLabel != that.mLabel) return false;
        if (mRectColor != that.mRectColor) return false;
        if (mIsTextLabeled != that.mIsTextLabeled) return false;
        return mText != null ? mText.equals(that.mText) : that.mText == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, in the usual multiply-by-31 pattern, so
        // equal blocks hash alike.
        int result = mText != null ? mText.hashCode() : 0;
        result = 31 * result + mLabel;
        result = 31 * result + mRectColor;
        result = 31 * result + (mIsTextLabeled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RecognizedTextBlock{" +
                "mText='" + mText + '\'' +
                ", mLabel=" + mLabel +
                ", mRectColor=" + mRectColor +
                ", mIsTextLabeled=" + mIsTextLabeled +
                '}';
    }
}
