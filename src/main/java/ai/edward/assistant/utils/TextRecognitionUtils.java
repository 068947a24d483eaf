package ai.edward.assistant.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text matching for recognized text (business card scans, spoken commands): edit distances and
 * finding phone numbers, websites and Polish tax numbers (NIP).
 */
public class TextRecognitionUtils {

    public static final String TAG = "TextRecognitionUtils";

    /**
     * Weights of the first nine NIP digits in the checksum.
     */
    private static final int[] NIP_WEIGHTS = {6, 5, 7, 2, 3, 4, 5, 6, 7};

    /**
     * Ten digits, optionally grouped by dashes or spaces (123-456-78-90, 123-45-67-890,
     * 123 456 78 90), not inside a longer run of digits.
     */
    private static final Pattern NIP_CANDIDATE_PATTERN = Pattern.compile("(?<![\\d-])(\\d(?:[- ]?\\d){9})(?![\\d-])");

    /**
     * A host name ending in a top-level domain of 2 to 6 letters, with an optional scheme, port
     * and path, for example "www.example.com" or "https://example.pl/contact". It must not start
     * or end inside a word, so "ul.Marszałkowska" is no address.
     */
    private static final Pattern WEBSITE_PATTERN = Pattern.compile(
            "(?<![\\p{L}\\d.@-])((?:https?://)?(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}"
                    + "(?![\\p{L}\\d-])(?::\\d{1,5})?(?:/[^\\s]*)?)");

    /**
     * Number of single-character insertions, deletions and substitutions that turn first into
     * second, for example 3 for "kitten" and "sitting".
     */
    public static int levenshteinDistance(String first, String second) {
        int firstLength = first.length();
        int secondLength = second.length();
        int[] previous = new int[secondLength + 1];
        int[] current = new int[secondLength + 1];
        for (int j = 0; j <= secondLength; j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= firstLength; i++) {
            current[0] = i;
            char firstChar = first.charAt(i - 1);
            for (int j = 1; j <= secondLength; j++) {
                int substitutionCost = firstChar == second.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1),
                        previous[j - 1] + substitutionCost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[secondLength];
    }

    /**
     * The edit distance divided by the length of the longer text: 0.0 for equal texts (also two
     * empty ones), 1.0 when nothing matches.
     */
    public static double getRelativeLevenshteinDistance(String first, String second) {
        int maxLength = Math.max(first.length(), second.length());
        if (maxLength == 0) {
            return 0.0;
        }
        return levenshteinDistance(first, second) / (double) maxLength;
    }

    /**
     * Phone numbers in one line of recognized text, in E.164 form, each once; parsed with the
     * SIM or locale country as for any other text (Utils.findPhoneNumbersInText).
     */
    public static ArrayList<String> findPhoneNumbersInRecognizedText(Context context, String text) {
        return new ArrayList<>(Utils.findPhoneNumbersInText(context, text));
    }

    /**
     * Website addresses in the text, in the order found. Parts of email addresses are left out.
     */
    public static Set<String> findWebsiteInText(String text) {
        Set<String> websites = new LinkedHashSet<>();
        if (TextUtils.isEmpty(text)) {
            return websites;
        }
        Matcher matcher = WEBSITE_PATTERN.matcher(text);
        while (matcher.find()) {
            int end = matcher.end(1);
            // The user name of an email address when it looks like a host (its domain cannot
            // match, as it follows '@').
            if (end < text.length() && text.charAt(end) == '@') {
                continue;
            }
            String website = matcher.group(1);
            // A trailing full stop or comma ends the sentence, not the address.
            while (website.endsWith(".") || website.endsWith(",")) {
                website = website.substring(0, website.length() - 1);
            }
            websites.add(website);
        }
        return websites;
    }

    /**
     * The first valid NIP in the text as ten digits without separators, or "" when there is none.
     */
    public static String findNipInRecognizedText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = NIP_CANDIDATE_PATTERN.matcher(text);
        while (matcher.find()) {
            String digits = matcher.group(1).replaceAll("[- ]", "");
            if (isValidNip(digits)) {
                return digits;
            }
        }
        return "";
    }

    /**
     * A Polish NIP is ten digits (dashes and spaces between them are allowed) whose last digit
     * equals the weighted sum of the first nine (weights 6, 5, 7, 2, 3, 4, 5, 6, 7) modulo 11. A
     * remainder of 10 is never valid. For example "123-456-32-18" is valid.
     */
    public static boolean isValidNip(String nip) {
        if (nip == null) {
            return false;
        }
        String digits = nip.replaceAll("[- ]", "");
        if (!digits.matches("\\d{10}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < NIP_WEIGHTS.length; i++) {
            sum += (digits.charAt(i) - '0') * NIP_WEIGHTS[i];
        }
        int checksum = sum % 11;
        return checksum != 10 && checksum == digits.charAt(9) - '0';
    }
}
