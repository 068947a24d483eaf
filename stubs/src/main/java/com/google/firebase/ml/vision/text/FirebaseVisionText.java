// Stand-in for com.google.firebase.ml.vision.text.FirebaseVisionText (firebase-ml-vision is not
// served by Maven Central). The recognized text as blocks of lines. The layout is computed from the
// text and the image size: one line height is the image height divided by the number of lines plus
// the gaps between blocks plus a margin line above and below; lines start at 5% of the width and a
// character is 90% of the width divided by the longest line's length, so each line's box is as
// wide as its text. Corner points go clockwise from the top-left.
package com.google.firebase.ml.vision.text;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionText {

    private final List<TextBlock> textBlocks;

    private FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    static FirebaseVisionText layOut(String text, int width, int height) {
        List<List<String>> blocks = new ArrayList<>();
        List<String> current = new ArrayList<>();
        int longest = 0;
        int lines = 0;
        for (String raw : text.replace("\r", "").split("\n", -1)) {
            String line = raw.trim();
            if (line.isEmpty()) {
                if (!current.isEmpty()) {
                    blocks.add(current);
                    current = new ArrayList<>();
                }
                continue;
            }
            current.add(line);
            longest = Math.max(longest, line.length());
            lines++;
        }
        if (!current.isEmpty()) {
            blocks.add(current);
        }
        List<TextBlock> result = new ArrayList<>();
        if (lines == 0) {
            return new FirebaseVisionText(result);
        }
        int slots = lines + (blocks.size() - 1) + 2;
        double lineHeight = height / (double) slots;
        double charWidth = width * 0.9 / longest;
        int left = (int) Math.round(width * 0.05);
        int slot = 1;
        for (List<String> block : blocks) {
            List<Line> blockLines = new ArrayList<>();
            for (String line : block) {
                int top = (int) Math.round(slot * lineHeight);
                int bottom = (int) Math.round((slot + 1) * lineHeight);
                int right = left + (int) Math.round(line.length() * charWidth);
                blockLines.add(new Line(line, corners(left, top, right, bottom)));
                slot++;
            }
            result.add(new TextBlock(String.join("\n", block), blockLines));
            slot++;
        }
        return new FirebaseVisionText(result);
    }

    private static Point[] corners(int left, int top, int right, int bottom) {
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    public static class TextBlock {
        private final String text;
        private final List<Line> lines;

        TextBlock(String text, List<Line> lines) {
            this.text = text;
            this.lines = Collections.unmodifiableList(lines);
        }

        public String getText() {
            return text;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final Point[] cornerPoints;

        Line(String text, Point[] cornerPoints) {
            this.text = text;
            this.cornerPoints = cornerPoints;
        }

        public String getText() {
            return text;
        }

        public Point[] getCornerPoints() {
            return cornerPoints.clone();
        }
    }
}
